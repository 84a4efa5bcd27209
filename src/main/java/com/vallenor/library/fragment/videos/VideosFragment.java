/*
 * Shows a videos area as a pull-to-refresh list of VideoHolder rows, set up from the arguments
 * passed to newInstance.
 */
package com.vallenor.library.fragment.videos;

import android.os.Bundle;

import com.vallenor.library.area.VideosArea;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.StylableAbstractPullToRefreshListAreaFragment;
import com.vallenor.library.model.Video;

/**
 * The list of a videos area, beside or before VideoDetailFragment.
 */
public class VideosFragment extends StylableAbstractPullToRefreshListAreaFragment<Video, VideosArea, TwoPanelChurchFragment, VideoHolder> {

    public static VideosFragment newInstance(Bundle args) {
        VideosFragment fragment = new VideosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VideoAdapter createItemsAdapter(Bundle savedInstanceState) {
        // The same fragment fills both constructor arguments of VideoAdapter.
        return new VideoAdapter(this, this);
    }
}
