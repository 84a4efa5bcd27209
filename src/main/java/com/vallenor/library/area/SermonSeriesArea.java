/*
 * A single sermon series plays two roles: it is an Entry and a ClickTarget in the series list, and
 * it is an area whose own feed holds the series' PodCast sermons. A tap opens the area by its own
 * id and never a URL. Its screen is a two-panel layout of SermonSerieFragment and
 * PodCastDetailFragment. The downloaded-sermons flag is only stored here; SermonSeriesListArea
 * sets it.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.podcasts.PodCastDetailFragment;
import com.vallenor.library.fragment.sermonseries.SermonSerieFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.Entry;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.util.StringUtils;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * A sermon series: an entry of the series list and an area of its own, listing its sermons beside
 * the selected one. A tap on it opens the area.
 */
public class SermonSeriesArea extends AbstractStylableFeedArea<PodCast, TwoPanelChurchFragment>
        implements Entry, ClickTarget, AbstractArea.FragmentProviderArea, AbstractFeedArea.TwoPanelDisplay {

    private String imageURL;
    /**
     * False until setHasDownloadedPodcasts is called; decode does not touch it, so decoding again
     * keeps the last value.
     */
    private boolean hasDownloadedPodcasts;

    public SermonSeriesArea(Church church) {
        super(church);
    }

    @Override
    public void decode(Element e) {
        super.decode(e);
        // A blank image attribute is kept as null, which getImageURL returns as it is.
        imageURL = StringUtils.isBlank(e.getAttribute("image")) ? null : e.getAttribute("image");
    }

    @Override
    protected PodCast createEntry(Element element) throws ParseException {
        return new PodCast(church).decode(element);
    }

    public boolean isHasDownloadedPodcasts() {
        return hasDownloadedPodcasts;
    }

    public void setHasDownloadedPodcasts(boolean hasDownloadedPodcasts) {
        this.hasDownloadedPodcasts = hasDownloadedPodcasts;
    }

    @Override
    public GOTOITEMTYPE getGotoItemType() {
        // Click handling reads these values: the target is an area whose id is this series' id,
        // and the null URL and false external flag keep any browser out of it.
        return GOTOITEMTYPE.Area;
    }

    @Override
    public String getGotoItemId() {
        return getId();
    }

    @Override
    public String getGotoUrl() {
        return null;
    }

    @Override
    public String getAreaId() {
        return getId();
    }

    @Override
    public String getAreaType() {
        return getType();
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    @Override
    public boolean isUseExternalBrowser() {
        return false;
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new TwoPanelChurchFragment();
    }

    @Override
    public AbstractFragment getListFragment() {
        return new SermonSerieFragment();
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
