/*
 * Detail pane for one prayer request. Each non-null selection fills title, date and text, and a
 * null selection shows the select pane instead. The date line also says "committed" when the
 * request is marked as committed.
 */
package com.vallenor.library.fragment.prayerwall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.PrayerWallArea;
import com.vallenor.library.databinding.PrayerWallPostDetailBinding;
import com.vallenor.library.fragment.common.AbstractItemChurchFragment;
import com.vallenor.library.model.PrayRequest;
import com.vallenor.library.util.DateUtils;

/**
 * The selected prayer request: title, date (with "committed" once this device committed to pray
 * for it) and text.
 */
public class PrayerWallPostDetailFragment extends AbstractItemChurchFragment<PrayRequest, PrayerWallArea, ChurchActivity> {

    private PrayerWallPostDetailBinding binding;
    private PrayRequest request;

    @Override
    public PrayRequest getSelectedItem() {
        // Null until a request has been selected.
        return request;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PrayerWallPostDetailBinding.inflate(inflater, container, false);
        // The binding is created before the base class builds the view.
        return onCreateView(binding.getRoot(), inflater, container, savedInstanceState);
    }

    @Override
    public void onItemSelected(PrayRequest request) {
        if (request == null) {
            showSelectPane();
            return;
        }
        if (request != this.request) {
            // Logging happens only when the selection changes.
            Stats.logItem(church, area, request);
        }
        this.request = request;
        showContent();
        binding.title.setText(request.getTitle());
        String date = request.getDate() != null ? DateUtils.formatMediumDate(activity, request.getDate()) : "";
        if (request.isAlreadyCommited())
            date = date.isEmpty() ? getString(R.string.prayerwall_committed) : date + " - " + getString(R.string.prayerwall_committed);
        binding.date.setText(date);
        binding.summary.setText(request.getContentOrSummaryHTML());
    }
}
