/*
 * A blog row that uses ImageItemHolder's title, date and image binding unchanged; its two-argument
 * constructor leaves the adapter unset.
 */
package com.vallenor.library.fragment.blogs;

import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.common.ImageItemHolder;
import com.vallenor.library.model.BlogEntry;

/**
 * A blog row with the entry's thumbnail, title and date.
 */
public class BlogImageHolder extends ImageItemHolder<BlogEntry, BlogEntryAdapter, BlogFragment> {

    public BlogImageHolder(ItemImageBinding binding, BlogFragment fragment) {
        super(binding, fragment);
    }
}
