/*
 * Decodes the podcast feed into PodCast entries and supplies a two-panel screen: PodCastsFragment
 * is the list and PodCastDetailFragment the detail, and this area is its own detail provider. It
 * also marks itself as able to load more pages.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.podcasts.PodCastDetailFragment;
import com.vallenor.library.fragment.podcasts.PodCastsFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.PodCast;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The church's podcasts: a list beside the selected podcast.
 */
public class PodCastsArea extends AbstractStylableFeedArea<PodCast, TwoPanelChurchFragment<PodCastsFragment, PodCastDetailFragment, PodCast>>
        implements AbstractArea.FragmentProviderArea, AbstractFeedArea.TwoPanelDisplay, AbstractArea.SupportsLoadMore {

    public PodCastsArea(Church church) {
        super(church);
    }

    @Override
    protected PodCast createEntry(Element element) throws ParseException {
        // Each element is decoded as a new PodCast of this church; a ParseException goes to the
        // caller.
        return new PodCast(church).decode(element);
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new TwoPanelChurchFragment();
    }

    @Override
    public AbstractFragment getListFragment() {
        return PodCastsFragment.newInstance(null);
    }

    @Override
    public AbstractFragment getDetailFragment() {
        return new PodCastDetailFragment();
    }

    @Override
    public AbstractArea.FragmentProviderArea getDetailFragmentProvider(Bundle extras) {
        return this;
    }
}
