/*
 * The holder for cards in horizontal strips. bindView always stores the item. When the holder has
 * a HorizontalCardListItemBinding, it also sets the title, loads or clears the image with Glide,
 * and registers itself for clicks on the card view. The second constructor has no binding and no
 * listener, so bindView only stores the item and taps do nothing. getImageUrl, getTitle and
 * hasImage are the hooks a subclass overrides for items that are neither a ClickTarget nor an
 * Entry.
 */
package com.vallenor.library.fragment.common;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.databinding.HorizontalCardListItemBinding;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.Entry;
import com.vallenor.library.util.StringUtils;

/**
 * A card of a horizontal strip: an image above a title. A tap hands the card's entry to the
 * listener.
 */
public class HorizontalCardHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final AbstractFragment fragment;
    protected final ViewDataBinding binding;
    private final HorizontalCardListHolder.OnClickListener listener;
    protected T item;

    /**
     * savedState is not read.
     */
    public HorizontalCardHolder(AbstractFragment fragment, HorizontalCardListHolder.OnClickListener listener, HorizontalCardListItemBinding binding, Bundle savedState) {
        super(binding.getRoot());
        this.fragment = fragment;
        this.listener = listener;
        this.binding = binding;
    }

    public HorizontalCardHolder(AbstractFragment fragment, View itemView, Bundle savedState) {
        super(itemView);
        this.fragment = fragment;
        this.listener = null;
        this.binding = null;
    }

    protected String getImageUrl(T item, int index) {
        // Items that are not a ClickTarget have no image URL, so they get the placeholder.
        return item instanceof ClickTarget ? ((ClickTarget) item).getImageURL() : null;
    }

    protected String getTitle(T item, int index) {
        return item instanceof Entry ? ((Entry) item).getTitle() : null;
    }

    protected boolean hasImage(T item, int index) {
        return StringUtils.isNotBlank(getImageUrl(item, index));
    }

    public void bindView(T item, int position) {
        this.item = item;
        // This is also false when binding is null, which is what the second constructor leaves.
        if (binding instanceof HorizontalCardListItemBinding) {
            final HorizontalCardListItemBinding cardBinding = (HorizontalCardListItemBinding) binding;
            cardBinding.title.setText(getTitle(item, position));
            if (hasImage(item, position)) {
                // The placeholder shows while the image loads, and centerCrop fills the card's
                // fixed size.
                Glide.with(itemView).load(getImageUrl(item, position)).centerCrop().placeholder(R.drawable.image_placeholder).into(cardBinding.image);
            } else {
                // Clearing cancels any load still pending from this holder's previous item, so a
                // late result cannot cover the placeholder.
                Glide.with(itemView).clear(cardBinding.image);
                cardBinding.image.setImageResource(R.drawable.image_placeholder);
            }
            cardBinding.cardView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Items that are not an Entry are never passed to the listener.
        if (listener != null && item instanceof Entry) {
            listener.onClick((Entry) item);
        }
    }
}
