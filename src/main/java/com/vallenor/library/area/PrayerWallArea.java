package com.vallenor.library.area;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.prayerwall.PrayerWallFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.PrayRequest;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The prayer wall: the requests members posted.
 */
public class PrayerWallArea extends AbstractFeedArea<PrayRequest, TwoPanelChurchFragment>
        implements AbstractArea.FragmentProviderArea, AbstractArea.SupportsLoadMore {

    public PrayerWallArea(Church church) {
        super(church);
    }

    @Override
    protected PrayRequest createEntry(Element element) throws ParseException {
        return new PrayRequest(church).decode(element);
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return PrayerWallFragment.newInstance(null);
    }
}
