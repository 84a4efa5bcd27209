/*
 * Runs a single MediaPlayer behind a MediaSessionCompat and publishes every step as a session
 * playback state. A custom play action starts the flow: startPodcast stores the podcast bundle,
 * publishes metadata and moves to CONNECTING, looks up a completed download on the database
 * thread, then prepares the player back on the main thread, and onPrepared seeks, starts and moves
 * to PLAYING. Every state change goes through setState, which also starts or stops the foreground
 * notification. savePosition records the position and playing flag at each start, pause, seek,
 * stop and completion.
 */
package com.vallenor.library;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.vallenor.library.downloadManager.DownloadItem;
import com.vallenor.library.fragment.alerts.AlertsNotificationUtils;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays one podcast at a time with a MediaPlayer behind a media session. MediaPlayerHelper drives
 * it through the session's transport controls and the custom actions ACTION_PLAY_PODCAST and
 * ACTION_RATE. The podcast's extras come back as the playback state's extras, and its play
 * position is kept in its download row, when it has one.
 */
public class BackgroundAudioService extends MediaBrowserServiceCompat implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Also serves as the session tag and the browse root id.
     */
    private static final String TAG = BackgroundAudioService.class.getSimpleName();

    /**
     * Custom action names and parameter keys; the controller has to send exactly these strings.
     */
    private static final String ACTION_PLAY_PODCAST = "com.vallenor.BackgroundAudioService.ACTION_PLAY_PODCAST";
    private static final String ACTION_RATE = "com.vallenor.BackgroundAudioService.ACTION_RATE";
    private static final String SPEED_PARAM = "com.vallenor.BackgroundAudioService.SPEED_PARAM";
    private static final String SEEK_TO_PARAM = "com.vallenor.BackgroundAudioService.SEEK_TO_PARAM";

    /**
     * Step sizes in milliseconds for rewind and fast-forward; seek clamps the result to the track.
     */
    private static final long REWIND_MS = 15000;
    private static final long FAST_FORWARD_MS = 30000;
    /**
     * One fixed id, so each startForeground call replaces the same notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 4711;

    private MediaSessionCompat session;
    private MediaPlayer player;
    /**
     * Copy of the current podcast bundle; setState writes the speed into it, and it becomes both
     * the playback state's extras and the notification intent's extras.
     */
    private Bundle extras = new Bundle();
    private MediaMetadataCompat metadata;
    /**
     * URL of the current podcast, also its key in the download table; null after stop, which makes
     * savePosition do nothing.
     */
    private String url;
    private float speed = 1f;
    /**
     * Start position in milliseconds for the next prepare, and the reported position whenever no
     * prepared player exists.
     */
    private long seekTo;
    /**
     * Last state passed to setState; the session callbacks check it to decide which commands
     * apply.
     */
    private int state = PlaybackStateCompat.STATE_NONE;
    /**
     * One thread runs all download-row reads and writes, so saves reach the database in the order
     * they were queued.
     */
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    /**
     * Brings database lookups back to the main thread, where the player and session are used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, TAG);
        session.setCallback(callback);
        setSessionToken(session.getSessionToken());
        // Starting at STOPPED also runs updateForeground's stopSelf branch; a service only bound
        // by a browser client stays alive through its binding.
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // The same root for every caller; browsing yields nothing, since onLoadChildren always
        // sends an empty list.
        return new BrowserRoot(TAG, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        session.release();
        // shutdown lets queued position saves finish but takes no new ones.
        dbExecutor.shutdown();
        super.onDestroy();
    }

    private long getPosition() {
        // While CONNECTING the player may exist but is not prepared, so its position is not read;
        // seekTo is reported then and whenever there is no player.
        return player != null && state != PlaybackStateCompat.STATE_CONNECTING ? player.getCurrentPosition() : seekTo;
    }

    private void setState(int newState) {
        state = newState;
        // The speed rides in the extras so controllers can read the chosen rate even while paused,
        // when the state's own speed is 0.
        extras.putFloat("com.vallenor.library.PodCastAudioPlayerActivity.XTRA_SPEED", speed);
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_REWIND | PlaybackStateCompat.ACTION_FAST_FORWARD)
                .setState(newState, getPosition(), newState == PlaybackStateCompat.STATE_PLAYING ? speed : 0f)
                .setExtras(new Bundle(extras))
                .build());
        updateForeground();
    }

    /**
     * Keeps the service started and in the foreground while something plays or is paused.
     */
    private void updateForeground() {
        // CONNECTING counts too, so the service is already in the foreground while the source is
        // looked up and prepared.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_CONNECTING) {
            // Started as well as bound, so playback outlives the client unbinding; the stopSelf in
            // the other branch ends the started state.
            startService(new Intent(this, BackgroundAudioService.class));
            // Tapping the notification reopens the player screen with the current podcast's
            // extras.
            final Intent intent = new Intent(this, PodCastAudioPlayerActivity.class).putExtras(extras)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final Notification notification = new NotificationCompat.Builder(this, AlertsNotificationUtils.MEDIA_CHANNEL)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentTitle(extras.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                    .setContentText(extras.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR))
                    .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setOngoing(state == PlaybackStateCompat.STATE_PLAYING)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
            session.setActive(true);
        } else {
            // STOPPED, ERROR and NONE remove the notification, deactivate the session and end the
            // started state.
            stopForeground(true);
            session.setActive(false);
            stopSelf();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling matters: getPosition, seek and the session callbacks test player for null.
            player = null;
        }
    }

    /**
     * Saves the play position in the podcast's download row, if any, off the main thread.
     */
    private void savePosition(final boolean playing) {
        // URL, position and duration are captured now on the main thread, because the runnable
        // runs later, when the player may be released or replaced.
        final String itemUrl = url;
        final long position = getPosition();
        // -1 when no prepared player exists; since only positive durations are written, the row
        // then keeps its stored duration.
        final long duration = player != null && state != PlaybackStateCompat.STATE_CONNECTING ? player.getDuration() : -1;
        if (itemUrl == null) return;
        dbExecutor.execute(new Runnable() {
            public void run() {
                final DownloadItem item = LibApplication.getInstance().getDatabase().downloadableItemDao().getByUrl(itemUrl);
                if (item != null) {
                    item.isPlaying = playing;
                    item.playProgress = position;
                    if (duration > 0) item.playDuration = duration;
                    item.setLastPlayUpdate(new Date());
                    LibApplication.getInstance().getDatabase().downloadableItemDao().updateAll(item);
                }
            }
        });
    }

    private void applySpeed() {
        // PlaybackParams needs API 23; on older devices the rate is stored and reported, but audio
        // plays at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player != null) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    private void startPodcast(Bundle podcast) {
        // The outgoing podcast's position is saved before its player is released; after release
        // getPosition would only report seekTo.
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            savePosition(false);
        }
        releasePlayer();
        // Copied, so later writes to extras don't reach the caller's bundle.
        extras = new Bundle(podcast);
        url = podcast.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI);
        speed = podcast.getFloat("com.vallenor.library.PodCastAudioPlayerActivity.XTRA_SPEED", 1f);
        // Resume point in milliseconds; 0 starts from the beginning.
        seekTo = podcast.getLong(SEEK_TO_PARAM, 0);
        final String subtitle = podcast.getString(MediaMetadataCompat.METADATA_KEY_AUTHOR, "");
        final String date = podcast.getString(MediaMetadataCompat.METADATA_KEY_DATE, "");
        metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcast.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, podcast.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle.isEmpty() ? date : date.isEmpty() ? subtitle : subtitle + " - " + date)
                .putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, subtitle)
                .putString(MediaMetadataCompat.METADATA_KEY_DATE, date)
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, podcast.getString(MediaMetadataCompat.METADATA_KEY_ART_URI))
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, podcast.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI))
                .build();
        session.setMetadata(metadata);
        // CONNECTING before the lookup, so the session and notification show the new title at
        // once.
        setState(PlaybackStateCompat.STATE_CONNECTING);
        final String playUrl = url;
        // A finished download plays from its file.
        dbExecutor.execute(new Runnable() {
            public void run() {
                final DownloadItem item = LibApplication.getInstance().getDatabase().downloadableItemDao().getByUrl(playUrl);
                // Only a download with COMPLETED status whose file still exists plays locally;
                // anything else streams from the URL.
                final File file = item != null && item.getDownloadStatus() == Status.COMPLETED.getValue() ? item.getLocalFile() : null;
                final String source = file != null && file.exists() ? file.getAbsolutePath() : playUrl;
                mainHandler.post(new Runnable() {
                    public void run() {
                        // Drops the result if another podcast started or playback stopped
                        // meanwhile, since url then differs or is null, so a stale lookup never
                        // prepares a player.
                        if (playUrl.equals(url)) preparePlayer(source);
                    }
                });
            }
        });
    }

    private void preparePlayer(String source) {
        try {
            // Assigned before prepareAsync, so a stop while preparing still finds and releases it.
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setDataSource(source);
            // prepareAsync returns at once; onPrepared or onError follows later on the main
            // thread.
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or URL makes setDataSource throw; ERROR then drops the foreground
            // notification.
            releasePlayer();
            setState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Rebuilt with the duration, which is known only once the player is prepared.
        metadata = new MediaMetadataCompat.Builder(metadata)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mp.getDuration()).build();
        session.setMetadata(metadata);
        // A resume point at or past the end is ignored: a saved 3600000 ms in a 3600000 ms track
        // starts at 0 instead of completing at once.
        if (seekTo > 0 && seekTo < mp.getDuration()) {
            mp.seekTo((int) seekTo);
        }
        mp.start();
        applySpeed();
        setState(PlaybackStateCompat.STATE_PLAYING);
        // Marks the row as playing and records the starting position.
        savePosition(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The full duration becomes the position, so the saved progress and the STOPPED state
        // point at the end after the player is released.
        seekTo = mp.getDuration();
        savePosition(false);
        releasePlayer();
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        setState(PlaybackStateCompat.STATE_ERROR);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    private void seek(long position) {
        if (player != null && state != PlaybackStateCompat.STATE_CONNECTING) {
            // Clamped to 0..duration: rewinding 15 s from 10 s lands at 0, and fast-forwarding 30
            // s from 3590 s in a 3600 s track lands at 3600 s.
            player.seekTo((int) Math.max(0, Math.min(position, player.getDuration())));
            // Republishes the same state so the reported position and update time follow the jump.
            setState(state);
            savePosition(state == PlaybackStateCompat.STATE_PLAYING);
        }
    }

    private final MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public void onCustomAction(String action, Bundle params) {
            if (ACTION_PLAY_PODCAST.equals(action)) {
                // params carries the podcast bundle in the shape startPodcast reads.
                startPodcast(params);
            } else if (ACTION_RATE.equals(action)) {
                speed = params.getFloat(SPEED_PARAM, 1f);
                // Setting PlaybackParams on a paused player would start it, so while paused only
                // the stored speed changes and onPlay applies it later.
                if (state == PlaybackStateCompat.STATE_PLAYING) {
                    applySpeed();
                }
                // Republished so controllers see the new rate in the extras.
                setState(state);
            }
        }

        @Override
        public void onPlay() {
            // Only resumes a paused player; in CONNECTING, STOPPED or ERROR play does nothing, and
            // a new podcast needs ACTION_PLAY_PODCAST.
            if (player != null && state == PlaybackStateCompat.STATE_PAUSED) {
                player.start();
                // Applies a rate chosen while paused.
                applySpeed();
                setState(PlaybackStateCompat.STATE_PLAYING);
                savePosition(true);
            }
        }

        @Override
        public void onPause() {
            if (player != null && state == PlaybackStateCompat.STATE_PLAYING) {
                player.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
                savePosition(false);
            }
        }

        @Override
        public void onStop() {
            if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
                // Kept so it is saved now and still reported by getPosition once the player is
                // gone.
                seekTo = player.getCurrentPosition();
                savePosition(false);
            }
            releasePlayer();
            // Cleared after the save, so a pending lookup's url check in startPodcast fails and
            // later saves do nothing.
            url = null;
            setState(PlaybackStateCompat.STATE_STOPPED);
        }

        @Override
        public void onSeekTo(long pos) {
            seek(pos);
        }

        @Override
        public void onRewind() {
            // Counts from the live position, so each step starts from where playback is now.
            seek(getPosition() - REWIND_MS);
        }

        @Override
        public void onFastForward() {
            seek(getPosition() + FAST_FORWARD_MS);
        }
    };
}
