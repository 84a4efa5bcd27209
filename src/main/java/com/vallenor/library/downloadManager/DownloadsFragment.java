/*
 * Shows the download list in a RecyclerView fed by a ViewModel's LiveData, and adds a contextual
 * action mode for selecting and deleting downloads. onCreateView wires the adapter, an observer
 * that shows the empty message when there are no rows, and a LiveData observer that swaps in each
 * new list and invalidates the options menu. A long press on a row starts the action mode. From
 * then on the fragment's multiSelect flag and selectedUrls set, which every view holder reads,
 * decide whether rows show checkboxes and which ones are checked. Leaving the action mode clears
 * both and rebinds every row.
 */
package com.vallenor.library.downloadManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.databinding.DownloadItemBinding;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.BannerHelper;
import com.vallenor.library.util.Utils;
import com.vallenor.library.view.NpaLinearLayoutManager;
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadsFragment extends AbstractFragment {

    private static final String TAG = DownloadsFragment.class.getSimpleName();
    private static final boolean DEBUG = false;

    protected BannerHelper bannerHelper;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private DownloadItemAdapter mAdapter;
    private DownloadItemViewModel mDownloadItemViewModel;
    private View mEmptyMessage;
    /**
     * True only between onCreateActionMode and onDestroyActionMode; each view holder reads it in
     * bind to choose between checkbox mode and click mode.
     */
    private boolean multiSelect = false;
    /**
     * Set by a row's long press and cleared when the mode ends; updateActionBar dereferences it,
     * so selectUrl must only run while an action mode is active.
     */
    private ActionMode actionMode;
    /**
     * Selection is keyed by download URL rather than position, so it survives the adapter's list
     * being replaced, and checking the same row twice counts once.
     */
    private Set<String> selectedUrls = new HashSet<>();

    public static DownloadsFragment newInstance(final Bundle args) {
        final DownloadsFragment fragment = new DownloadsFragment();
        fragment.setArguments(args);
        fragment.setHasOptionsMenu(true);
        fragment.setSetTitleOnAreaLoad(true);
        return fragment;
    }

    /**
     * Called from a row's checkbox listener and from its long press; every change refreshes the
     * subtitle and menu so they match the set.
     */
    private void selectUrl(String url, boolean selected) {
        if (selected) {
            selectedUrls.add(url);
        } else {
            selectedUrls.remove(url);
        }

        updateActionBar();
    }

    /**
     * Needs a live actionMode whose menu_downloads is already inflated. With 3 of 5 rows selected,
     * the subtitle uses the plural string with count 3, delete is enabled at full alpha, and
     * select-all gets the indeterminate icon; 0 or 5 selected switch to the other two icons.
     */
    private void updateActionBar() {
        actionMode.setSubtitle(getResources().getQuantityString(R.plurals.download_selected_items,
                selectedUrls.size(), selectedUrls.size()));

        Menu menu = actionMode.getMenu();

        MenuItem deleteAll = menu.findItem(R.id.menu_downloads_deleteAll);
        // With nothing selected, delete is disabled and drawn at alpha 130 of 255.
        boolean enabled = selectedUrls.size() > 0;
        deleteAll.setEnabled(enabled)
                .getIcon().setAlpha(enabled ? 255 : 130);

        int iconRes = R.drawable.ic_check_box_indeterminate_white_20dp;
        if (selectedUrls.size() == 0) {
            iconRes = R.drawable.ic_check_box_white_20dp;
        } else if (selectedUrls.size() == mAdapter.getItemCount()) {
            iconRes = R.drawable.ic_check_box_outline_white_20dp;
        }

        menu.findItem(R.id.menu_downloads_selectAll)
                .setIcon(iconRes);

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an area the fragment shows the empty layout and skips all setup below, so the
        // adapter, ViewModel and view fields stay null.
        if(area == null)
            return inflater.inflate(R.layout.fragment_empty, container, false);

        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        mEmptyMessage = view.findViewById(R.id.empty_message);
        bannerHelper = new BannerHelper(activity);

        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new NpaLinearLayoutManager(activity);

        // Apply the layout manager to RecyclerView
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Initialize an adapter instance
        mAdapter = new DownloadItemAdapter();


        // Keeps the empty message in step with the row count on full reloads, inserts and
        // removals; setDownloadItems reaches onChanged through notifyDataSetChanged.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            void updateEmptyMessage() {
                mEmptyMessage.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyMessage();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyMessage();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyMessage();
            }
        });

        // Attach the adapter to the recyclerview to populate items
        mRecyclerView.setAdapter(mAdapter);

        // Change layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // Scoped to this fragment, so the ViewModel and its LiveData outlive configuration changes
        // while the fragment exists.
        mDownloadItemViewModel = new ViewModelProvider(this).get(DownloadItemViewModel.class);

        // Tied to the view lifecycle, so the observer goes away with the view and is added again
        // with the next one; each emission replaces the adapter's whole list.
        mDownloadItemViewModel.getAllDownloadItems().observe(getViewLifecycleOwner(), new Observer<List<DownloadItem>>() {
            @Override
            public void onChanged(List<DownloadItem> downloadItems) {
                mAdapter.setDownloadItems(downloadItems);
                activity.invalidateOptionsMenu();
            }
        });

        bannerHelper.setBanner(this, view, getArea().getBannerURL(), null, null, true);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Finishing here runs onDestroyActionMode, which clears the selection and notifies the
        // adapter before the views are torn down.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        super.onDestroyView();
    }

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if(R.id.menu_downloads_deleteAll == item.getItemId()) {
                if (selectedUrls.size() > 0) {
                    // Reads the adapter's current list directly; a selected URL with no matching
                    // item in it contributes nothing.
                    List<DownloadItem> data = mAdapter.downloadItems;

                    // filter out DownloadItems that are not selected
                    List<DownloadItem> selections = new ArrayList<>();
                    // For each selected URL the inner loop stops at the first item with that URL,
                    // so each URL adds at most one item.
                    for (String url : selectedUrls) {
                        for (DownloadItem downloadItem : data) {
                            if (url.equals(downloadItem.url)) {
                                selections.add(downloadItem);
                                break;
                            }
                        }
                    }

                    // Finishing the mode afterwards runs onDestroyActionMode, which clears
                    // selectedUrls and returns rows to click mode.
                    mDownloadItemViewModel.deleteDownloadItemsFromArea(getChurch(), null,
                            selections.toArray(new DownloadItem[0]));
                    mode.finish();
                }
            } else if(R.id.menu_downloads_selectAll == item.getItemId()) {
                // Select-all toggles on count: with 4 of 4 selected it clears the set, otherwise
                // it adds every row's URL.
                if (selectedUrls.size() == mAdapter.getItemCount()) {
                    selectedUrls.clear();
                } else {
                    for (DownloadItem downloadItem: mAdapter.downloadItems) {
                        selectedUrls.add(downloadItem.url);
                    }
                }
                // Rebinding every row pushes the new checked states into the checkboxes.
                mAdapter.notifyDataSetChanged();
                updateActionBar();
            }

            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Set before the notify so the rebind shows checkboxes on every row.
            multiSelect = true;

            mAdapter.notifyDataSetChanged();

            // The menu is inflated here because startSupportActionMode calls this method, and the
            // long press then calls selectUrl, whose updateActionBar looks up these items.
            mode.getMenuInflater().inflate(R.menu.menu_downloads, menu);
            mode.setTitle(area.getTitle());

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Flag and set are cleared before notifying, so the rebind hides the checkboxes and
            // restores the row click listeners.
            multiSelect = false;
            selectedUrls.clear();
            mAdapter.notifyDataSetChanged();
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Nothing is changed at prepare time; updateActionBar adjusts the menu instead.
            return false;
        }
    };


    /**
     * The fragment reads downloadItems directly for select-all and delete, so it must be the same
     * list the rows were bound from.
     */
    private class DownloadItemAdapter extends RecyclerView.Adapter<DownloadItemViewHolder> {

        private List<DownloadItem> downloadItems = new ArrayList<>();

        @Override
        public int getItemCount() {
            return downloadItems.size();
        }

        @Override
        public void onBindViewHolder(
                @NonNull DownloadItemViewHolder downloadItemViewHolder, int position) {
            downloadItemViewHolder.bind(downloadItems.get(position));
        }

        @NonNull
        @Override
        public DownloadItemViewHolder onCreateViewHolder(
                @NonNull ViewGroup viewGroup, int viewType) {
            DownloadItemBinding binding = DownloadItemBinding.inflate(
                    LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

            return new DownloadItemViewHolder(DownloadsFragment.this, binding);
        }

        public void setDownloadItems(List<DownloadItem> downloadItems) {
            // Keeps the passed list itself, not a copy, then rebinds every row.
            this.downloadItems = downloadItems;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds an explicit fragment reference, through which it reads multiSelect and selectedUrls
     * and calls selectUrl.
     */
    private static class DownloadItemViewHolder extends RecyclerView.ViewHolder implements
            CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {

        private final DownloadItemBinding binding;
        private final DownloadsFragment fragment;
        private DownloadItem item;

        public DownloadItemViewHolder(
                @NonNull DownloadsFragment fragment, @NonNull DownloadItemBinding binding) {
            super(binding.getRoot());
            this.fragment = fragment;
            this.binding = binding;
            // Both progress drawables are tinted with the theme colour once per holder, not on
            // each bind.
            binding.progressBar.getIndeterminateDrawable().setTint(fragment.getChurch().getThemeColor());
            binding.progressBar.getProgressDrawable().setTint(fragment.getChurch().getThemeColor());
        }

        public void bind(DownloadItem item) {
            DownloadItem.StatusData data = item.getStatusIconAndLabel();
            this.item = item;
            // Turns plain clicks off; in normal mode the setOnClickListener call below makes the
            // row clickable again.
            itemView.setClickable(false);
            binding.title.setText(item.title);
            binding.area.setText(item.areaTitle);
            // The status label is used as a format string and is given downloaded size, total size
            // and error message, in that order.
            binding.details.setText(String.format(data.label,
                    Utils.readableFileSize(item.downloadedBytes),
                    Utils.readableFileSize(item.size),
                    item.getErrorMessage()));

            // Queued and downloading items show the progress bar; any other status shows the
            // status glyph text.
            if (item.downloadStatus == Status.QUEUED.getValue() ||
                    item.downloadStatus == Status.DOWNLOADING.getValue()) {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.statusGlyph.setVisibility(View.GONE);

                // Max and progress are set in bytes only while downloading with a positive size,
                // e.g. 3 MB of 10 MB gives max 10485760 and progress 3145728.
                if (item.downloadStatus != Status.QUEUED.getValue() && item.getSize() > 0) {
                    binding.progressBar.setMax((int) item.getSize());
                    binding.progressBar.setProgress((int) item.getDownloadedBytes());
                }
            } else {
                binding.progressBar.setVisibility(View.GONE);
                binding.statusGlyph.setVisibility(View.VISIBLE);
                binding.statusGlyph.setText(data.iconString);
            }

            // Clicks are off from the line above and long presses are turned off here, so in
            // action mode only the checkbox reacts.
            if(fragment.multiSelect) {
                // in action mode
                itemView.setLongClickable(false);
                binding.checkbox.setVisibility(View.VISIBLE);
                // this.item already holds the new item, so if a listener left from an earlier bind
                // fires, selectUrl gets the new URL with the state the set already has.
                binding.checkbox.setChecked(fragment.selectedUrls.contains(item.url));
                binding.checkbox.setOnCheckedChangeListener(this);
                binding.checkbox.setClickable(true);

            } else {
                // Setting these listeners makes the row clickable and long-clickable again;
                // removing the checkbox listener stops the hidden checkbox from changing the
                // selection.
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                binding.checkbox.setVisibility(View.GONE);
                binding.checkbox.setOnCheckedChangeListener(null);
                binding.checkbox.setClickable(false);

            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            fragment.selectUrl(this.item.url, isChecked);
        }


        @Override
        public void onClick(View view) {
            // Opens the entry only when the download's area is a feed area that still has the
            // item's entry; otherwise the tap does nothing.
            AbstractArea a = fragment.getChurch().getAreaById(item.getAreaId());

            if(a != null && a instanceof AbstractFeedArea) {
                RecentEntry entry = (RecentEntry) ((AbstractFeedArea) a).getEntryById(item.getItemId());
                if(entry != null) {
                    fragment.activity.handleClick(entry, false);
                }
            }

        }

        @Override
        public boolean onLongClick(View view) {
            // Starting the mode runs onCreateActionMode, which sets multiSelect and inflates the
            // menu. In normal mode the checkbox has no listener, so setChecked alone selects
            // nothing, and the explicit selectUrl call does that.
            fragment.actionMode = fragment.activity.startSupportActionMode(fragment.actionModeCallbacks);
            binding.checkbox.setChecked(true);
            fragment.selectUrl(item.url, true);

            return true;
        }
    }
}
