/*
 * Supplies podcast rows to a podcasts list, keeping its items sorted by date or by title. Every
 * list that comes in through setItems is copied and sorted before it reaches the base adapter.
 * changeSorting flips the mode and resorts the current items by feeding them back through
 * setItems. Rows are PodCastHolder instances bound from a podcast image item layout.
 */
package com.vallenor.library.fragment.podcasts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.area.PodCastsArea;
import com.vallenor.library.databinding.PodcastImageItemBinding;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.fragment.common.StylableAreaItemsAdapter;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.util.DateUtils;
import com.vallenor.library.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists podcasts, newest first or by title.
 */
public class PodCastAdapter extends StylableAreaItemsAdapter<PodCast, PodCastsArea, TwoPanelChurchFragment<PodCastsFragment, PodCastDetailFragment, PodCast>, AreaItemHolder<PodCast, ? extends ViewDataBinding, PodCastAdapter, PodCastsFragment>, PodCastsFragment> {

    private static final Comparator<PodCast> BY_DATE = new Comparator<PodCast>() {
        @Override
        public int compare(PodCast a, PodCast b) {
            // Podcasts without a date sort after dated ones, and two undated ones count as equal.
            if (a.getDate() == null || b.getDate() == null) {
                return a.getDate() == null ? (b.getDate() == null ? 0 : 1) : -1;
            }
            // b before a gives newest first; for dates 3, null and 1 of one month the order is 3,
            // 1, null.
            return b.getDate().compareTo(a.getDate());
        }
    };

    private static final Comparator<PodCast> BY_TITLE = new Comparator<PodCast>() {
        @Override
        public int compare(PodCast a, PodCast b) {
            // Case is ignored, and a null title compares as the text "null".
            return String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
        }
    };

    /**
     * False (by date) while the super constructor sets the first items.
     */
    private boolean sortByTitle;

    public PodCastAdapter(PodCastsFragment fragment) {
        super(fragment);
    }

    public void changeSorting(boolean sortByDate) {
        sortByTitle = !sortByDate;
        // getItems is the current sorted copy; passing it back sorts it again under the new mode.
        setItems(getItems());
        notifyDataSetChanged();
    }

    /**
     * Keeps a sorted copy.
     */
    @Override
    public void setItems(List<PodCast> items) {
        // Null gives an empty list; copying leaves the caller's list in its own order.
        final List<PodCast> sorted = items != null ? new ArrayList<>(items) : new ArrayList<PodCast>();
        Collections.sort(sorted, sortByTitle ? BY_TITLE : BY_DATE);
        super.setItems(sorted);
    }

    @NonNull
    @Override
    public AreaItemHolder<PodCast, ? extends ViewDataBinding, PodCastAdapter, PodCastsFragment> onCreateListViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PodCastHolder(PodcastImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), fragment);
    }

    /**
     * A podcast row: image, title, and date with the speaker.
     */
    static class PodCastHolder extends AreaItemHolder<PodCast, PodcastImageItemBinding, PodCastAdapter, PodCastsFragment> {

        PodCastHolder(PodcastImageItemBinding binding, PodCastsFragment fragment) {
            super(binding, fragment);
        }

        @Override
        public void bindViewEntry() {
            binding.itemTitle.setText(entry.getTitle());
            // With no date the text is empty.
            final String date = entry.getDate() != null ? DateUtils.formatMediumDate(activity, entry.getDate()) : "";
            // A non-blank speaker is joined after the date with " - ", so an undated podcast shows
            // " - " followed by the speaker.
            binding.itemDescription1.setText(StringUtils.isNotBlank(entry.getAuthorName()) ? date + " - " + entry.getAuthorName() : date);
            if (entry.hasImageURL()) {
                binding.itemImage.setVisibility(View.VISIBLE);
                Glide.with(fragment).load(entry.getImageURL()).centerCrop().placeholder(R.drawable.image_placeholder).into(binding.itemImage);
            } else {
                // Clearing cancels any load still under way for the reused view, so it won't show
                // an earlier podcast's image.
                Glide.with(fragment).clear(binding.itemImage);
                binding.itemImage.setVisibility(View.GONE);
            }
        }
    }
}
