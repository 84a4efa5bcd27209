/*
 * Binds a blog row. When the entry has a date, a box shows the day of month and the short month
 * name; otherwise the box is hidden. The title is always set. The HTML summary is shown only when
 * the plain summary is not blank. The shared layout's second description and registration button
 * are always hidden.
 */
package com.vallenor.library.fragment.blogs;

import android.text.format.DateFormat;
import android.view.View;

import com.vallenor.library.databinding.ItemDetailBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.BlogEntry;
import com.vallenor.library.util.StringUtils;

/**
 * A blog row with the entry's day and month in a box beside its title and summary.
 */
public class BlogDetailHolder extends AreaItemHolder<BlogEntry, ItemDetailBinding, BlogEntryAdapter, BlogFragment> {

    /**
     * The three-argument base constructor, so the adapter field is set.
     */
    public BlogDetailHolder(ItemDetailBinding binding, BlogFragment fragment, BlogEntryAdapter adapter) {
        super(binding, fragment, adapter);
    }

    @Override
    public void bindViewEntry() {
        if (entry.getDate() != null) {
            binding.itemDateBox.setVisibility(View.VISIBLE);
            // The "d" pattern gives the day without a leading zero, for example 7, and "MMM" gives
            // the abbreviated month name in the device locale.
            binding.day.setText(DateFormat.format("d", entry.getDate()));
            binding.month.setText(DateFormat.format("MMM", entry.getDate()));
        } else {
            binding.itemDateBox.setVisibility(View.GONE);
        }
        binding.itemTitle.setText(entry.getTitle());
        // Blankness is tested on the raw summary, while the HTML version is what gets displayed.
        if (StringUtils.isNotBlank(entry.getSummary())) {
            binding.itemDescription1.setVisibility(View.VISIBLE);
            binding.itemDescription1.setText(entry.getSummaryHTML());
        } else {
            binding.itemDescription1.setVisibility(View.GONE);
        }
        // Hidden again on every bind, because rows are reused.
        binding.itemDescription2.setVisibility(View.GONE);
        binding.itemRegistrationButton.setVisibility(View.GONE);
    }
}
