/*
 * Decodes the church's event feed into Event entries and supplies a two-panel screen. The screen
 * is a TwoPanelChurchFragment container whose list and detail panes come from getListFragment and
 * getDetailFragment. This area is its own detail provider, so the detail pane always comes from it
 * whatever the extras hold.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.events.EventDetailFragment;
import com.vallenor.library.fragment.events.EventsFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Event;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The church's events: a list beside the selected event, which can be added to the calendar.
 */
public class EventsArea extends AbstractFeedArea<Event, TwoPanelChurchFragment>
        implements AbstractArea.FragmentProviderArea, AbstractFeedArea.TwoPanelDisplay {

    public EventsArea(Church church) {
        super(church);
    }

    @Override
    protected Event createEntry(Element element) throws ParseException {
        // Each feed element becomes a new Event of this church; a ParseException from decode goes
        // to the caller.
        return new Event(church).decode(element);
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new TwoPanelChurchFragment();
    }

    @Override
    public AbstractFragment getListFragment() {
        return EventsFragment.newInstance(null);
    }

    @Override
    public AbstractFragment getDetailFragment() {
        return new EventDetailFragment();
    }

    @Override
    public AbstractArea.FragmentProviderArea getDetailFragmentProvider(Bundle extras) {
        return this;
    }
}
