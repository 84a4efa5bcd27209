/*
 * Lists blog entries for a blog area and builds each row either as an image row or as a detail
 * row. The choice depends on the area's thumbnail setting, read each time a holder is created.
 */
package com.vallenor.library.fragment.blogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.area.BlogsArea;
import com.vallenor.library.databinding.ItemDetailBinding;
import com.vallenor.library.databinding.ItemImageBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.fragment.common.StylableAreaItemsAdapter;
import com.vallenor.library.model.BlogEntry;

public class BlogEntryAdapter extends StylableAreaItemsAdapter<BlogEntry, BlogsArea, BlogFragment, AreaItemHolder<BlogEntry,? extends ViewDataBinding,BlogEntryAdapter,BlogFragment>,BlogFragment> {

    public BlogEntryAdapter(BlogFragment fragment) {
        super(fragment);
    }

    @Override
    @NonNull
    public AreaItemHolder<BlogEntry,? extends ViewDataBinding,BlogEntryAdapter,BlogFragment> onCreateListViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The view type is ignored, so all new rows share one layout while the area's thumbnail
        // setting stays the same.
        if (getArea().showThumbnails()) {
            ItemImageBinding itemBinding = ItemImageBinding.inflate(inflater, parent, false);
            return new BlogImageHolder(itemBinding, fragment);
        } else {
            ItemDetailBinding itemBinding = ItemDetailBinding.inflate(inflater, parent, false);
            // Unlike the image row, the detail row also receives this adapter.
            return new BlogDetailHolder(itemBinding, fragment, this);
        }
    }

}
