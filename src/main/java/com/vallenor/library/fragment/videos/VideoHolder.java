/*
 * Binds a Video into the shared image row layout; all of the binding comes from ImageItemHolder,
 * with this holder's adapter and fragment types.
 */
package com.vallenor.library.fragment.videos;

import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.common.ImageItemHolder;
import com.vallenor.library.model.Video;

/**
 * A video row with the video's image, title and date.
 */
public class VideoHolder extends ImageItemHolder<Video, VideoAdapter, VideosFragment> {

    public VideoHolder(ItemImageBinding binding, VideosFragment fragment) {
        super(binding, fragment);
    }
}
