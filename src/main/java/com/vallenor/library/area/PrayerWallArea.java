/*
 * Decodes the prayer wall feed into PrayRequest entries and supplies a two-panel screen:
 * PrayerWallFragment is the list and PrayerWallPostDetailFragment the detail, with this area as
 * its own detail provider. It marks itself as able to load more pages.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.prayerwall.PrayerWallFragment;
import com.vallenor.library.fragment.prayerwall.PrayerWallPostDetailFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.PrayRequest;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The prayer wall: the requests members posted, a list beside the selected request.
 */
public class PrayerWallArea extends AbstractFeedArea<PrayRequest, TwoPanelChurchFragment>
        implements AbstractArea.FragmentProviderArea, AbstractFeedArea.TwoPanelDisplay, AbstractArea.SupportsLoadMore {

    public PrayerWallArea(Church church) {
        super(church);
    }

    @Override
    protected PrayRequest createEntry(Element element) throws ParseException {
        // Each element becomes one PrayRequest of this church; a parse failure goes to the caller.
        return new PrayRequest(church).decode(element);
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new TwoPanelChurchFragment();
    }

    @Override
    public AbstractFragment getListFragment() {
        return PrayerWallFragment.newInstance(null);
    }

    @Override
    public AbstractFragment getDetailFragment() {
        return new PrayerWallPostDetailFragment();
    }

    @Override
    public AbstractArea.FragmentProviderArea getDetailFragmentProvider(Bundle extras) {
        // Returning this ignores the extras, so this same area always supplies the detail pane.
        return this;
    }
}
