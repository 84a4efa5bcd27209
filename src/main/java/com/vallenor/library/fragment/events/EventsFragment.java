/*
 * Shows an events area's items as a pull-to-refresh list whose rows come from an EventsAdapter;
 * the list, refresh and pane handling all come from the generic base class.
 */
package com.vallenor.library.fragment.events;

import android.os.Bundle;

import com.vallenor.library.area.EventsArea;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.AbstractPullToRefreshListAreaFragment;
import com.vallenor.library.model.Event;

/**
 * The list of an events area, beside or before EventDetailFragment.
 */
public class EventsFragment extends AbstractPullToRefreshListAreaFragment<Event, EventsArea, TwoPanelChurchFragment, EventItemHolder> {

    /**
     * Arguments go in through setArguments, so the framework can rebuild the fragment with them.
     */
    public static EventsFragment newInstance(Bundle args) {
        EventsFragment fragment = new EventsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected EventsAdapter createAdapter(Bundle savedInstanceState) {
        // The adapter gets this fragment so its rows can reach the fragment.
        return new EventsAdapter(this);
    }
}
