/*
 * Binds the "continue listening" entry shown at the head of the sermon series list. On every bind
 * it reads the last played sermon, its download record and its parent area from the fragment, then
 * fills in the label, title, date, progress bar and remaining time. A click plays that sermon's
 * audio through the hosting activity.
 */
package com.vallenor.library.fragment.sermonseries;

import android.os.Build;
import android.view.View;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.SermonSeriesArea;
import com.vallenor.library.databinding.SermonSeriesListLastPlayedBinding;
import com.vallenor.library.downloadManager.DownloadItem;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.util.DateUtils;

public class SermonSeriesLastPlayedHolder extends AreaItemHolder<SermonSeriesArea, SermonSeriesListLastPlayedBinding, SermonSeriesListAdapter, SermonSeriesListFragment> {

    private static final String TAG =SermonSeriesLastPlayedHolder.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Cached on each bind so that onClick plays the sermon that was last shown.
     */
    private PodCast lastPlayedSermon;

    public SermonSeriesLastPlayedHolder(SermonSeriesListLastPlayedBinding binding, SermonSeriesListFragment fragment) {
        super(binding, fragment);
    }

    @Override
    public void bindView(SermonSeriesArea item, int index) {
        // The adapter passes null and 0 for this entry, so all data comes from the fragment
        // instead.
        bindViewEntry();
    }

    @Override
    public void bindViewEntry() {
        lastPlayedSermon = fragment.getLastPlayedSermon();
        DownloadItem item = fragment.getLastPlayedItem();
        AbstractArea parent = fragment.getLastPlayedArea();

        binding.label.setText(fragment.getString(R.string.sermonserieslist_continue_listening,parent.getTitle()));
        binding.title.setText(lastPlayedSermon.getTitle());
        binding.date.setText(DateUtils.formatMediumDate(fragment.getActivity(),lastPlayedSermon.getDate()));
        // Duration and progress are longs cast to int, and both use the same unit, so the bar
        // fills in proportion to playback.
        binding.playProgress.setMax((int) item.playDuration);
        // Progress is set only when it differs, so a rebind with unchanged progress does not
        // restart the animation.
        if (binding.playProgress.getProgress() != (int) item.playProgress) {
            // The animated setProgress(int, boolean) overload exists only from API 24.
            if (Build.VERSION.SDK_INT >= 24) {
                binding.playProgress.setProgress((int) item.playProgress,true);
            } else {
                binding.playProgress.setProgress((int) item.playProgress);
            }
        }
        // Treats the values as milliseconds, truncated to whole seconds. For example, 200000 total
        // with 65000 played gives 135 seconds, which shows as "2 mins left" because minutes also
        // truncate.
        long seconds = (item.playDuration - item.playProgress)/1000L;
        if (seconds < 60L) {
            binding.playRemaining.setText(String.format("%1$d secs left",seconds));
        } else {
            long minutes=seconds/60L;
            binding.playRemaining.setText(String.format("%1$d mins left",minutes));
        }

    }

    @Override
    public void onClick(View view) {
        lastPlayedSermon.playAudio((ChurchActivity) fragment.getActivity());
    }


}
