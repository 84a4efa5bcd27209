/*
 * Mirrors a feed area's entries in its own list copy and binds each to a holder. loadItemsPage
 * asks the area for a page and clears it first on page 0. refresh then calls refreshAdapter, which
 * copies the entries and swaps them in on the UI thread, notifying either a full change or an
 * inserted range. Item ids are stable and built from the entry's id and title hashes.
 */
package com.vallenor.library.fragment.common;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

public abstract class AbstractAreaItemsAdapter<I extends Entry, A extends AbstractFeedArea<I,DF>, DF extends AbstractFragment, VH extends AreaItemHolder<I, ? extends ViewDataBinding, ?, ?>,LF extends AbstractFragment<A, ?>> extends RecyclerView.Adapter<VH> {

    private static final String TAG = AbstractAreaItemsAdapter.class.getSimpleName();
    private final static boolean DEBUG = false;

    /**
     * Source of the area, resources and activity that the adapter reaches through it.
     */
    public LF fragment;

    /**
     * A copy, replaced whole through setItems, so the area can change without touching the list
     * RecyclerView is reading.
     */
    private List<I> mItems;

    public AbstractAreaItemsAdapter(LF fragment) {
        this.fragment = fragment;
        this.setHasStableIds(true);
        // Stable ids are turned on and a first copy of the area's entries is taken before any row
        // is built.
        this.setItems(new ArrayList<I>(this.getArea().getEntries()));
    }

    protected A getArea() {
        return fragment.getArea();
    }

    protected Resources getResources() {
        return fragment.getResources();
    }

    public LibAbstractActivity getActivity() {
        return (LibAbstractActivity) fragment.getActivity();
    }

    public I getItem(int position) {
        // A position past the end gives null, which onBindViewHolder skips.
        return (getItems()!=null && getItems().size() > position)?getItems().get(position):null;
    }

    @Override
    public int getItemCount() {
        return ((getItems()!=null)?getItems().size():0);
    }

    @Override
    public long getItemId(int position) {
        I item = getItem(position);
        String title = item.getTitle();
        if (title==null) {
            // A fixed fallback title lets an entry with a null title still be hashed.
            title="DUMMY TITLE";
        }
        // The id hash fills the high half and the title hash the low half, so entries share an id
        // only when both hashes match.
        long id =  ((long) item.getId().hashCode() << 32) | (title.hashCode() & 0xFFFFFFFFL);
        return id;
    }

    public List<I> getItems() {
        return mItems;
    }

    public boolean isLoaded() {
        // Loaded means the area says so and the adapter holds exactly the area's entry count; with
        // 40 expected and 20 held it returns false.
        int expected = this.getArea()!=null?this.getArea().getEntriesCount():0;
        return (this.getArea()!=null && this.getArea().isLoaded() && this.getItemCount() == expected);
    }

    public int loadItemsPage(int page) throws IOException, ParseException, ParserConfigurationException, JSONException, SAXException {
        A area = this.getArea();

        int newItems = 0;
        // Page 0 restarts the feed, so old entries are dropped before loading; later pages are
        // appended.
        if (page == 0) {
            area.clearEntriesForRefresh();
        }

        newItems = area.loadEntries(page);
        return newItems;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        I item = getItem(position);
        if (item!=null) {
            holder.bindView(item, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        // The holder lets go of its entry before RecyclerView reuses it.
        holder.unbindViewEntry();
        super.onViewRecycled(holder);
    }

    public int refresh(final int page) throws IOException, ParseException, ParserConfigurationException, JSONException, SAXException {
        // Taken before loading, so refreshAdapter knows where the new rows begin.
        int oldCount = this.getItemCount();
        int newItems = this.loadItemsPage(page);
        // If the fragment is no longer live, no UI update is posted and 0 is returned even if
        // entries were loaded.
        if (AbstractFragment.isLiveFragment(fragment)) {
            this.refreshAdapter(page, oldCount);
            return newItems;
        }
        return 0;
    }

    public void refreshAdapter(final int page, final int oldCount) {
        List<I> entries = this.getArea().getEntries();
        // A null entry list becomes an empty list so the UI thread never sees null.
        final List<I> items = (entries == null) ? Collections.<I>emptyList() : new ArrayList<I>(entries);

        // The list is replaced and RecyclerView notified on the main thread, together, so a layout
        // never sees a count it was not told of.
        fragment.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                setItems(items);
                // Page 0 redraws everything unless the list is empty; a later page inserts from
                // oldCount, so 20 old and 30 new items insert 10 at position 20, and an oldCount
                // of 0 sends no notice.
                if (page == 0) {
                    if (mItems.size() > 0) {
                        AbstractAreaItemsAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    if (oldCount > 0) {
                        AbstractAreaItemsAdapter.this.notifyItemRangeInserted(oldCount, mItems.size() - oldCount);
                    }
                }
            }
        });
    }

    public void setItems(List<I> mItems) {
        this.mItems = mItems;
    }

}
