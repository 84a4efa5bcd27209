/*
 * Shows a feed area's entries in a RecyclerView inside a SwipeRefreshLayout, under a collapsing
 * app bar with an optional banner and FAB. onCreateView builds the list, adapter, listeners and
 * banner, then selectAreaAndObserve asks the AreaViewModel for the area and observes its LiveData;
 * each area delivered goes to setArea, which treats it as a finished first-page load.
 * Pull-to-refresh and endless scrolling go through startLoading, which cancels any running loader
 * before starting a new FeedAreaItemsLoaderAsyncTask. onItemsLoadComplete unfreezes the list,
 * stops the spinner, refreshes the adapter and reapplies saved scroll and banner state. Scroll
 * state, background color and banner data are kept in fields across view recreation, and partly in
 * the Bundle.
 */
package com.vallenor.library.fragment.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.FabHelper;
import com.vallenor.library.R;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.Entry;
import com.vallenor.library.util.BannerHelper;
import com.vallenor.library.util.DeviceUtil;
import com.vallenor.library.view.EndlessRecyclerViewScrollListener;
import com.vallenor.library.view.NpaLinearLayoutManager;
import com.vallenor.library.viewmodel.AreaViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

/**
 * Subclasses supply the adapter through createAdapter; the view fields are rebuilt in
 * onCreateView, while the layout manager, adapter, view pool and saved-state fields outlive a
 * destroyed view.
 */
public abstract class AbstractPullToRefreshListAreaFragment<I extends Entry, A extends AbstractFeedArea<I, F>, F extends AbstractFragment, VH extends AreaItemHolder<I, ?, ?, ?>> extends AbstractFragment<A, ChurchActivity> {
    /**
     * Bundle key for the layout manager's saved scroll state.
     */
    private static final String SAVEDSTATE_RECYCLER = "SAVEDSTATE_RECYCLER";
    private static final String SAVEDSTATE_BANNER_URL = "SAVEDSTATE_BANNER_URL";
    /**
     * Bundle key for the color last passed to setBackgroundColor.
     */
    private static final String SAVEDSTATE_BGCOLOR = "SAVEDSTATE_BGCOLOR";
    private static final String SAVEDSTATE_BANNER_HEIGHT = "SAVEDSTATE_BANNER_HEIGHT";
    private static final boolean DEBUG = false;
    private static final String TAG = AbstractPullToRefreshListAreaFragment.class.getSimpleName();




    //region Feed Area Config

    /** Used for controlling the expansion of Appbar Layout. */
    protected AppBarLayout appBarLayout;
    /** Its scroll flags are toggled depending on whether the list can scroll. */
    protected CollapsingToolbarLayout collapsingToolbar;
    /**
     * Only detached from the RecyclerView in onDestroyView, so createLayoutManager can hand the
     * same instance to the next view.
     */
    protected LinearLayoutManager layoutManager;
    protected RecyclerView.ItemDecoration itemDecoration;
    /**
     * Created once while null and reattached to each new RecyclerView.
     */
    protected AbstractAreaItemsAdapter<I, A, F, VH, ? extends AbstractPullToRefreshListAreaFragment<I, A, F, VH>> adapter;
    /**
     * Created once and re-registered by setupListeners; its page counting is reset when page 0
     * loads successfully.
     */
    protected EndlessRecyclerViewScrollListener scrollListener;
    /**
     * At most one load is kept here; it is cancelled before a new load, in onDestroyView and in
     * onStop, and cleared by onItemsLoadComplete.
     */
    protected FeedAreaItemsLoaderAsyncTask<I, A, ?> loaderTask = null;
    protected int lastLoadPosition = -1;
    /** Loader Task's errors are reflected here, before we null out the loader task. */
    boolean hasErrors;
    // endregion




    private AreaViewModel<A> areaViewModel;
    /** If true, a failed refresh without loader errors shows a snackbar. */
    private boolean refreshContent;

    /**
     * Set by saveListState and nulled once restoreScrollState applies it; non-null together with
     * layoutManager is what hasStoredState reports.
     */
    private Parcelable mSavedListState;
    private int       mSavedBgColor;
    private String    mSavedBannerUrl;
    private ClickTarget mSavedBannerClickTarget;
    /**
     * Bitmap handed over by the banner listener, letting restoreScrollState show it without
     * loading it again.
     */
    private Bitmap    mSavedBanner;
    /**
     * Banner image height captured by saveListState; 0 when no banner image view is found.
     */
    private int       mSavedBannerHeight;

