/*
 * Supplies sermon series to a RecyclerView. The full list is filtered by the current
 * DISPLAY_FILTER, and a full-width "continue listening" entry can be added at position 0. setItems
 * stores the unfiltered list in mAllItems, so refreshContent and setDisplayFilter re-filter from
 * it. getItem, getItemCount, getItemId, getItemViewType and onBindViewHolder each handle position
 * 0 specially while the entry is shown. The entry's holder and view type are created here; every
 * other view type goes to the base adapter.
 */
package com.vallenor.library.fragment.sermonseries;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.area.SermonSeriesArea;
import com.vallenor.library.area.SermonSeriesListArea;
import com.vallenor.library.databinding.ItemImageTitleBinding;
import com.vallenor.library.databinding.SermonSeriesListLastPlayedBinding;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.fragment.common.StylableAreaItemsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SermonSeriesListAdapter extends StylableAreaItemsAdapter<SermonSeriesArea, SermonSeriesListArea, SermonSeriesListFragment, AreaItemHolder<SermonSeriesArea, ? extends ViewDataBinding,SermonSeriesListAdapter,SermonSeriesListFragment>, SermonSeriesListFragment> {

    private static final String TAG = "SermonSeriesListAdapter";
    private static final boolean DEBUG = false;

    /**
     * getItemViewType returns this for position 0 while the last-played entry is shown, and
     * onCreateViewHolder switches on it.
     */
    public final static int SERMONSERIESLIST_VIEWTYPE_LASTPLAYED = 3;

    /**
     * Starts at ALL, but the constructor overwrites it with its argument. A null argument is
     * replaced by ALL on the next setItems.
     */
    private DISPLAY_FILTER displayFilter=DISPLAY_FILTER.ALL;
    private List<SermonSeriesArea> mAllItems;
    private boolean showLastPlayedItem;

    public SermonSeriesListAdapter(SermonSeriesListFragment fragment, DISPLAY_FILTER filter) {
        super(fragment);
        displayFilter=filter;
    }

    /**
     * Builds a new list in the original order, keeping only items the predicate accepts. The input
     * list is not modified, and empty input gives an empty list.
     */
    public List<SermonSeriesArea> filter(List<SermonSeriesArea> allItems, Predicate<SermonSeriesArea> predicate) {
        List<SermonSeriesArea> filtered = new ArrayList<>();
        for (SermonSeriesArea item :allItems) {
            if (predicate.test(item))
                filtered.add(item);
        }
        return filtered;
    }

    public DISPLAY_FILTER getDisplayFilter() {
        return displayFilter;
    }

    @Override
    public SermonSeriesArea getItem(int position) {
        // While the entry is shown, position 0 has no series and returns null. Later positions
        // shift down by one, so position 3 reads base item 2.
        if (showLastPlayedItem) {
            if (position==0) return null;
            --position;
        }
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        // Adds one for the entry, so 5 filtered series plus the entry gives 6.
        return super.getItemCount() + (showLastPlayedItem ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // fixed id for the "continue listening" entry
        if (showLastPlayedItem&&(position==0)) return -1864430436;
        return super.getItemId(position);
    }

    public int getItemSpan(int position) {
        // A span of 2 lets the entry fill two grid cells; every other row takes one.
        if (getItemViewType(position)==SERMONSERIESLIST_VIEWTYPE_LASTPLAYED) return 2;
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (showLastPlayedItem&&(position==0)) return SERMONSERIESLIST_VIEWTYPE_LASTPLAYED;
        return super.getItemViewType(position);
    }

    public void hideLastPlayedItem() {
        // Notifies only if the entry was visible, so hiding it twice causes no redraw.
        boolean oldState =showLastPlayedItem;
        showLastPlayedItem=false;
        if (oldState) notifyDataSetChanged();
    }

    public boolean isShowLastPlayedItem() {
        return showLastPlayedItem;
    }

    @Override
    public void onBindViewHolder(@NonNull AreaItemHolder<SermonSeriesArea, ? extends ViewDataBinding, SermonSeriesListAdapter, SermonSeriesListFragment> holder, int position) {
        // The entry is bound with null and 0, which its holder ignores. A series row whose getItem
        // returns null is left unbound.
        if (showLastPlayedItem&&(position==0))  {
            holder.bindView(null,0);
        } else {
            SermonSeriesArea item = getItem(position);
            if (item!=null) holder.bindView(item,position);
        }
    }


    @Override
    public AreaItemHolder<SermonSeriesArea, ? extends ViewDataBinding, SermonSeriesListAdapter, SermonSeriesListFragment> onCreateListViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Always builds an image-and-title row, whatever the viewType.
        ItemImageTitleBinding binding = ItemImageTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        SermonSeriesListItemHolder holder = new SermonSeriesListItemHolder(binding, fragment);
        return holder;
    }

    @NonNull
    @Override
    public AreaItemHolder<SermonSeriesArea, ? extends ViewDataBinding, SermonSeriesListAdapter, SermonSeriesListFragment> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case SERMONSERIESLIST_VIEWTYPE_LASTPLAYED:  {
                SermonSeriesListLastPlayedBinding binding = SermonSeriesListLastPlayedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                SermonSeriesLastPlayedHolder holder = new SermonSeriesLastPlayedHolder(binding, fragment);
                return holder;
            }
            default: {
                // The menu listener reads the holder's adapter position when the menu opens, not
                // at creation, because the holder is reused for other positions.
                AreaItemHolder<SermonSeriesArea, ? extends ViewDataBinding, SermonSeriesListAdapter, SermonSeriesListFragment> holder = super.onCreateViewHolder(parent,viewType);
                // A grid card offers the series' context menu as a list row does.
                if (viewType==STYLABLEAREA_VIEWTYPE_GRID) holder.itemView.setOnCreateContextMenuListener((menu, v, menuInfo) -> SermonSeriesListItemHolder.addDeleteItem(menu, v, getItem(holder.getAdapterPosition()), holder.getAdapterPosition()));
                return holder;
            }
        }

    }

    public void refreshContent() {
        // Reapplies the current filter to the stored full list, for example after a series'
        // download state changes.
        setItems(mAllItems);
    }

    public void setDisplayFilter(DISPLAY_FILTER filter) {
        // Choosing the same filter again does nothing. Otherwise the full list is filtered again.
        if (displayFilter!=filter) {
            displayFilter=filter;
            setItems(mAllItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setItems(List<SermonSeriesArea> items) {
        // Keeps the unfiltered list, so series hidden by DOWNLOADS come back when the filter
        // returns to ALL.
        mAllItems=items;
        // Guards against a null filter passed to the constructor before its predicate is read.
        if (displayFilter==null) displayFilter=DISPLAY_FILTER.ALL;
        super.setItems(filter(items,displayFilter.predicate));
        // The RecyclerView is notified on the main thread, whichever thread sets the items.
        fragment.getActivity().runOnUiThread(this::notifyDataSetChanged);
    }

    public boolean showLastPlayedItem() {
        // Returns true only if the entry was hidden. If it was already visible, only row 0 is
        // redrawn to refresh its progress. Otherwise every position shifts, so the whole data set
        // changes.
        boolean wasHidden = !showLastPlayedItem;
        showLastPlayedItem=true;
        if (!wasHidden) notifyItemChanged(0); else notifyDataSetChanged();
        return wasHidden;
    }


    /**
     * Each constant carries the predicate that setItems applies. ALL keeps every series, and
     * DOWNLOADS keeps only series that have downloaded podcasts.
     */
    enum DISPLAY_FILTER {
        ALL(new Predicate<SermonSeriesArea>() { @Override public boolean test(SermonSeriesArea area) {return true;} }),
        DOWNLOADS(new Predicate<SermonSeriesArea>() { @Override public boolean test(SermonSeriesArea area) {return area.isHasDownloadedPodcasts();} });

        private final Predicate<SermonSeriesArea> predicate;

        DISPLAY_FILTER(Predicate<SermonSeriesArea> predicate) {
            this.predicate=predicate;
        }

    }


}
