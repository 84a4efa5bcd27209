/*
 * The pull-to-refresh list of alerts. newInstance stores the caller's arguments and createAdapter
 * supplies an AlertsAdapter. The adapter inflates one AlertHolder per row, and each holder fills
 * the title and the HTML summary from the alert bound to it. Taps on a row are handled by the base
 * AreaItemHolder, which passes the bound alert to the fragment's selectEntry.
 */
package com.vallenor.library.fragment.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.area.AlertsArea;
import com.vallenor.library.databinding.AlertItemBinding;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.AbstractAreaItemsAdapter;
import com.vallenor.library.fragment.common.AbstractPullToRefreshListAreaFragment;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.Alert;

/**
 * The church's alerts, one row each with its title and summary, beside or before
 * AlertDetailFragment.
 */
public class AlertsFragment extends AbstractPullToRefreshListAreaFragment<Alert, AlertsArea, TwoPanelChurchFragment, AlertsFragment.AlertHolder> {

    /**
     * The bundle is set as given, without copying or adding keys.
     */
    public static AlertsFragment newInstance(Bundle args) {
        AlertsFragment fragment = new AlertsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AlertsAdapter createAdapter(Bundle savedInstanceState) {
        // Returns a new adapter tied to this fragment; savedInstanceState is not read here.
        return new AlertsAdapter(this);
    }

    static class AlertsAdapter extends AbstractAreaItemsAdapter<Alert, AlertsArea, TwoPanelChurchFragment, AlertHolder, AlertsFragment> {

        AlertsAdapter(AlertsFragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with the parent for its layout params but not attached, because
            // RecyclerView adds it itself.
            return new AlertHolder(AlertItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), fragment);
        }
    }

    static class AlertHolder extends AreaItemHolder<Alert, AlertItemBinding, AlertsAdapter, AlertsFragment> {

        /**
         * Uses the two-argument base constructor, so this holder's adapter field stays null.
         */
        AlertHolder(AlertItemBinding binding, AlertsFragment fragment) {
            super(binding, fragment);
        }

        @Override
        public void bindViewEntry() {
            // There is no check for an empty summary, so a blank summary simply leaves the second
            // line empty.
            binding.itemTitle.setText(entry.getTitle());
            binding.itemDescription1.setText(entry.getSummaryHTML());
        }
    }
}
