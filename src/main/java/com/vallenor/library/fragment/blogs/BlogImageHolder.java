package com.vallenor.library.fragment.blogs;

import android.view.View;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.BlogEntry;
import com.vallenor.library.util.DateUtils;

/**
 * A blog row with the entry's thumbnail, title and date.
 */
public class BlogImageHolder extends AreaItemHolder<BlogEntry, ItemImageBinding, BlogEntryAdapter, BlogFragment> {

    public BlogImageHolder(ItemImageBinding binding, BlogFragment fragment) {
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
