/*
 * Robolectric tests of the sermon series area. The first opens the two-series list and checks that
 * the first series lists its two sermons. The second follows one sermon from start to finish. It
 * refreshes the list while watching that adapter changes arrive on the main thread, downloads the
 * sermon and plays it through the bar and the full PodCastAudioPlayerActivity. After a seek to
 * 2:00, it checks that the list offers to continue, both when first shown and when rebuilt. Then
 * it seeks to 9:50 with the list's activity stopped and waits for the saved download row to record
 * that progress. Finally it checks that the offer is gone and that deleting the downloads removes
 * the file.
 */
package com.vallenor.library.fragment.sermonseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.PodCastAudioPlayerActivity;
import com.vallenor.library.R;
import com.vallenor.library.downloadManager.DownloadItem;
import com.vallenor.library.fragment.podcasts.PodCastDetailFragment;
import com.vallenor.library.fragment.podcasts.PodCastsFragment;
import com.vallenor.library.model.PodCast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.FutureTask;

public class SermonSeriesTest extends ChurchAppTest {

    @Test
    public void theSeriesListOpensASeriesWithItsSermons() {
        openChurch();
        final SermonSeriesListFragment list = openArea("sermonseries", null, SermonSeriesListFragment.class);
        waitFor(() -> list.mRecyclerView.getChildCount() == 2);
        list.selectEntry(list.getAdapter().getItem(0));

        final SermonSerieFragment series = waitFor(() -> find(activity.getSupportFragmentManager(), SermonSerieFragment.class));
        waitFor(() -> series.mRecyclerView.getChildCount() == 2);
        assertEquals("Foundations 1: Grace", ((TextView) series.mRecyclerView.getChildAt(0).findViewById(R.id.itemTitle)).getText().toString());
    }

