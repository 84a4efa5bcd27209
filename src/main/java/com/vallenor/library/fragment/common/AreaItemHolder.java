/*
 * The base row holder for area lists. The constructor makes the holder the root view's click
 * listener. bindView stores the entry and calls bindViewEntry so subclasses can fill the row.
 * unbindViewEntry clears the entry so later taps are ignored. The activity is read from the
 * fragment once, when the holder is built.
 */
package com.vallenor.library.fragment.common;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.model.Entry;

/**
 * A row of an area's list, bound to one entry at a time. A tap on the row selects its entry in
 * the fragment.
 */
public class AreaItemHolder<I extends Entry, B extends ViewDataBinding, AD extends AbstractAreaItemsAdapter, F extends AbstractPullToRefreshListAreaFragment> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final B binding;
    protected final F fragment;
    /**
     * Null when the two-argument constructor is used.
     */
    protected AD adapter;
    protected I entry;
    protected LibAbstractActivity activity;

    public AreaItemHolder(B binding, F fragment) {
        super(binding.getRoot());
        this.binding = binding;
        this.fragment = fragment;
        // The cast requires the fragment to be attached to a LibAbstractActivity when holders are
        // created.
        this.activity = (LibAbstractActivity) fragment.getActivity();
        binding.getRoot().setOnClickListener(this);
    }

    public AreaItemHolder(B binding, F fragment, AD adapter) {
        this(binding, fragment);
        this.adapter = adapter;
    }

    public void bindView(I item, int position) {
        entry = item;
        bindViewEntry();
    }

    /**
     * Fills the row from entry.
     */
    public void bindViewEntry() {
    }

    public void unbindViewEntry() {
        entry = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // The entry is null before the first bind and after unbindViewEntry, and then a tap does
        // nothing.
        if (entry != null) {
            fragment.selectEntry(entry);
        }
    }
}