    public RecyclerView mRecyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The first RecyclerView's pool is kept and given to later ones, so recycled holders carry
     * over when the view is rebuilt.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * Created in onStart only for FabAwareArea areas and dropped in onDestroyView.
     */
    private FabHelper fab = null;


    /**
     * Runs after the banner image arrives, so the scroll check is redone with the banner in the
     * layout.
     */
    private final BannerHelper.BannerListener onBannerFinish = new BannerHelper.BannerListener() {
        @Override
        public void onFinish(Bitmap bitmap) {
            mSavedBanner = bitmap;
            checkScrollAvailable();
        }
    };

    /**
     * 1. If last visible (completely) item of the list is the very last item on the list.
     *        disable it.
     * 2. Else
     *        enable it.
     */
    private void checkScrollAvailableAfterLayout()
    {
        // With 10 items, a last completely visible position of 9 means the whole list fits, so
        // collapsing is turned off; a position of 7 turns it on. An empty list also enables it.
        if(isLastItemDisplaying())
            disableScroll();
        else
            enableScroll();
    }

    /**
     * Expands the app bar before clearing the flags so it is not left collapsed once it can no
     * longer scroll; params are only reset on change to avoid needless relayouts.
     */
    private void disableScroll()
    {
        appBarLayout.setExpanded(true, true);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
        if(params.getScrollFlags() != 0) {
            params.setScrollFlags(0);
            collapsingToolbar.setLayoutParams(params);
        }
    }
    /**
     * SCROLL with EXIT_UNTIL_COLLAPSED lets the toolbar collapse with the list down to its minimum
     * height.
     */
    private void enableScroll(){
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
        if(params.getScrollFlags() != (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingToolbar.setLayoutParams(params);
        }
    }
    /**
     * Returns false when nothing is completely visible (NO_POSITION), for example when one row is
     * taller than the screen. Assumes a LinearLayoutManager.
     */
    private boolean isLastItemDisplaying() {
        if (mRecyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == mRecyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    protected void restoreScrollState()
    {
        // Nothing to restore unless a list state was saved and the view exists.
        if (!hasStoredState() || getView() == null)
            return;
        // The state is nulled after use so it is applied once; the saved background color is
        // reapplied with it.
        if (mSavedListState != null && layoutManager != null) {
            layoutManager.onRestoreInstanceState(mSavedListState);
            swipeRefreshLayout.setBackgroundColor(mSavedBgColor);
            mSavedListState = null;
        }

        // A saved banner URL means a banner was shown: reuse the saved bitmap at the saved height,
        // otherwise load it again from the URL with no listener and no size animation, so
        // mSavedBanner is not updated on that path.
        if (mSavedBannerUrl != null && getView() != null)
        {
            final View bannerContainerView = getView().findViewById(R.id.banner_container);
            if(bannerContainerView != null)
            {
                final ImageView bannerImage = bannerContainerView.findViewById(R.id.banner);
                if(bannerImage != null) {
                    bannerImage.getLayoutParams().width = bannerHelper.getBannerWidth();
                    bannerImage.getLayoutParams().height = mSavedBannerHeight;
                    if (mSavedBanner != null) {//restore from saved copy.
                        bannerHelper.setImageViewSize(bannerImage, mSavedBanner, mSavedBannerClickTarget);
                        bannerImage.setImageBitmap(mSavedBanner);
                    } else { // reload banner picture again.
                        bannerHelper.setBanner(this, getView(), mSavedBannerUrl, mSavedBannerClickTarget, null, false);
                    }
                }
            }
        } else {
            // With no saved URL, setupBanner passes a null URL and clears the saved URL and click
            // target.
            setupBanner(getView());
        }
    }

    /**
     * Does nothing until toolbar, list and layout manager exist. Before the first layout the check
     * waits for a layout-change listener that removes itself, so it fires once for that layout.
     */
    public void checkScrollAvailable()
    {
        if(collapsingToolbar != null && mRecyclerView != null && layoutManager != null)
        {
            if(mRecyclerView.isLaidOut())
                checkScrollAvailableAfterLayout();
            else
                mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() { @Override public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mRecyclerView.removeOnLayoutChangeListener(this);
                    checkScrollAvailableAfterLayout();
                }});
        }
    }

    /**
     * Called from onCreateView only while adapter is null.
     */
    protected abstract AbstractAreaItemsAdapter<I, A, F, VH, ? extends AbstractPullToRefreshListAreaFragment<I, A, F, VH>> createAdapter(Bundle savedInstanceState);

    /**
     * No decoration by default; subclasses may supply one per area.
     */
    protected RecyclerView.ItemDecoration createItemDecoration(A area) {
        return null;
    }

    /**
     * FabAwareArea areas get the layout variant that holds the FAB.
     */
    protected int getLayoutResId() {
        return area instanceof AbstractArea.FabAwareArea
                ? R.layout.fragment_pulllist_fab
                : R.layout.fragment_pulllist;
    }


    /** Freezes the listing layout while a refresh is in progress. */
    public void frozeListing()
    {
        // Posted to run after pending UI work; skipped if the view was destroyed or the refresh
        // already ended, since suppressLayout(false) in onItemsLoadComplete would otherwise never
        // follow it.
        mRecyclerView.post(new Runnable(){ @Override public void run() {
            // don't execute if fragment destroyed in middle.
            if(mRecyclerView == null || (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()))
                return;
            mRecyclerView.suppressLayout(true);
        }});
    }

    protected LinearLayoutManager createLayoutManager()
    {
        // Reused only when its class is exactly NpaLinearLayoutManager, so a subclass instance is
        // replaced by a new vertical one.
        if(layoutManager != null) {
            if(NpaLinearLayoutManager.class.equals(layoutManager.getClass()))
                return layoutManager;
        }
        LinearLayoutManager layoutManager = new NpaLinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    public AbstractAreaItemsAdapter<I, A, F, VH, ?> getAdapter() {
        return adapter;
    }

    public AreaViewModel<A> getAreaViewModel() {
        return areaViewModel;
    }

    protected void setupBanner(View view)
    {
        setupBannerView(view, null, null, false);
    }

    public boolean hasStoredState()
    {
        return layoutManager != null && mSavedListState != null;
    }


    /**
     * The page number is passed to the task; this is cast unchecked to F.
     */
    protected <F extends AbstractPullToRefreshListAreaFragment<I, A, ?, ?>> FeedAreaItemsLoaderAsyncTask<I, A, F> createLoaderTask(int page) {
        return new FeedAreaItemsLoaderAsyncTask<>((F)this, page);
    }

    protected void startLoading(int page)
    {
        try {
            // Keeps a single loader; cancellation failures are only logged so loading still
            // starts.
            if ( loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED ) {
                loaderTask.cancel(true);
            }
        } catch(Exception x){
            Log.w(TAG, x);
        }
        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
        // Page 0 is a refresh, so the area's entries are cleared first.
        if(page == 0 && area instanceof AbstractFeedArea)
            area.clearEntriesForRefresh();
        // Reset so a failure from an earlier load does not affect the snackbar decision for this
        // one.
        hasErrors = false;

        loaderTask = createLoaderTask(page);
        loaderTask.execute();
    }

    /**
     * The spinner and freeze only appear when the selection changed. The observer is tied to the
     * view lifecycle, so it stops with the view, and every emitted area reaches setArea.
     */
    protected boolean selectAreaAndObserve()
    {
        LiveData<A> liveData = areaViewModel.getSelectedArea();
        boolean areaChanged = areaViewModel.selectArea(church, areaId);
        if (swipeRefreshLayout != null && areaChanged) {
            // Show we are refreshing, we are waiting for area.
            swipeRefreshLayout.setRefreshing(true);
            frozeListing();
        }
        // we are waiting for live update
        liveData.observe(getViewLifecycleOwner(), this::setArea);
        return areaChanged;
    }

    /**
     * Calls after creating layout. In derived classes they may call directly after inflate to pass in views - like banner view.
     * @param bannerUrl URL of the banner image, or null
     * @param clickTarget target opened when the banner is clicked
     * @param animateSize whether the banner size change is animated
     */
    protected void setupBannerView(View bannerContainerView, String bannerUrl, ClickTarget clickTarget, boolean animateSize)
    {
        // Kept so restoreScrollState can put the same banner back.
        mSavedBannerUrl          = bannerUrl;
        mSavedBannerClickTarget  = clickTarget;
        bannerHelper.setBanner(this, bannerContainerView, bannerUrl, clickTarget, onBannerFinish, animateSize);
    }

    /**
     * Saves the scroll position first so restoreScrollState can return the list there when the
     * load completes.
     */
    public void loadMore(int page)
    {
        saveListState(null);
        startLoading(page);
    }

    protected void setupListeners()
    {
        // Both the refresh layout and the layout manager are needed; otherwise no listeners are
        // attached.
        if(swipeRefreshLayout != null && layoutManager != null)
        {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    if(isAdded()) {
                        // Offline, the dialog is shown and onItemsLoadComplete(false, 0) stops the
                        // spinner; refreshContent stays false, so no snackbar appears.
                        if(DeviceUtil.isOnline(context)) {
                            refreshContent = true;
                            startLoading(0);
                        } else {
                            activity.showNoConnectivityDialog();
                            onItemsLoadComplete(false, 0);
                        }
                    }
                }
            });

            // Endless loading applies only when the area or this fragment implements
            // SupportsLoadMore.
            if(area instanceof AbstractArea.SupportsLoadMore || this instanceof AbstractArea.SupportsLoadMore) {
                if(scrollListener == null) scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // skip while a loader is already running
                        if((area instanceof AbstractFeedArea) && loaderTask != null && loaderTask.getStatus() == AsyncTask.Status.RUNNING)
                            return;
                        // Pins the list at its first fully visible row before the next page loads.
                        int firstVisibleItemPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        mRecyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPosition);
                        // The page after the last one the area holds: a list shown again starts
                        // its count at 0 while the area may hold more pages.
                        loadMore(area.getLastPage() + 1);
                    }
                };
                // Adds the scroll listener to RecyclerView
                mRecyclerView.removeOnScrollListener(scrollListener);
                // Removing first means the listener is never registered twice on the same
                // RecyclerView when setupListeners runs again.
                mRecyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * The state always goes into the fields; it is written to the Bundle only when outState is
     * given.
     */
    protected void saveListState(Bundle outState)
    {
        if(layoutManager != null) {
            mSavedListState = layoutManager.onSaveInstanceState();

            if (outState != null) {
                outState.putParcelable(SAVEDSTATE_RECYCLER, mSavedListState);
                outState.putInt(SAVEDSTATE_BGCOLOR, mSavedBgColor);
            }
        }

        // Reset first so a missing banner view saves 0.
        mSavedBannerHeight = 0;
        if(getView() != null)
        {
            final View bannerContainerView = getView().findViewById(R.id.banner_container);
            if(bannerContainerView != null)
            {
                final ImageView bannerImage = bannerContainerView.findViewById(R.id.banner);
                if(bannerImage != null)
                    mSavedBannerHeight = bannerImage.getLayoutParams().height;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a church nothing is restored.
        if(church == null)
            return;
        // State is read in both onCreate and here; the same keys are read both times.
        if (savedInstanceState != null)
            restoreState(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // A back press that closes the expanded FAB is consumed.
        if (fab != null && fab.onBackPressed()) {
            // This Back press was used to dismiss the FAB expansion, so skip default behaviour
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyed by areaId so each area gets its own AreaViewModel.
        areaViewModel = new ViewModelProvider(this).get(areaId, AreaViewModel.class);

        if (savedInstanceState != null)
            restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no area only an empty layout is inflated; view fields stay null and the
        // null-guarded methods do nothing.
        if(area == null)
            return inflater.inflate(R.layout.fragment_empty, container, false);

        View view = inflater.inflate(getLayoutResId(), container, false);

        bannerHelper = new BannerHelper(activity);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        appBarLayout       = view.findViewById(R.id.app_bar);
        collapsingToolbar  = view.findViewById(R.id.collapsing_toolbar);

        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        mRecyclerView.setHasFixedSize(true);

        layoutManager = createLayoutManager();
        if(layoutManager != null)
            mRecyclerView.setLayoutManager(layoutManager);

        itemDecoration = createItemDecoration(area);
        if(itemDecoration != null)
            mRecyclerView.addItemDecoration(itemDecoration);

        // The first view's pool is stored and shared with later views.
        if(mRecycledViewPool != null)
            mRecyclerView.setRecycledViewPool(mRecycledViewPool);
        else
            mRecycledViewPool = mRecyclerView.getRecycledViewPool();

        if(adapter == null)
            adapter = createAdapter(savedInstanceState);
        // Skips setAdapter when this RecyclerView already holds the adapter.
        if(adapter != null && mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
        setupListeners();

        if (church != null && swipeRefreshLayout != null)
            swipeRefreshLayout.setColorSchemeColors(church.getThemeColor());

        // Banner uses the area's URL and the saved click target, with the size change animated.
        setupBannerView(view, getArea().getBannerURL(), mSavedBannerClickTarget, true);

        // Must run after the list is set up, because setArea goes on to onItemsLoadComplete, which
        // uses mRecyclerView and the adapter.
        selectAreaAndObserve();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancel any load still running, the view is going away.
        try {
            // The load is cancelled because the view it would update is going away.
            if ( loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED ) {
                loaderTask.cancel(true);
            }
        } catch(Exception x){
            Log.w(TAG, x);
        }
        // State is saved while the layout manager is still attached.
        saveListState(null);

        // Detaching lets the kept layout manager be attached to the next RecyclerView.
        if(mRecyclerView != null)
            mRecyclerView.setLayoutManager(null);
        fab = null;
        super.onDestroyView();
    }

    /**
     * Does nothing if the refresh layout is gone or the fragment is no longer live.
     */
    public void onItemsLoadComplete(boolean success, int page)
    {
        if(swipeRefreshLayout != null && isLiveFragment()) // if already destroyed, don't do anything.
        {
            if(loaderTask != null)
            {
                // Errors are copied before the task reference is dropped.
                hasErrors = loaderTask.hasErrors();
                loaderTask = null;
            }
            if(success) {
                // A successful page 0 restarts the endless listener's page counting.
                if(page==0 && scrollListener != null) // on first page load, reset the listeners
                    scrollListener.resetState();

                if(adapter != null) {
                    checkScrollAvailable();
                    // The adapter is rebuilt for the page, then every row is redrawn.
                    adapter.refreshAdapter(page, 0);
                    adapter.notifyDataSetChanged();
                }
            } else if(!hasErrors && refreshContent)
                Snackbar.make(getView(), R.string.area_not_updated_snack_message, Snackbar.LENGTH_LONG).show();

            // Clears the refresh flag, undoes frozeListing and stops the spinner on every outcome.
            refreshContent = false;
            mRecyclerView.suppressLayout(false);
            swipeRefreshLayout.setRefreshing(false);

            // Puts back the scroll position saved by loadMore or when the view was last destroyed.
            if(hasStoredState())
                restoreScrollState();
            if(fab != null &&  church != null && success)
                fab.setupChurch(church);
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Saving here keeps the position when the fragment is paused.
        saveListState(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the church's settings to the FAB when the fragment comes back.
        if(fab != null)
            fab.setupChurch(church);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The only call that writes list state and background color to the Bundle.
        saveListState(outState);
    }

    @Override public void onStart() {
        super.onStart();
        // Logs the shown area each time the fragment starts.
        if (area != null)
            Stats.logArea(church, area);
        // A FAB is created once per view and not while the activity is finishing.
        if (area instanceof AbstractArea.FabAwareArea && fab == null && !activity.isFinishing())
            fab = new FabHelper(activity, this, getView());
    }

    @Override public void onStop() {
        // Stopping cancels any unfinished load.
        if ( loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED ) {
            loaderTask.cancel(true);
        }
        // Cleared so a later cancel does not reach a loader that has finished.
        loaderTask = null; // Make sure we don't cancel a loader that has finished.
        super.onStop();
    }

    /**
     * Missing keys give a null list state and a color of 0.
     */
    protected void restoreState(Bundle savedInstanceState) {
        mSavedListState = savedInstanceState.getParcelable(SAVEDSTATE_RECYCLER);
        mSavedBgColor   = savedInstanceState.getInt(SAVEDSTATE_BGCOLOR);
    }

    public void selectEntry(I entry) {
        // Ignored when the fragment is not live.
        if(!AbstractFragment.isLiveFragment(activity, this))
            return;
        // A two-panel target fragment takes the click first, then a two-panel parent; otherwise a
        // ClickTarget entry with a target type other than None goes to the activity.
        if(getTargetFragment() instanceof TwoPanelChurchFragment)
            ((TwoPanelChurchFragment) getTargetFragment()).onItemClick(entry);
        else if(getParentFragment() instanceof TwoPanelChurchFragment)
            ((TwoPanelChurchFragment) getParentFragment()).onItemClick(entry);
        // Compute action
        else if(entry instanceof ClickTarget)
        {
            ClickTarget clickTarget = (ClickTarget)entry;
            if(clickTarget.getGotoItemType() != ClickTarget.GOTOITEMTYPE.None)
                activity.handleClick(clickTarget, false);
        }
    }
    /**
     * Logs the area, runs the page-0 completion so the list shows the new entries, then selects
     * the entry named in the arguments, if any.
     */
    @Override public void setArea(A area) {
        super.setArea(area);
        if(this.area != null)
            Stats.logArea(church, this.area);

        // Treat the new area as a completed first-page load, then select the entry the arguments name.
        onItemsLoadComplete(true, 0);
        I item = app.getEntryFromIntent(church, getArguments());
        if(item != null)
            selectEntry(item);
    }

    /**
     * The color is also kept for restoreScrollState and the Bundle.
     */
    public void setBackgroundColor(int bgColor) {
        swipeRefreshLayout.setBackgroundColor(bgColor);
        mSavedBgColor = bgColor;
    }
}
