/*
 * Binds a row for an entry that has a date. It sets the title, the medium-format date (or empty
 * text) and, through Glide, the image when hasImageURL is true. Built with the two-argument base
 * constructor, so the adapter field stays null.
 */
package com.vallenor.library.fragment.common;

import android.view.View;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.DateUtils;

/**
 * A row with the entry's image, title and date; the image is hidden when the entry has none.
 */
public class ImageItemHolder<I extends RecentEntry, AD extends AbstractAreaItemsAdapter, F extends AbstractPullToRefreshListAreaFragment> extends AreaItemHolder<I, ItemImageBinding, AD, F> {

    public ImageItemHolder(ItemImageBinding binding, F fragment) {
        super(binding, fragment);
    }

    @Override
    public void bindViewEntry() {
        binding.itemTitle.setText(entry.getTitle());
        binding.itemDescription1.setText(entry.getDate() != null ? DateUtils.formatMediumDate(activity, entry.getDate()) : "");
        if (entry.hasImageURL()) {
            binding.itemImage.setVisibility(View.VISIBLE);
            // The load is tied to the fragment's lifecycle, so Glide stops it with the fragment.
            Glide.with(fragment).load(entry.getImageURL()).centerCrop().placeholder(R.drawable.image_placeholder).into(binding.itemImage);
        } else {
            // Cleared before hiding, so a load started for this reused row's previous entry cannot
            // land on it later.
            Glide.with(fragment).clear(binding.itemImage);
            binding.itemImage.setVisibility(View.GONE);
        }
    }
}
