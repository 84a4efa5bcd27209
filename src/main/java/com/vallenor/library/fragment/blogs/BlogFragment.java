/*
 * List fragment with pull-to-refresh for a blog area, whose rows come from a BlogEntryAdapter
 * bound to this fragment.
 */
package com.vallenor.library.fragment.blogs;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.vallenor.library.area.BlogsArea;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.fragment.common.StylableAbstractPullToRefreshListAreaFragment;
import com.vallenor.library.model.BlogEntry;

public class BlogFragment extends StylableAbstractPullToRefreshListAreaFragment<BlogEntry, BlogsArea, BlogFragment, AreaItemHolder<BlogEntry, ? extends ViewDataBinding, BlogEntryAdapter,BlogFragment>> {
    private static final String TAG = BlogFragment.class.getSimpleName();

    @Override
    protected BlogEntryAdapter createItemsAdapter(Bundle savedInstanceState) {
        // The adapter reads the area through this fragment, so the fragment must already be able
        // to return its area.
        return new BlogEntryAdapter(this);
    }
}
