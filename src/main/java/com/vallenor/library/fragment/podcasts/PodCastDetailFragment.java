/*
 * Detail pane for one podcast, filled whenever onItemSelected is called with a podcast, or
 * switched to the select pane on null. The podcast shown is kept in a field that getSelectedItem
 * returns and that the options menu reads. Each selection invalidates the menu, so
 * onPrepareOptionsMenu shows Play and Download only for a podcast that has an audio URL. Those
 * actions start playback or queue a download under the area's id and title.
 */
package com.vallenor.library.fragment.podcasts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.databinding.PodCastDetailBinding;
import com.vallenor.library.fragment.common.AbstractItemChurchFragment;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.util.DateUtils;

/**
 * One podcast of the podcasts or a sermon series: title, date, speaker and summary, with Play and Download in the menu.
 */
public class PodCastDetailFragment extends AbstractItemChurchFragment<PodCast, AbstractFeedArea<PodCast, ?>, ChurchActivity> {

    private PodCastDetailBinding binding;
    private PodCast podCast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu callbacks aren't called.
        setHasOptionsMenu(true);
    }

    @Override
    public PodCast getSelectedItem() {
        return podCast;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PodCastDetailBinding.inflate(inflater, container, false);
        // The inflated root goes to the base class's onCreateView, so the binding exists before
        // any selection fills it.
        return onCreateView(binding.getRoot(), inflater, container, savedInstanceState);
    }

    @Override
    public void onItemSelected(PodCast podCast) {
        if (podCast == null) {
            showSelectPane();
            return;
        }
        if (podCast != this.podCast) {
            // Only a change of podcast is logged, so refilling the same one isn't counted twice.
            Stats.logItem(church, area, podCast);
        }
        this.podCast = podCast;
        showContent();
        binding.title.setText(podCast.getTitle());
        final String date = podCast.getDate() != null ? DateUtils.formatMediumDate(activity, podCast.getDate()) : "";
        // Any non-null speaker is appended, even an empty one, giving a trailing " - ".
        binding.date.setText(podCast.getAuthorName() != null ? date + " - " + podCast.getAuthorName() : date);
        binding.summary.setText(podCast.getContentOrSummaryHTML());
        // Makes the menu prepare again with the new podcast's audio.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_podcast_detail, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        final boolean hasAudio = podCast != null && podCast.getAudioURL() != null;
        menu.findItem(R.id.menu_podcast_play).setVisible(hasAudio);
        menu.findItem(R.id.menu_podcast_download).setVisible(hasAudio);
        // Called last so the base class sees the items as set here.
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_podcast_play) {
            // These items are visible only when podCast and its audio URL aren't null.
            podCast.playAudio(activity);
            return true;
        } else if (item.getItemId() == R.id.menu_podcast_download) {
            app.getDownloadManager().enqueue(podCast.getAudioURL(), area.getId(), area.getTitle(), podCast.getId(), podCast.getTitle());
            activity.infoToast(R.string.podcast_download_started);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
