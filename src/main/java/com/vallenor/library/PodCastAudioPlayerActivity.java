/*
 * Mirrors the audio service's session on screen and sends user commands back through
 * MediaPlayerHelper. updateMetadata sets the title, art and seek bar range from the duration;
 * updatePlaybackState keeps the latest state and, while playing, runs a once-a-second ticker that
 * extrapolates the position locally instead of asking the service. Rate and seek changes go out as
 * commands and return as new states, whose extras carry the speed. The helper connects in onCreate
 * and disconnects in onDestroy, where the ticker is also removed.
 */
package com.vallenor.library;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The full audio player: title, art, position, play/pause, rewind, fast-forward and play rate of
 * what BackgroundAudioService plays. Opened from the mini player bar with the playback state's
 * extras.
 */
public class PodCastAudioPlayerActivity extends LibAbstractActivity implements MediaPlayerHelper.MediaPlayerListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Cycle order for the rate button: each tap moves to the next entry and wraps from 0.75 back
     * to 1.
     */
    private static final float[] RATES = {1f, 1.25f, 1.5f, 2f, 0.75f};

    private MediaPlayerHelper mediaPlayerHelper;
    private PlaybackStateCompat playbackState;
    private float speed = 1f;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView positionView;
    private TextView durationView;
    private SeekBar seekBar;
    private ImageButton playButton;
    private Button rateButton;
    /**
     * True while the user drags the seek bar, so ticks don't pull the thumb away.
     */
    private boolean seeking;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable ticker = new Runnable() {
        public void run() {
            showPosition();
            // Reposts itself every second; only removeCallbacks stops it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_audio_player);
        imageView = findViewById(R.id.image);
        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        positionView = findViewById(R.id.player_position);
        durationView = findViewById(R.id.player_duration);
        seekBar = findViewById(R.id.player_seekbar);
        playButton = findViewById(R.id.play_button);
        rateButton = findViewById(R.id.player_rate);
        seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        findViewById(R.id.player_rewind).setOnClickListener(this);
        findViewById(R.id.player_forward).setOnClickListener(this);

        // Starting rate from the intent, which the notification fills from the playback state's
        // extras under this same key.
        speed = getIntent().getFloatExtra("com.vallenor.library.PodCastAudioPlayerActivity.XTRA_SPEED", 1f);
        showRate();

        mediaPlayerHelper = new MediaPlayerHelper(app, this);
        mediaPlayerHelper.setCurrentActivity(this);
        mediaPlayerHelper.connectToService();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(ticker);
        mediaPlayerHelper.disconnectFromSever();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.play_button) {
            // When play reports false, the tap is treated as a pause.
            if (!mediaPlayerHelper.play()) {
                mediaPlayerHelper.pause();
            }
        } else if (id == R.id.player_rewind) {
            mediaPlayerHelper.rewind();
        } else if (id == R.id.player_forward) {
            mediaPlayerHelper.fastForward();
        } else if (id == R.id.player_rate) {
            // Finds the current rate by exact float comparison: 1.5 at index 2 moves to index 3,
            // 2x; a rate not in the list, such as 1.1, leaves next at 0 and resets to 1x.
            int next = 0;
            for (int i = 0; i < RATES.length; i++) {
                if (RATES[i] == speed) next = (i + 1) % RATES.length;
            }
            speed = RATES[next];
            // The service echoes the rate back in the next state's extras, which
            // updatePlaybackState reads.
            mediaPlayerHelper.changePlayRate(speed);
            showRate();
        }
    }

    private void showRate() {
        rateButton.setText(getString(R.string.podcast_player_rate, speed));
    }

    /**
     * The session reports the position at its last update; while playing it moves on at the
     * play rate.
     */
    private long getPosition() {
        if (playbackState == null) return 0;
        long position = playbackState.getPosition();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Position 60000 ms at the last update, 2000 ms elapsed since and speed 1.5 give 60000
            // + 3000 = 63000 ms.
            position += (long) ((SystemClock.elapsedRealtime() - playbackState.getLastPositionUpdateTime()) * playbackState.getPlaybackSpeed());
        }
        return position;
    }

    private void showPosition() {
        final long position = getPosition();
        // The thumb is left alone during a drag.
        if (!seeking) seekBar.setProgress((int) position);
        // formatElapsedTime takes seconds: 63000 ms becomes 63 s and shows as 01:03.
        positionView.setText(DateUtils.formatElapsedTime(position / 1000));
    }

    @Override
    public void updatePlaybackState(PlaybackStateCompat state) {
        // A null state keeps the previous one, but the button and ticker are still refreshed.
        if (state != null) playbackState = state;
        // Removed first, so repeated updates never run more than one ticker.
        handler.removeCallbacks(ticker);
        // The helper's view of playing, not the passed state, picks the button icon.
        if (mediaPlayerHelper.isPlaying()) {
            playButton.setImageResource(android.R.drawable.ic_media_pause);
            playButton.setContentDescription(getString(R.string.podcast_pause));
            handler.post(ticker);
        } else {
            playButton.setImageResource(android.R.drawable.ic_media_play);
            playButton.setContentDescription(getString(R.string.podcast_play));
            showPosition();
        }
        if (state != null && state.getExtras() != null) {
            // Keeps the current speed when the extras lack the key.
            speed = state.getExtras().getFloat("com.vallenor.library.PodCastAudioPlayerActivity.XTRA_SPEED", speed);
            showRate();
        }
    }

    @Override
    public void updateMetadata(MediaMetadataCompat metadata) {
        if (metadata == null) return;
        titleView.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
        subtitleView.setText(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
        final long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        // Range in milliseconds, matching the positions shown and sent to seekTo; with no duration
        // in the metadata yet, the max is 0.
        seekBar.setMax((int) duration);
        durationView.setText(DateUtils.formatElapsedTime(duration / 1000));
        final String art = metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI);
        if (art != null) {
            // Glide ties the request to this activity's lifecycle.
            Glide.with(this).load(art).placeholder(R.drawable.image_placeholder).centerCrop().into(imageView);
        }
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the text here; during playback showPosition sets it.
        if (fromUser) positionView.setText(DateUtils.formatElapsedTime(progress / 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        // The seek goes out once on release, not during the drag, with the bar's progress in
        // milliseconds.
        mediaPlayerHelper.seekTo(seekBar.getProgress());
    }
}
