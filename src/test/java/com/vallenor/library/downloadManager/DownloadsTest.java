/*
 * Drives a podcast download from start to finish and then deletes it. The test opens the podcasts
 * area, selects the first entry and asks its detail fragment to download it. It then opens the
 * downloads area, waits for one row, long-clicks it and runs the delete-all action from the
 * resulting action mode. The expected file comes from a DownloadItem built with the same URL, area
 * and podcast fields, so the test depends on getLocalFile naming the same path the download writes
 * to.
 */
package com.vallenor.library.downloadManager;

import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.R;
import com.vallenor.library.fragment.podcasts.PodCastDetailFragment;
import com.vallenor.library.fragment.podcasts.PodCastsFragment;
import com.vallenor.library.model.PodCast;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class DownloadsTest extends ChurchAppTest {

    @Test
    public void aDownloadedPodcastIsListedAndDeleted() {
        openChurch();
        final PodCastsFragment podcasts = openArea("podcasts", null, PodCastsFragment.class);
        podcasts.selectEntry(waitFor(() -> podcasts.getAdapter().getItem(0)));
        final PodCastDetailFragment detail = waitFor(() -> find(activity.getSupportFragmentManager(), PodCastDetailFragment.class));
        final PodCast podCast = waitFor(detail::getSelectedItem);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_podcast_download));
        final File file = new DownloadItem(podCast.getAudioURL(), "1", "podcasts", "", podCast.getId(), podCast.getTitle()).getLocalFile();

        final DownloadsFragment downloads = openArea("downloads", null, DownloadsFragment.class);
        final RecyclerView rows = downloads.getView().findViewById(R.id.itemsRecyclerView);
        // The file must also have content here, because a file that never existed would pass the
        // final assertFalse(file.exists()) just as well.
        waitFor(() -> rows.getChildCount() == 1 && file.length() > 0);
        rows.getChildAt(0).performLongClick();
        // actionMode is private, so it is read by reflection; it is only non-null if the long
        // click started the action mode.
        final ActionMode mode = ReflectionHelpers.getField(downloads, "actionMode");
        mode.getMenu().performIdentifierAction(R.id.menu_downloads_deleteAll, 0);

        waitFor(() -> rows.getChildCount() == 0 && downloads.getView().findViewById(R.id.empty_message).getVisibility() == View.VISIBLE);
        assertFalse(file.exists());
    }
}
