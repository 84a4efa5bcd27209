/*
 * Robolectric test that playing a podcast from its detail screen shows the media player bar. It
 * opens the podcasts area, selects the first entry and registers the episode's audio URL with
 * ShadowMediaPlayer. It then picks the play menu item and waits for the bar to appear with the
 * episode's title.
 */
package com.vallenor.library.fragment.podcasts;

import android.view.View;
import android.widget.TextView;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.R;
import com.vallenor.library.model.PodCast;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PodCastPlayTest extends ChurchAppTest {

    @Test
    public void aPodcastPlaysThroughTheServiceAndTheBarShowsIt() {
        openChurch();

        final PodCastsFragment list = openArea("podcasts", null, PodCastsFragment.class);
        list.selectEntry(waitFor(() -> list.getAdapter().getItem(0)));
        final PodCastDetailFragment detail = waitFor(() -> find(activity.getSupportFragmentManager(), PodCastDetailFragment.class));
        final PodCast podCast = waitFor(detail::getSelectedItem);
        // This must be registered before playback starts: MediaInfo(600000, 0) gives the source a
        // 10-minute duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(podCast.getAudioURL()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_podcast_play));

        final View bar = activity.findViewById(R.id.mediaplayer_bar);
        waitFor(() -> bar.getVisibility() == View.VISIBLE && "Faith and doubt".equals(((TextView) bar.findViewById(R.id.title)).getText().toString()));
    }
}
