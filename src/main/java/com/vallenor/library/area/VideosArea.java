/*
 * Decodes the video feed into Video entries and supplies a two-panel screen: VideosFragment is the
 * list and VideoDetailFragment the detail, with this area as its own detail provider. It also
 * marks itself as able to load more pages.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.videos.VideoDetailFragment;
import com.vallenor.library.fragment.videos.VideosFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Video;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The church's videos: a list beside the selected video.
 */
public class VideosArea extends AbstractStylableFeedArea<Video, TwoPanelChurchFragment>
        implements AbstractArea.FragmentProviderArea, AbstractFeedArea.TwoPanelDisplay, AbstractArea.SupportsLoadMore {

    public VideosArea(Church church) {
        super(church);
    }

    @Override
    protected Video createEntry(Element element) throws ParseException {
        // Each element makes a new Video of this church, and the result of decode is cast to
        // Video.
        return (Video) new Video(church).decode(element);
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new TwoPanelChurchFragment();
    }

    @Override
    public AbstractFragment getListFragment() {
        return VideosFragment.newInstance(null);
    }

    @Override
    public AbstractFragment getDetailFragment() {
        return VideoDetailFragment.newInstance(null);
    }

    @Override
    public AbstractArea.FragmentProviderArea getDetailFragmentProvider(Bundle extras) {
        // Returning this ignores the extras, so this same area always supplies the detail pane.
        return this;
    }
}
