/*
 * Hosts a PlayerView built in code and an ExoPlayer that exists only between onStart and onStop.
 * The playback position is the shared state: onStop saves it before releasing the player, and
 * onStart resumes from it. onSaveInstanceState stores it so that onCreateView can restore it after
 * the fragment is recreated.
 */
package com.vallenor.library.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays a video file or stream with ExoPlayer. Full screen it fills its container and starts at
 * once; otherwise it is 16:9 of the screen's width and waits for the play button.
 */
public class ExoPlayerFragment extends Fragment {
    private static final String ARG_URL = "com.vallenor.library.media.ARG_URL";
    private static final String ARG_FULL_SCREEN = "com.vallenor.library.media.ARG_FULL_SCREEN";
    private static final String STATE_POSITION = "com.vallenor.library.media.STATE_POSITION";

    private PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * Milliseconds into the media; 0 plays from the start.
     */
    private long position;

    public static ExoPlayerFragment getInstance(String url, boolean fullScreen) {
        final ExoPlayerFragment fragment = new ExoPlayerFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_FULL_SCREEN, fullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isFullScreen() {
        return requireArguments().getBoolean(ARG_FULL_SCREEN);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            position = savedInstanceState.getLong(STATE_POSITION);
        }
        playerView = new PlayerView(inflater.getContext());
        // Example: a screen 1080 pixels wide gives 1080 * 9 / 16 = 607 pixels, with the integer
        // division dropping the fraction.
        final int height = isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDisplayMetrics().widthPixels * 9 / 16;
        playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return playerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        // The kept position is used as the start position, so coming back to the fragment
        // continues where it stopped.
        player.setMediaItem(MediaItem.fromUri(requireArguments().getString(ARG_URL)), position);
        // Only full screen plays at once; otherwise the player is prepared and waits for a tap.
        player.setPlayWhenReady(isFullScreen());
        player.prepare();
        playerView.setPlayer(player);
    }

    @Override
    public void onStop() {
        // Read before release, because a released player can no longer report it.
        position = player.getCurrentPosition();
        playerView.setPlayer(null);
        player.release();
        player = null;
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Between onStop and onStart the player is null, so the position kept at onStop is saved
        // instead.
        outState.putLong(STATE_POSITION, player != null ? player.getCurrentPosition() : position);
    }

}
