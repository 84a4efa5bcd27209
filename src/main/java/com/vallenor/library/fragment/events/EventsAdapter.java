/*
 * Chooses a row layout per event. Events with an image URL get the image layout, and all others
 * get the date-box layout. Both are served by EventItemHolder.
 */
package com.vallenor.library.fragment.events;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.area.EventsArea;
import com.vallenor.library.databinding.EventDetailItemBinding;
import com.vallenor.library.databinding.EventImageItemBinding;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.AbstractAreaItemsAdapter;
import com.vallenor.library.model.Event;

/**
 * Events with an image get an image row, the others a row with their date in a box.
 */
public class EventsAdapter extends AbstractAreaItemsAdapter<Event, EventsArea, TwoPanelChurchFragment, EventItemHolder, EventsFragment> {

    private static final int VIEW_TYPE_DATE = 0;
    private static final int VIEW_TYPE_IMAGE = 1;

    public EventsAdapter(EventsFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an event whose hasImageURL is false gets type 0 and so a date row.
        return getItem(position).hasImageURL() ? VIEW_TYPE_IMAGE : VIEW_TYPE_DATE;
    }

    @NonNull
    @Override
    public EventItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The binding follows viewType, so RecyclerView only reuses a row for an event with the
        // same layout.
        return new EventItemHolder(viewType == VIEW_TYPE_IMAGE ? EventImageItemBinding.inflate(inflater, parent, false)
                : EventDetailItemBinding.inflate(inflater, parent, false), fragment);
    }
}
