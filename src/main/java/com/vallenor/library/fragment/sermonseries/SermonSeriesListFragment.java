/*
 * Shows a church's sermon series as a pull-to-refresh list or grid that can switch between all
 * series and only series with finished downloads, with an optional "last played" row at the top.
 * onCreate takes the view models from the activity, and onCreateView registers three observers on
 * them, so onCreate must run first. The last-played download items go to onLastPlayedItemLoaded,
 * which selects the matching area; the selected area comes back through onLastPlayedPodCastArea,
 * which adds the row. All download items go to onDownloadItemsLoaded, which refilters the series.
 * The filter flag showOnlyDownload is shared by the adapter setup, the options menu and
 * checkEmptyDownloads, and checkEmptyDownloads swaps the list for a sized "no downloads" message.
 */
package com.vallenor.library.fragment.sermonseries;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.area.AbstractStylableFeedArea;
import com.vallenor.library.area.SermonSeriesArea;
import com.vallenor.library.area.SermonSeriesListArea;
import com.vallenor.library.downloadManager.DownloadItem;
import com.vallenor.library.downloadManager.DownloadItemViewModel;
import com.vallenor.library.fragment.common.AreaItemHolder;
import com.vallenor.library.fragment.common.StylableAbstractPullToRefreshListAreaFragment;
import com.vallenor.library.fragment.common.StyleableGridItemDecoration;
import com.vallenor.library.model.Icon;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.view.AppBarLayoutNoEmptyScrollBehavior;
import com.vallenor.library.viewmodel.AreaViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter type is always SermonSeriesListAdapter, so the casts of adapter throughout rely on
 * createItemsAdapter.
 */
public class SermonSeriesListFragment extends StylableAbstractPullToRefreshListAreaFragment<SermonSeriesArea, SermonSeriesListArea, SermonSeriesListFragment, AreaItemHolder<SermonSeriesArea, ? extends ViewDataBinding, SermonSeriesListAdapter, SermonSeriesListFragment>> {
    private final static String TAG = SermonSeriesListFragment.class.getSimpleName();
    private static final boolean DEBUG = false;


    /**
     * Set in onCreateView; it is expanded before the empty message is sized against its height and
     * position.
     */
    private AppBarLayout mAppBarLayout;
    /**
     * Area for last played sermonserie
     */
    private AreaViewModel<AbstractFeedArea> mLastPlayedSermonSerieAreaViewModel;
    /**
     * Taken from the activity's ViewModelProvider, so the instance lives with the activity rather
     * than with this fragment.
     */
    DownloadItemViewModel mDownloadItemViewModel;

    /**
     * Last played area
     */
    private AbstractFeedArea<PodCast, ?> lastPlayedArea;
    /**
     * Last played sermon of acorresponding area
     */
    private PodCast lastPlayedSermon;

    /**
     * Most recently updated in-progress item of this church, or null when none exists or a track
     * is currently playing.
     */
    private DownloadItem lastPlayedItem;
    /**
     * Records that the row was requested, so the hide step below runs once per shown row.
     */
    private boolean shownLastPlayed = false;
    /**
     * Root returned by the superclass; its height is the space the empty message is fitted into.
     */
    private View mTopView;
    private View mNoDownloadedMessage;


    public SermonSeriesListFragment() {
        super();
    }

