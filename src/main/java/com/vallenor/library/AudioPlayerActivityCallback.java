/*
 * Keeps one mini player bar in step with media playback across the app's activities. As
 * application lifecycle callbacks, it rebinds its view fields to the bar in each resumed activity
 * that has one, themes that bar from the activity's nav bar color, and asks MediaPlayerHelper to
 * connect to the playback service. The helper calls back into updateMetadata and
 * updatePlaybackState, which store title, subtitle, art URL and extras in fields that outlive any
 * single activity's views, then refresh the bound bar. Clicks on the bar toggle play and pause,
 * stop playback, or open the full player activity.
 */
package com.vallenor.library;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vallenor.library.util.ShowHideUtil;
import com.vallenor.library.util.ThemeHelper;

/**
 * This is a centralized helper to handle the mediaplayer bar for all activities.
 * Implement a hook in the application base class onCreate to activate the callback.
 *
 */
public class AudioPlayerActivityCallback implements Application.ActivityLifecycleCallbacks, View.OnClickListener, MediaPlayerHelper.MediaPlayerListener {
    private static final String TAG = AudioPlayerActivityCallback.class.getSimpleName();
    private static final boolean DEBUG = false;

    private final LibApplication libApplication;
    private MediaPlayerHelper mediaPlayerHelper;
    private LibAbstractActivity currentActivity;
    private View mediaplayerBar;
    private String title;
    private String subtitle;
    private String imageUrl;
    private View mediaplayerContainer;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private Bundle mediaExtras;
    private ImageButton playPauseButton;
    /**
     * Record which play/pause animation last ran, so repeated playback states in the same mode do
     * not restart the animation.
     */
    private boolean playIconSet, pauseIconSet;
    private AnimatedVectorDrawable playToPause, pauseToPlay;
    private ShowHideUtil showHideUtil;


