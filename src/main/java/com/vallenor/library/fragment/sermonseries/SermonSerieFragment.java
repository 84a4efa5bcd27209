/*
 * Lists the sermons of one series through SermonAdapter and SermonHolder, using the area, church,
 * app and adapter that the base class supplies. When the filter argument asks for downloads, the
 * view also observes the database's completed download items for this church and area. Each new
 * list goes to the adapter, which from then on keeps only the entries whose id is among them. Each
 * row shows the title and a line of date and author.
 */
package com.vallenor.library.fragment.sermonseries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallenor.library.area.SermonSeriesArea;
import com.vallenor.library.databinding.SermonSerieItemBinding;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.downloadManager.DownloadItem;
import com.vallenor.library.fragment.common.AbstractAreaItemsAdapter;
import com.vallenor.library.fragment.common.AbstractPullToRefreshListAreaFragment;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.util.DateUtils;
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The sermons of one series; with XTRA_FILTER = FILTER_BY_DOWNLOAD only the downloaded ones. A tap
 * opens the sermon beside the list.
 */
public class SermonSerieFragment extends AbstractPullToRefreshListAreaFragment<PodCast, SermonSeriesArea, TwoPanelChurchFragment, SermonSerieFragment.SermonHolder> {

    /**
     * Argument key; only the value "FILTER_BY_DOWNLOAD" turns the filter on, and any other value,
     * or none, shows the whole series.
     */
    private static final String XTRA_FILTER = "com.vallenor.library.fragment.sermonseries.SermonSerieFragment.XTRA_FILTER";

    @Override
    protected SermonAdapter createAdapter(Bundle savedInstanceState) {
        return new SermonAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // The observer is bound to the view's lifecycle, so it stops with the view. It is only
        // added when an area exists, because the query needs the area's id.
        if (area != null && getArguments() != null && "FILTER_BY_DOWNLOAD".equals(getArguments().getString(XTRA_FILTER))) {
            // Only rows with Status.COMPLETED count, so downloads still running or failed stay
            // hidden.
            app.getDatabase().downloadableItemDao().getItemsByAreaWithStatus(church.getId(), area.getId(), new int[]{Status.COMPLETED.getValue()})
                    .observe(getViewLifecycleOwner(), items -> ((SermonAdapter) adapter).setDownloaded(items));
        }
        return view;
    }

    static class SermonAdapter extends AbstractAreaItemsAdapter<PodCast, SermonSeriesArea, TwoPanelChurchFragment, SermonHolder, SermonSerieFragment> {

        /**
         * Item ids of the downloaded sermons; null shows every sermon.
         */
        private Set<String> downloadedIds;

        SermonAdapter(SermonSerieFragment fragment) {
            super(fragment);
        }

        /**
         * Rebuilds the id set from the given downloads, then filters the area's full entry list
         * again through setItems. An empty download list leaves a non-null empty set, so the
         * series then shows no sermons rather than all of them.
         */
        void setDownloaded(List<DownloadItem> items) {
            downloadedIds = new HashSet<>();
            for (DownloadItem item : items) {
                downloadedIds.add(item.getItemId());
            }
            setItems(getArea().getEntries());
            notifyDataSetChanged();
        }

        @Override
        public void setItems(List<PodCast> items) {
            // A null set means no download list has arrived yet, so everything shows; a null list
            // passes through unchanged.
            if (downloadedIds == null || items == null) {
                super.setItems(items);
                return;
            }
            final List<PodCast> filtered = new ArrayList<>();
            // Iterates while holding the list's own lock, so a writer that locks the same list
            // can't change it mid-loop. Example: entries a, b and c with downloads {b} give [b].
            synchronized (items) {
                for (PodCast item : items) {
                    if (downloadedIds.contains(item.getId())) filtered.add(item);
                }
            }
            super.setItems(filtered);
        }

        @NonNull
        @Override
        public SermonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SermonHolder(SermonSerieItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), fragment);
        }
    }

    static class SermonHolder extends AreaItemHolder<PodCast, SermonSerieItemBinding, SermonAdapter, SermonSerieFragment> {

        SermonHolder(SermonSerieItemBinding binding, SermonSerieFragment fragment) {
            super(binding, fragment);
        }

        @Override
        public void bindViewEntry() {
            binding.itemTitle.setText(entry.getTitle());
            // A missing date becomes an empty string, so a sermon with only an author shows " - "
            // followed by the author.
            final String date = entry.getDate() != null ? DateUtils.formatMediumDate(activity, entry.getDate()) : "";
            binding.itemDescription1.setText(entry.getAuthorName() != null ? date + " - " + entry.getAuthorName() : date);
        }
    }
}
