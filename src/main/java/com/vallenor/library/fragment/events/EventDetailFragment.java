/*
 * Shows one event in the detail pane. onCreateView builds the binding, styles the add-to-calendar
 * button with a calendar icon and the church button theme, and connects it to the activity.
 * onItemSelected returns to the select pane for null. Otherwise it logs the view once per new
 * event object, then fills the title, display date and HTML text.
 */
package com.vallenor.library.fragment.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.EventsArea;
import com.vallenor.library.databinding.EventDetailBinding;
import com.vallenor.library.fragment.common.AbstractItemChurchFragment;
import com.vallenor.library.model.Event;
import com.vallenor.library.model.Icon;
import com.vallenor.library.util.StringUtils;

/**
 * The selected event: title, dates, text and a button that adds it to the device's calendar.
 */
public class EventDetailFragment extends AbstractItemChurchFragment<Event, EventsArea, ChurchActivity> {

    /**
     * Created once and shared by all instances; it is drawn on the button at the EVENT_CALENDAR
     * size.
     */
    private static final Icon CALENDAR_ICON = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf073);

    private EventDetailBinding binding;
    private Event event;

    @Override
    public Event getSelectedItem() {
        return event;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EventDetailBinding.inflate(inflater, container, false);
        binding.addToCalendar.setCompoundDrawablesWithIntrinsicBounds(CALENDAR_ICON.getDrawable(Icon.SIZE.EVENT_CALENDAR), null, null, null);
        getThemeHelper().setChurchButtonTheme(binding.addToCalendar);
        // The lambda reads the event field when tapped, so it adds whichever event is shown then,
        // or null before any selection.
        binding.addToCalendar.setOnClickListener(v -> activity.addEventToCalendar(event));
        return onCreateView(binding.getRoot(), inflater, container, savedInstanceState);
    }

    @Override
    public void onItemSelected(Event event) {
        if (event == null) {
            showSelectPane();
            return;
        }
        // A reference comparison, so showing the same event object again is not logged twice.
        if (event != this.event) {
            Stats.logItem(church, area, event);
        }
        this.event = event;
        showContent();
        binding.title.setText(event.getTitle());
        binding.date.setText(event.getDisplayDate());
        // Blank content sets null text, which clears the previous event's text rather than leaving
        // it.
        binding.summary.setText(StringUtils.isNotBlank(event.getContentOrSummary()) ? event.getContentOrSummaryHTML() : null);
    }
}