    /**
     * A sermon of a series downloaded and played partly, up to 2:00 in the full player: the list is
     * told of new rows on the main thread, offers to continue each time it is built, shows the
     * series under its downloaded filter, offers no more once the sermon is played nearly to its
     * end behind the full player, and the series' grid card deletes its downloads.
     */
    @Test
    public void aSermonDownloadedAndPlayedPartlyShowsInTheSeriesList() {
        openChurch();
        final SermonSeriesListFragment all = openArea("sermonseries", null, SermonSeriesListFragment.class);
        waitFor(() -> all.mRecyclerView.getChildCount() == 2);
        // A one-element array lets the anonymous observer set a flag that the test reads
        // afterwards.
        final boolean[] offMainThread = {false};
        all.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // |= keeps the flag true once any change arrives off the main thread, even if
                // later ones arrive on it.
                offMainThread[0] |= !Looper.getMainLooper().isCurrentThread();
            }
        });
        final SwipeRefreshLayout swipe = all.getView().findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Waiting for the spinner to stop and both rows to return means the reload has finished
        // before the flag is checked.
        waitFor(() -> !swipe.isRefreshing() && all.mRecyclerView.getChildCount() == 2);
        assertFalse(offMainThread[0]);

        all.selectEntry(all.getAdapter().getItem(0));
        final SermonSerieFragment series = waitFor(() -> find(activity.getSupportFragmentManager(), SermonSerieFragment.class));
        series.selectEntry(waitFor(() -> series.getAdapter().getItem(0)));
        final PodCastDetailFragment detail = waitFor(() -> find(activity.getSupportFragmentManager(), PodCastDetailFragment.class));
        final PodCast podCast = waitFor(detail::getSelectedItem);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_podcast_download));
        // Rebuilt from the podcast's URL, id and title only to get the local path from
        // getLocalFile; a non-empty file shows that the download wrote data.
        final File file = new DownloadItem(podCast.getAudioURL(), "1", "s1", "", podCast.getId(), podCast.getTitle()).getLocalFile();
        waitFor(() -> file.length() > 0);
        // Both the downloaded file and the remote URL get a 10-minute media entry, so playback
        // resolves whichever source the app hands the player.
        for (String source : new String[]{file.getAbsolutePath(), podCast.getAudioURL()}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        final MediaPlayer[] device = {null};
        // Captures the MediaPlayer the app creates, so the test can read its position and playing
        // state.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> device[0] = mediaPlayer);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_podcast_play));
        final View bar = activity.findViewById(R.id.mediaplayer_bar);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        // The bar click starts the full player, which is built here from that started intent.
        final PodCastAudioPlayerActivity player = Robolectric.buildActivity(PodCastAudioPlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final SeekBar seekBar = player.findViewById(R.id.player_seekbar);
        // A maximum of 600,000 shows that the player read the registered 10-minute duration.
        waitFor(() -> seekBar.getMax() == 600000);
        assertEquals("Foundations 1: Grace", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // The start-touch, setProgress and stop-touch sequence imitates a user drag, so the player
        // seeks on release; 120,000 ms is 2:00.
        player.onStartTrackingTouch(seekBar);
        seekBar.setProgress(120000);
        player.onStopTrackingTouch(seekBar);
        waitFor(() -> device[0].getCurrentPosition() >= 120000);
        player.findViewById(R.id.play_button).performClick();

        final SermonSeriesListFragment list = openArea("sermonseries", null, SermonSeriesListFragment.class);
        waitFor(() -> offersToContinue(list));
        // Switching to podcasts and back makes a new list fragment, so the offer checked next must
        // be rebuilt rather than left over.
        openArea("podcasts", null, PodCastsFragment.class);
        final SermonSeriesListFragment rebuilt = openArea("sermonseries", null, SermonSeriesListFragment.class);
        waitFor(() -> offersToContinue(rebuilt));

        // The type menu item switches the list to its downloaded filter, under which the series
        // still shows.
        rebuilt.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sermonserieslist_type));
        waitFor(() -> rebuilt.mRecyclerView.getChildCount() == 2);
        // Stopping the list's activity leaves the full player in front while the sermon is moved
        // near its end.
        controller.pause().stop(); // the full player in front while the sermon plays nearly to its end
        player.findViewById(R.id.play_button).performClick();
        player.onStartTrackingTouch(seekBar);
        // 590,000 ms is 9:50, ten seconds before the 10:00 end.
        seekBar.setProgress(590000);
        player.onStopTrackingTouch(seekBar);
        waitFor(() -> device[0].getCurrentPosition() >= 590000);
        player.findViewById(R.id.play_button).performClick();
        // saved reads the stored download row, so this checks what the app persisted and not only
        // the player's state.
        waitFor(() -> !device[0].isPlaying() && saved(podCast).playProgress >= 590000 && !saved(podCast).isPlaying);
        // Once the activity is back, the list must drop the continue offer and keep a single row.
        controller.restart().resume();
        waitFor(() -> !offersToContinue(rebuilt) && rebuilt.mRecyclerView.getChildCount() == 1);
        assertTrue(rebuilt.mRecyclerView.getChildAt(0).performLongClick());
        // The long click shows a list dialog; taking its first item raises the confirm dialog
        // awaited next.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        final AlertDialog confirm = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the downloaded filter has nothing left, so its empty panel shows and
        // the file is gone from disk.
        waitFor(() -> rebuilt.getView().findViewById(R.id.no_downloaded).getVisibility() == View.VISIBLE);
        assertFalse(file.exists());
    }

    /** The podcast's download row as the app last saved it. */
    private DownloadItem saved(PodCast podCast) {
        try {
            // The read runs on a thread of its own, and get() blocks until it ends. Any failure
            // becomes an AssertionError, so a polled check fails the test.
            final FutureTask<DownloadItem> row = new FutureTask<>(() -> app.getDatabase().downloadableItemDao().getByUrl(podCast.getAudioURL()));
            new Thread(row).start(); // not on the main thread, as the app reads it
            return row.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean offersToContinue(SermonSeriesListFragment list) {
        // getChildAt returns null on an empty list and a row may lack the label; both cases give
        // false instead of a NullPointerException.
        final View row = list.mRecyclerView.getChildAt(0);
        final TextView label = row != null ? row.findViewById(R.id.label) : null;
        return label != null && label.getText().toString().equals("Continue listening to Foundations");
    }
}
