package com.vallenor.library.fragment.videos;

import android.view.View;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.Video;
import com.vallenor.library.util.DateUtils;

/**
 * A video row with the video's image, title and date.
 */
public class VideoHolder extends AreaItemHolder<Video, ItemImageBinding, VideoAdapter, VideosFragment> {

    public VideoHolder(ItemImageBinding binding, VideosFragment fragment) {
        super(binding, fragment);
    }

    @Override
    public void bindViewEntry() {
        binding.itemTitle.setText(entry.getTitle());
        binding.itemDescription1.setText(entry.getDate() != null ? DateUtils.formatMediumDate(activity, entry.getDate()) : "");
        if (entry.hasImageURL()) {
            binding.itemImage.setVisibility(View.VISIBLE);
            Glide.with(fragment).load(entry.getImageURL()).centerCrop().placeholder(R.drawable.image_placeholder).into(binding.itemImage);
        } else {
            Glide.with(fragment).clear(binding.itemImage);
            binding.itemImage.setVisibility(View.GONE);
        }
    }
}