    /**
     * One helper and one pair of animated drawables are created here and reused for every activity
     * the bar is bound to.
     */
    public AudioPlayerActivityCallback(LibApplication libApplication) {
        this.libApplication = libApplication;
        mediaPlayerHelper = new MediaPlayerHelper(libApplication, this);
        showHideUtil = new ShowHideUtil();

        playToPause = (AnimatedVectorDrawable) libApplication.getDrawable(R.drawable.avd_play_to_pause_24dp);
        pauseToPlay = (AnimatedVectorDrawable) libApplication.getDrawable(R.drawable.avd_pause_to_play_24dp);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Connection is requested as each activity is created, before any bar views are bound on
        // resume.
        mediaPlayerHelper.connectToService();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every activity resumed in the app must extend LibAbstractActivity, or this cast throws
        // ClassCastException.
        currentActivity = (LibAbstractActivity) activity;
        mediaPlayerHelper.setCurrentActivity(currentActivity);

        mediaplayerBar = activity.findViewById(R.id.mediaplayer_bar);
        if(mediaplayerBar != null) {

            int colorPrimary = currentActivity.getChurch().getNavBarColor();

            // The bar starts hidden in each activity and is only revealed once the helper reports
            // a state that is neither stopped nor in error.
            mediaplayerBar.setVisibility(View.GONE);

            mediaplayerContainer = mediaplayerBar.findViewById(R.id.mediaplayer_container);
            showHideUtil.setView(mediaplayerBar, mediaplayerContainer);

            imageView = mediaplayerContainer.findViewById(R.id.image);
            titleView = mediaplayerContainer.findViewById(R.id.title);
            subtitleView = mediaplayerContainer.findViewById(R.id.subtitle);
            playPauseButton = mediaplayerContainer.findViewById(R.id.play_button);
            ImageButton stopButton = mediaplayerContainer.findViewById(R.id.stop_button);

            mediaplayerBar.setOnClickListener(this);
            playPauseButton.setOnClickListener(this);
            stopButton.setOnClickListener(this);

            mediaplayerBar.setBackgroundColor(colorPrimary);
            currentActivity.getThemeHelper().setComplementaryTextColor(colorPrimary, titleView, subtitleView);
            currentActivity.getThemeHelper().setComplementaryNavBarButtonTheme(stopButton, playPauseButton);
            // The freshly bound button still shows its layout icon, so both flags are cleared to
            // force the next playback state to set and animate the right one.
            playIconSet = pauseIconSet = false;

            // Connecting again after the views are bound lets the helper's callbacks find the new
            // bar fields already set.
            mediaPlayerHelper.connectToService();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // If play() returns false, pause() is called instead, so this one button toggles between
        // the two.
        if(id == R.id.play_button){
            if(!mediaPlayerHelper.play()){
                mediaPlayerHelper.pause();
            }
        } else if(id == R.id.stop_button){
            mediaPlayerHelper.stop();
        } else if(id == R.id.mediaplayer_bar){
            Intent intent = new Intent(currentActivity, PodCastAudioPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The full player opens with the extras from the last playback state, if it had any.
            if(mediaExtras != null) {
                intent.putExtras(mediaExtras);
            }
            // The same extras are also passed as the options bundle of startActivity.
            currentActivity.startActivity(intent, mediaExtras);
        }
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void updateMetadata(MediaMetadataCompat metadata) {
        // A null metadata keeps the previous title, subtitle and art URL, which are then redrawn.
        if(metadata != null){
            title = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
            subtitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);
            imageUrl = metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI);
        }
        // Views are touched only when a bar is bound, playback is not stopped and the activity is
        // still alive; otherwise the stored values wait for a later update.
        if(mediaplayerBar != null && !mediaPlayerHelper.isStopped() && currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing()){
            if(mediaplayerBar.getVisibility() != View.VISIBLE) {
                showHideUtil.show();
            }
            titleView.setText(title);
            subtitleView.setText(subtitle);
            // Without an art URL the image view is hidden. With one, the image loads with a
            // placeholder, is center-cropped, then rounded, and cross-fades in.
            if(imageUrl != null) {
                imageView.setVisibility(View.VISIBLE);
                Glide.with(currentActivity)
                        .load(imageUrl)
                        .placeholder(R.drawable.image_small_rounder_placeholder)
                        .transform(ThemeHelper.getCenterCropTransformation(), ThemeHelper.getSmallRoundedCornersTransformation())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updatePlaybackState(PlaybackStateCompat playbackState) {
        if(playbackState != null){
            // A null state leaves the last extras in place for the full-player intent.
            mediaExtras = playbackState.getExtras();
        }
        if(mediaplayerBar != null){
            // Stopped or error states hide the bar through showHideUtil. Any other state shows it
            // at once.
            if(!mediaPlayerHelper.isStopped() && !mediaPlayerHelper.isError()){
                mediaplayerBar.setVisibility(View.VISIBLE);
                // For example, a paused state with playIconSet false swaps in pauseToPlay, starts
                // it and sets the flags to true and false. A second paused state then skips this
                // block. The button theme is reapplied because a new drawable was set.
                if(mediaPlayerHelper.isPaused() && !playIconSet) {
                    playIconSet = true;
                    pauseIconSet = false;
                    playPauseButton.setImageDrawable(pauseToPlay);
                    pauseToPlay.start();
                    playPauseButton.setContentDescription(currentActivity.getString(R.string.podcast_play));
                    currentActivity.getThemeHelper().setComplementaryNavBarButtonTheme(playPauseButton);
                } else if(mediaPlayerHelper.isPlaying() && !pauseIconSet){
                    playIconSet = false;
                    pauseIconSet = true;
                    playPauseButton.setImageDrawable(playToPause);
                    playToPause.start();
                    playPauseButton.setContentDescription(currentActivity.getString(R.string.podcast_pause));
                    currentActivity.getThemeHelper().setComplementaryNavBarButtonTheme(playPauseButton);
                }
            } else {
                showHideUtil.hide();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
