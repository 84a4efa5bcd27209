/*
 * The base adapter for horizontal card strips. Subclasses provide the item count and getEntry.
 * This class inflates every card at the fixed width and height given to the constructor, then
 * binds it through HorizontalCardHolder, which passes taps on the card to the shared listener.
 */
package com.vallenor.library.fragment.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.databinding.HorizontalCardListItemBinding;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;

/**
 * Cards of the given size, one per entry, for a horizontal strip.
 */
public abstract class AbstractHorizontalCardAdapter<F extends AbstractFragment> extends RecyclerView.Adapter<HorizontalCardHolder<Entry>> {

    protected final ChurchActivity activity;
    protected final F fragment;
    protected final HorizontalCardListHolder.OnClickListener onClickListener;
    /**
     * Width and height written into every card's LayoutParams; they are pixels, or a LayoutParams
     * constant such as MATCH_PARENT.
     */
    protected final int cardWidth;
    protected final int cardHeight;

    public AbstractHorizontalCardAdapter(ChurchActivity activity, F fragment, HorizontalCardListHolder.OnClickListener onClickListener, int cardWidth, int cardHeight) {
        this.activity = activity;
        this.fragment = fragment;
        this.onClickListener = onClickListener;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    /**
     * Must return an entry for every position from 0 to getItemCount() - 1, because
     * onBindViewHolder calls it for each bound position.
     */
    public abstract Entry getEntry(int position);

    @NonNull
    @Override
    public HorizontalCardHolder<Entry> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final HorizontalCardListItemBinding binding = HorizontalCardListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Inflating with the parent gives params from the parent type; overwriting them makes
        // every card the same size whatever the XML says.
        final ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        binding.getRoot().setLayoutParams(params);
        // There is no saved state to pass; all cards share one listener.
        return new HorizontalCardHolder<>(fragment, onClickListener, binding, null);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalCardHolder<Entry> holder, int position) {
        holder.bindView(getEntry(position), position);
    }
}
