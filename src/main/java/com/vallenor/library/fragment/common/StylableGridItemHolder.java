/*
 * Binds a grid card. The title is always set. When the entry is a ClickTarget with a non-blank
 * image URL, the image is loaded; otherwise the image view is cleared and hidden, leaving only the
 * title. The three-argument base constructor stores the adapter.
 */
package com.vallenor.library.fragment.common;

import android.view.View;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.databinding.StylableGridItemBinding;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.Entry;
import com.vallenor.library.util.StringUtils;

/**
 * A card of a grid area: the entry's image over its title.
 */
public class StylableGridItemHolder<I extends Entry, LF extends StylableAbstractPullToRefreshListAreaFragment> extends AreaItemHolder<I, StylableGridItemBinding, StylableAreaItemsAdapter, LF> {

    public StylableGridItemHolder(StylableGridItemBinding binding, LF fragment, StylableAreaItemsAdapter adapter) {
        super(binding, fragment, adapter);
    }

    @Override
    public void bindViewEntry() {
        binding.title.setText(entry.getTitle());
        // Entries that are not a ClickTarget have no image.
        final String imageURL = entry instanceof ClickTarget ? ((ClickTarget) entry).getImageURL() : null;
        if (StringUtils.isNotBlank(imageURL)) {
            binding.image.setVisibility(View.VISIBLE);
            Glide.with(fragment).load(imageURL).centerCrop().placeholder(R.drawable.image_placeholder).into(binding.image);
        } else {
            // Clearing cancels a load still pending from an earlier binding of this reused card.
            Glide.with(fragment).clear(binding.image);
            binding.image.setVisibility(View.GONE);
        }
    }
}
