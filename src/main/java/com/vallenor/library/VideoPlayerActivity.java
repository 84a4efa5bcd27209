/*
 * Plays, full screen on a black background, the media described by the intent extras, by putting
 * that media's player fragment in a container made in code. If the extras give no media or no
 * player, the activity finishes at once.
 */
package com.vallenor.library;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.vallenor.library.media.Media;

/**
 * Plays the video that LibAbstractActivity.playVideo put in the extras, full screen.
 */
public class VideoPlayerActivity extends LibAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        // The container needs an id so that the fragment transaction can target it.
        container.setId(R.id.mediaContainer);
        container.setBackgroundColor(Color.BLACK);
        setContentView(container);
        // After recreation the fragment manager restores the player on its own, so it is added
        // only on the first creation.
        if (savedInstanceState == null) {
            final Media media = Media.fromParameters(getIntent().getExtras());
            final Fragment player = media != null ? media.getPlayerFragment(true) : null;
            if (player == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.mediaContainer, player).commit();
        }
    }
}
