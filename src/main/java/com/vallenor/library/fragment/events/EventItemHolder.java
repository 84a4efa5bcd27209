/*
 * A single holder class for both event row layouts, branching on the binding type that
 * EventsAdapter chose. Image rows show the title, display date and image. Date rows show the start
 * month and day, the title, the display date and an address line.
 */
package com.vallenor.library.fragment.events;

import android.text.format.DateFormat;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.databinding.EventDetailItemBinding;
import com.vallenor.library.databinding.EventImageItemBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.Event;

/**
 * An event row: title and display date, with the event's image or its month and day.
 */
public class EventItemHolder extends AreaItemHolder<Event, ViewDataBinding, EventsAdapter, EventsFragment> {

    /**
     * Two-argument base constructor, so the adapter field stays null.
     */
    public EventItemHolder(ViewDataBinding binding, EventsFragment fragment) {
        super(binding, fragment);
    }

    @Override
    public void bindViewEntry() {
        if (binding instanceof EventImageItemBinding) {
            final EventImageItemBinding row = (EventImageItemBinding) binding;
            row.itemTitle.setText(entry.getTitle());
            row.itemDescription1.setText(entry.getDisplayDate());
            // The URL is passed as given, without a blank check here.
            Glide.with(fragment).load(entry.getImageURL()).centerCrop().placeholder(R.drawable.image_placeholder).into(row.itemImage);
        } else {
            // Any binding that is not the image layout is cast to the date layout, so only these
            // two bindings may reach this holder.
            final EventDetailItemBinding row = (EventDetailItemBinding) binding;
            // Month and day come from the event's start.
            row.month.setText(DateFormat.format("MMM", entry.getStart()));
            row.day.setText(DateFormat.format("d", entry.getStart()));
            row.itemTitle.setText(entry.getTitle());
            row.itemDescription1.setText(entry.getDisplayDate());
            // Events at the home location show the church's first address line instead of their
            // own address.
            row.itemDescription2.setText(entry.isHomeLocation() ? entry.getChurch().getAddress1() : entry.getAddress());
        }
    }
}
