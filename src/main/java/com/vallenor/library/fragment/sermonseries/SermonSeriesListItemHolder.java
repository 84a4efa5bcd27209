/*
 * Binds a series entry to a row of image and title, and registers the row for a long-press context
 * menu. The static helper decides whether that menu gets the delete item, so other series views
 * can share the same rule.
 */
package com.vallenor.library.fragment.sermonseries;

import android.view.ContextMenu;
import android.view.View;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;
import com.vallenor.library.area.SermonSeriesArea;
import com.vallenor.library.databinding.ItemImageTitleBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;

/**
 * A series row with its image and title. A series with downloads offers, on long press, a
 * context menu to delete them; the item's group id is the row's position.
 */
public class SermonSeriesListItemHolder extends AreaItemHolder<SermonSeriesArea, ItemImageTitleBinding, SermonSeriesListAdapter, SermonSeriesListFragment> implements View.OnCreateContextMenuListener {

    public SermonSeriesListItemHolder(ItemImageTitleBinding binding, SermonSeriesListFragment fragment) {
        super(binding, fragment);
        // The holder builds the menu itself, so the listener is set once, when the row is created.
        itemView.setOnCreateContextMenuListener(this);
    }

    @Override
    public void bindViewEntry() {
        binding.itemTitle.setText(entry.getTitle());
        if (entry.getImageURL() != null) {
            binding.itemImage.setVisibility(View.VISIBLE);
            Glide.with(fragment).load(entry.getImageURL()).centerCrop().placeholder(R.drawable.image_placeholder).into(binding.itemImage);
        } else {
            // Clearing the request matters for recycled rows: otherwise a load started for an
            // earlier entry could still fill the hidden image.
            Glide.with(fragment).clear(binding.itemImage);
            binding.itemImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        addDeleteItem(menu, v, entry, getAdapterPosition());
    }

    /**
     * The delete item for a series with downloads, at the position of its row or grid card.
     */
    static void addDeleteItem(ContextMenu menu, View v, SermonSeriesArea entry, int position) {
        if (entry != null && entry.isHasDownloadedPodcasts()) {
            // The group id carries the position and the item id is the view's id, so the menu
            // handler can tell which series was pressed. A series without downloads adds no item,
            // so it gets no menu.
            menu.add(position, v.getId(), 0, R.string.menu_sermonserieslist_item_delete);
        }
    }
}