    /**
     * Menu icon while all series are listed; the downloaded icon replaces it once the filter is
     * on.
     */
    private final Icon showAllIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf019);
    private final Icon showDownloadedIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf0c2);
    /**
     * Read once by createItemsAdapter for the first filter; later changes go through
     * setDisplayFilter.
     */
    boolean showOnlyDownload = false;

    /**
     * setHasOptionsMenu is needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called at
     * all.
     */
    public static SermonSeriesListFragment newInstance(Bundle xtras) {
        SermonSeriesListFragment fragment = new SermonSeriesListFragment();
        fragment.setArguments(xtras);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    /**
     * Example: A in progress updated at 10:00, B in progress at 10:05, neither playing, so B is
     * kept; if any item is playing the scan stops with null and the row is hidden.
     */
    private void onLastPlayedItemLoaded(List<DownloadItem> downloadItems) {
        if (downloadItems != null && downloadItems.size() > 0) {
            // Each list is scanned afresh: the item chosen from an earlier list may be finished or gone.
            this.lastPlayedItem = null;
            for (DownloadItem downloadItem : downloadItems) {
                if (downloadItem.isPlaying) {
                    // A track that is still playing means no last played item is shown
                    this.lastPlayedItem = null;
                    break;
                }

                // The comparison is strict, so on equal update times the item listed first stays
                // chosen.
                if (downloadItem.isPlayInProgress() && (this.lastPlayedItem == null || downloadItem.getLastPlayUpdate().after(this.lastPlayedItem.getLastPlayUpdate()))) {
                    this.lastPlayedItem = downloadItem;
                }
            }

            if (lastPlayedItem != null && !lastPlayedItem.isPlaying()) {
                // The area comes from the church by id; if no area matches, control falls through
                // to the hide step.
                lastPlayedArea = (AbstractFeedArea) church.getAreaById(lastPlayedItem.getAreaId());
                if (lastPlayedArea != null) {
                    shownLastPlayed = true;
                    // Selecting the area fires onLastPlayedPodCastArea through the view model
                    // observer, which shows the row; an area already selected and emitted is not
                    // emitted again, so the row is shown here.
                    if (!mLastPlayedSermonSerieAreaViewModel.selectArea(church, lastPlayedArea.getId())
                            && mLastPlayedSermonSerieAreaViewModel.getSelectedArea().getValue() == lastPlayedArea)
                        onLastPlayedPodCastArea(lastPlayedArea);
                    // Skips the hide step, which handles a null or empty list, no in-progress
                    // item, a playing item or an unknown area.
                    return;
                }
            }
        }

        this.lastPlayedItem = null;
        if (shownLastPlayed) {
            shownLastPlayed = false;
            ((SermonSeriesListAdapter) adapter).hideLastPlayedItem();
            // The row counted as an item, so the downloads view may be empty now.
            checkEmptyDownloads();
        }

    }

    /**
     * Marks the series that have a finished download of this church and, when that changed on a
     * download or delete, filters the list again.
     */
    private void onDownloadItemsLoaded(List<DownloadItem> downloadItems) {
        // Becomes true only when some series' flag flips, so progress updates that finish nothing
        // cause no refilter.
        boolean changed = false;
        // Iterates a new list holding the entries, not the entries list itself.
        for (SermonSeriesArea series : new ArrayList<>(area.getEntries())) {
            boolean downloaded = false;
            for (DownloadItem item : downloadItems) {
                // The OR keeps one match sticky: a single COMPLETED item of this church with the
                // series' id marks the series downloaded, whatever the other items are.
                downloaded |= church.getId().equals(item.getChurchId()) && series.getId().equals(item.getAreaId()) && item.getDownloadStatus() == Status.COMPLETED.getValue();
            }
            changed |= downloaded != series.isHasDownloadedPodcasts();
            series.setHasDownloadedPodcasts(downloaded);
        }
        if (changed) {
            ((SermonSeriesListAdapter) adapter).refreshContent();
            checkEmptyDownloads();
        }
    }

    /**
     * Shows the message only in downloads mode with no adapter items. Sizing needs mTopView's
     * height, so before the first layout the sizing waits for the next layout change.
     */
    final void checkEmptyDownloads() {
        if (showOnlyDownload && adapter.getItemCount() <= 0) {
            mNoDownloadedMessage.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            if (mTopView.isLaidOut()) {
                showNoDownloadsMessage();
            } else {
                mTopView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The listener removes itself so the sizing happens once per deferral.
                        mTopView.removeOnLayoutChangeListener(this);
                        showNoDownloadsMessage();
                    }
                });
            }
        } else {
            hideNoDownloadsMessage();
        }
    }


    /**
     * Acts only when the list is hidden, so repeated calls in the normal state change nothing.
     */
    private void hideNoDownloadsMessage() {
        if (swipeRefreshLayout.getVisibility() != View.VISIBLE) {
            mNoDownloadedMessage.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the message fill the space below the app bar. Example: top view 1800 px, app bar 400
     * px at y 0, top margin 20 gives a height of 1380.
     */
    private void showNoDownloadsMessage() {
        mAppBarLayout.setExpanded(true, true);

        int topOfLayoutLocation = mTopView.getHeight();
        int heightOfAppbarLayout = mAppBarLayout.getHeight();
        int coordinatorOffset = (int) mAppBarLayout.getY();


        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mNoDownloadedMessage.getLayoutParams();
        layoutParams.height = topOfLayoutLocation - heightOfAppbarLayout - coordinatorOffset - layoutParams.topMargin;

        mNoDownloadedMessage.setLayoutParams(layoutParams);
    }

    /**
     * Uses the flag's value at creation time, so a recreated adapter keeps the current mode.
     */
    @Override
    protected SermonSeriesListAdapter createItemsAdapter(Bundle savedInstanceState) {

        SermonSeriesListAdapter.DISPLAY_FILTER filter = SermonSeriesListAdapter.DISPLAY_FILTER.ALL;
        if (showOnlyDownload) {
            filter = SermonSeriesListAdapter.DISPLAY_FILTER.DOWNLOADS;
        }
        return new SermonSeriesListAdapter(this, filter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sermon_series_list;
    }


    /**
     * Returns null when a decoration already exists, the area is missing or not loaded, or the
     * display type is not GRID.
     */
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(SermonSeriesListArea sermonSeriesArea) {
        RecyclerView.ItemDecoration decoration = null;
        if (this.itemDecoration == null) {
            if (sermonSeriesArea != null && sermonSeriesArea.isLoaded()) {
                if (sermonSeriesArea.getDisplayType() == AbstractStylableFeedArea.DISPLAY_TYPE.GRID) {
                    decoration = new StyleableGridItemDecoration(sermonSeriesArea) {
                        @Override
                        protected int getChildCount(View view, RecyclerView parent, RecyclerView.State state) {
                            // The top row is left out of the grid's count. Example: 7 adapter
                            // items with the row shown give 6 grid children.
                            return adapter.getItemCount() - (((SermonSeriesListAdapter) adapter).isShowLastPlayedItem() ? 1 : 0);
                        }

                        @Override
                        protected int getChildIndex(View view, RecyclerView parent, RecyclerView.State state) {
                            // Shifts indices past the row, so adapter position 3 becomes grid
                            // index 2 and columns start after it.
                            return super.getChildIndex(view, parent, state) - (((SermonSeriesListAdapter) adapter).isShowLastPlayedItem() ? 1 : 0);
                        }

                        @Override
                        public void getItemOffsets(Rect offsets, View view, RecyclerView parent, RecyclerView.State state) {
                            // Uses the unshifted index, so position 0 is the last played row when
                            // that row is shown.
                            int mChildIndex = super.getChildIndex(view, parent, state);
                            // The last played row at the top gets no grid offsets
                            if (!((SermonSeriesListAdapter) adapter).isShowLastPlayedItem() || mChildIndex > 0) {
                                super.getItemOffsets(offsets, view, parent, state);
                            } else {
                                offsets.set(0, 0, 0, 0);
                            }

                        }
                    };
                }
            }
        }
        return decoration;
    }

    /**
     * Installs the fragment's lookup on grid managers, so each position's span comes from the
     * adapter.
     */
    @Override
    protected LinearLayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = super.createLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup sizeLookup = gridLayoutManager.getSpanSizeLookup();
            if (sizeLookup != this.mSpanSizeLookup) {
                gridLayoutManager.setSpanSizeLookup(this.mSpanSizeLookup);
            }
        }

        return layoutManager;
    }

    /**
     * Returns 0 while no adapter exists yet; otherwise the adapter gives the span of each
     * position.
     */
    public final GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return adapter != null ? ((SermonSeriesListAdapter) adapter).getItemSpan(position) : 0;
        }
    };

    public AbstractFeedArea<PodCast, ?> getLastPlayedArea() {
        return lastPlayedArea;
    }

    public DownloadItem getLastPlayedItem() {
        return lastPlayedItem;
    }

    /**
     * Filled by onLastPlayedPodCastArea; null until an area has been selected.
     */
    public PodCast getLastPlayedSermon() {
        return lastPlayedSermon;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The context menu item's group id is used as the adapter position of the chosen series.
        int index = item.getGroupId();
        SermonSeriesArea archivedSermonArea = this.adapter.getItem(index);


        //@formatter:off
        new LibApplication.ChurchLogoLoadingTask() {
            // Runs once the church logo bitmap has loaded; the logo becomes the dialog icon.
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                AlertDialog.Builder adb = new AlertDialog.Builder(activity).setTitle(R.string.menu_sermonserieslist_item_delete).setIcon(new BitmapDrawable(activity.getResources(), bitmap)).setMessage(getString(R.string.dialog_sermonserieslist_item_delete_dialog_text, archivedSermonArea.getTitle())).setPositiveButton(R.string.dialog_sermonserieslist_item_delete_dialog_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Deletes every download item of this series for this church.
                        mDownloadItemViewModel.deleteDownloadItemsFromArea(church, archivedSermonArea.getId());

                        View v = getView();
                        Snackbar.make(v, getString(R.string.menu_sermonserieslist_delete_all_message, archivedSermonArea.getTitle()), Snackbar.LENGTH_LONG).show();

                        // The same filter again changes nothing; the list drops the series once
                        // the delete reaches the download rows (onDownloadItemsLoaded).
                        if (showOnlyDownload) {
                            ((SermonSeriesListAdapter) adapter).setDisplayFilter(SermonSeriesListAdapter.DISPLAY_FILTER.DOWNLOADS);
                        }
                        // Runs on the current adapter count; onDownloadItemsLoaded checks again
                        // once the rows change.
                        checkEmptyDownloads();


                    }

                });
                // A null listener still dismisses the dialog, so cancel deletes nothing.
                adb.setNegativeButton(R.string.cancel, null);
                activity.showDialog(adb);
            }
        }.execute(church.getId());
        //@formatter:on

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key gives this screen its own AreaViewModel instance, separate from other
        // AreaViewModels in the activity.
        mLastPlayedSermonSerieAreaViewModel = new ViewModelProvider(activity).get("LAST_PLAYED_PODCAST", AreaViewModel.class);
        mDownloadItemViewModel = new ViewModelProvider(activity).get(DownloadItemViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sermonserie, menu);
    }


    /**
     * The observers are tied to the view lifecycle, so they stop when the view is destroyed and
     * are registered again with each new view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTopView = super.onCreateView(inflater, container, savedInstanceState);
        mAppBarLayout = mTopView.findViewById(R.id.app_bar);
        mNoDownloadedMessage = mTopView.findViewById(R.id.no_downloaded);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        // The custom behavior gets both the app bar and the recycler view.
        layoutParams.setBehavior(new AppBarLayoutNoEmptyScrollBehavior(mAppBarLayout, mRecyclerView));

        mLastPlayedSermonSerieAreaViewModel.getSelectedArea().observe(getViewLifecycleOwner(), this::onLastPlayedPodCastArea);

        mDownloadItemViewModel.getLastPlayedDownloadItems(church.getId()).observe(getViewLifecycleOwner(), downloadItems -> {
            onLastPlayedItemLoaded(downloadItems);
        });
        mDownloadItemViewModel.getAllDownloadItems().observe(getViewLifecycleOwner(), this::onDownloadItemsLoaded);
        return mTopView;
    }

    /**
     * Ignores a null area or a missing item; the sermon is looked up in lastPlayedArea by the
     * item's id.
     */
    public void onLastPlayedPodCastArea(AbstractFeedArea area) {
        if (area != null && lastPlayedItem != null) {
            lastPlayedSermon = lastPlayedArea.getEntryById(lastPlayedItem.getItemId());
            // The position is read before the row is added, so it reflects the list as the user
            // saw it.
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Only scroll back to the top when the list is already at the top
            if (((SermonSeriesListAdapter) adapter).showLastPlayedItem() && firstVisibleItem == 0) {
                layoutManager.scrollToPosition(0);
            }


        }

    }

    /**
     * Flips the mode, rebuilds the menu through onPrepareOptionsMenu, refilters the adapter and
     * updates the empty message.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.menu_sermonserieslist_type) {
            showOnlyDownload = !showOnlyDownload;
            activity.supportInvalidateOptionsMenu();
            if (showOnlyDownload) {
                ((SermonSeriesListAdapter) adapter).setDisplayFilter(SermonSeriesListAdapter.DISPLAY_FILTER.DOWNLOADS);
            } else {
                ((SermonSeriesListAdapter) adapter).setDisplayFilter(SermonSeriesListAdapter.DISPLAY_FILTER.ALL);
            }
            checkEmptyDownloads();
            handled = true;

        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_sermonserieslist_type);
        // The title names the mode a tap switches to: in downloads mode it offers "view all",
        // otherwise "view downloaded".
        if (showOnlyDownload) {
            showDownloadedIcon.setAsMenuIcon(church, item);
            item.setTitle(R.string.menu_sermonserieslist_view_all);
        } else {
            showAllIcon.setAsMenuIcon(church, item);
            item.setTitle(R.string.menu_sermonserieslist_view_downloaded);
        }

    }

    /**
     * Refreshes the list and the empty message each time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SermonSeriesListAdapter) this.adapter).refreshContent();
        checkEmptyDownloads();
    }

    @Override
    public void selectEntry(SermonSeriesArea sermonSerieArea) {

        Bundle extras = new Bundle();
        // Passes the current filter so the opened series is filtered the same way: downloads mode
        // maps to FILTER_BY_DOWNLOAD and any other filter to FILTER_BY_ALL.
        extras.putString("com.vallenor.library.fragment.sermonseries.SermonSerieFragment.XTRA_FILTER", ((SermonSeriesListAdapter) adapter).getDisplayFilter() == SermonSeriesListAdapter.DISPLAY_FILTER.DOWNLOADS ? "FILTER_BY_DOWNLOAD" : "FILTER_BY_ALL");
        this.activity.handleClick(sermonSerieArea, extras, false);
    }


}
