/*
 * Shows one alert in the detail pane, filling title, formatted date and HTML text into a binding
 * created in onCreateView. Selecting null returns to the select pane. Selecting an alert logs a
 * view only when it is a different object from the one already shown, then marks the alert read
 * through the app's alert notification helper if it was unread.
 */
package com.vallenor.library.fragment.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.AlertsArea;
import com.vallenor.library.databinding.AlertDetailBinding;
import com.vallenor.library.fragment.common.AbstractItemChurchFragment;
import com.vallenor.library.model.Alert;
import com.vallenor.library.util.DateUtils;

/**
 * The selected alert: title, date and text. Showing it marks it read.
 */
public class AlertDetailFragment extends AbstractItemChurchFragment<Alert, AlertsArea, ChurchActivity> {

    /**
     * Created in onCreateView; onItemSelected writes into it, so a selection must not arrive
     * before the view exists.
     */
    private AlertDetailBinding binding;
    private Alert alert;

    @Override
    public Alert getSelectedItem() {
        return alert;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AlertDetailBinding.inflate(inflater, container, false);
        return onCreateView(binding.getRoot(), inflater, container, savedInstanceState);
    }

    @Override
    public void onItemSelected(Alert alert) {
        if (alert == null) {
            showSelectPane();
            return;
        }
        // This is a reference comparison, so showing the same alert object again does not log a
        // second view.
        if (alert != this.alert) {
            Stats.logItem(church, area, alert);
        }
        this.alert = alert;
        showContent();
        binding.title.setText(alert.getTitle());
        // Without a date the text is set to empty, so the previous alert's date does not remain on
        // screen.
        binding.date.setText(alert.getDate() != null ? DateUtils.formatMediumDate(activity, alert.getDate()) : "");
        binding.summary.setText(alert.getContentOrSummaryHTML());
        // Only unread alerts call setAlertRead, so showing a read alert again does nothing here.
        if (!alert.isRead()) {
            app.getAlertsNotificationUtils().setAlertRead(alert, true);
        }
    }
}
