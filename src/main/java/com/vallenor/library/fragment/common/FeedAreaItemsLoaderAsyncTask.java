/*
 * Loads one page of a feed area off the UI thread and hands the result back to the list fragment
 * that started it. The constructor records the activity and fragment weakly, plus the area's id
 * and last-update time as a snapshot. onPreExecute freezes the listing and, for later pages, shows
 * a loading toast. doInBackground then picks one of three ways to load: the helper's church load,
 * the adapter's refresh, or a direct page load on the area. onPostExecute tells the fragment
 * whether the area moved past the snapshot and re-selects an entry that is still in the list.
 */
package com.vallenor.library.fragment.common;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;
import com.vallenor.library.util.ChurchLoaderAsyncTaskHelper;

import java.lang.ref.WeakReference;
import java.util.Date;

public class FeedAreaItemsLoaderAsyncTask<I extends Entry, A extends AbstractFeedArea<I, ?>,
        F extends AbstractPullToRefreshListAreaFragment<I, A, ?, ?>>
        extends AsyncTask<Void, Void, ChurchLoaderAsyncTaskHelper.LOADER_STATUS> {

    private static final String TAG = FeedAreaItemsLoaderAsyncTask.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Held weakly so a closed screen can be collected while the task runs; every callback checks
     * that the fragment is still live before touching it.
     */
    protected final WeakReference<ChurchActivity> activityRef;
    protected final WeakReference<F> fragmentRef;
    protected final int page;
    /**
     * Reset in onPreExecute, set when any load throws or the task is cancelled, and read through
     * hasErrors.
     */
    protected boolean failed;
    protected final ChurchLoaderAsyncTaskHelper.ChurchAsyncTaskHelperFromFragment<F> helper;
    private final A area;
    private final String areaId;
    /**
     * Time taken when the task is built; isAreaNewer and doInBackground compare it with the area's
     * current time to tell whether the load changed anything.
     */
    private final Date areaLastUpdate;
    /**
     * Only shown for pages other than 0, and cancelled in onPostExecute.
     */
    private Toast loadingToast;

    public FeedAreaItemsLoaderAsyncTask(F fragment, int page) {
        // The fragment must be attached to a ChurchActivity when the task is built, or these casts
        // throw.
        activityRef = new WeakReference<>((ChurchActivity)fragment.getActivity());
        fragmentRef = new WeakReference<>(fragment);
        this.page = page;
        helper = new ChurchLoaderAsyncTaskHelper.ChurchAsyncTaskHelperFromFragment<>((ChurchActivity) fragment.getActivity(), fragment,
                fragment.getChurch());
        area = fragment.getArea();
        areaId = area.getId();
        areaLastUpdate = area.getLastUpdate();
    }

    @Override
    protected ChurchLoaderAsyncTaskHelper.LOADER_STATUS doInBackground(Void... params) {
        ChurchLoaderAsyncTaskHelper.LOADER_STATUS status = ChurchLoaderAsyncTaskHelper.LOADER_STATUS.NOT_UPDATED;
        AbstractPullToRefreshListAreaFragment liveFragment = helper.getLiveFragment();
        if( AbstractFragment.isLiveFragment(activityRef, liveFragment) ) {
            // Only the home area asks the helper to load the church; for any other area the status
            // stays NOT_UPDATED and the area itself is loaded.
            if( area.isHomeArea() ) {
                status = helper.doInBackground();
            }
            if( status == ChurchLoaderAsyncTaskHelper.LOADER_STATUS.NOT_UPDATED ) {
                if( AbstractFragment.isLiveFragment(activityRef, liveFragment) ) {
                    AbstractAreaItemsAdapter adapter = liveFragment.getAdapter();
                    if( adapter != null ) {                        
                        try {
                            // A refresh that succeeds returns at once. One that throws marks the
                            // task failed and falls through to the time check below.
                            adapter.refresh(page);
                            return ChurchLoaderAsyncTaskHelper.LOADER_STATUS.AREA_UPDATED;
                        } catch (Exception e) {
                            failed = true;
                        }
                    }
                }
                if( area.getLastUpdate() != null ) {
                    // Example: a snapshot of 10:00 against an area time of 10:05 is before it, so
                    // AREA_UPDATED comes back; equal times return NOT_UPDATED. A null snapshot
                    // with a non-null area time also reports AREA_UPDATED.
                    if( areaLastUpdate != null && !areaLastUpdate.before(area.getLastUpdate()) ) {
                        // The area times match so nothing has changed
                        return status;
                    }
                    return ChurchLoaderAsyncTaskHelper.LOADER_STATUS.AREA_UPDATED;
                }
                // Reached only when the area has no last-update time. It is then always reported
                // as updated; a load that throws marks the task failed.
                try {
                    area.loadEntries(page);
                } catch( Exception e ) {
                    failed = true;
                }
                return ChurchLoaderAsyncTaskHelper.LOADER_STATUS.AREA_UPDATED;
            } else {
                // The helper already returned a result here. The page is loaded directly only for
                // a fragment opened with an area id whose area is not loaded yet; a changed church
                // is shown anew instead.
                if( status != ChurchLoaderAsyncTaskHelper.LOADER_STATUS.CHURCH_UPDATED && liveFragment.getArguments().getString(LibApplication.XTRA_AREA_ID) != null && !area.isLoaded() ) {
                    try {
                        area.loadEntries(page);
                    } catch( Exception e ) {
                        failed = true;
                    }
                    return ChurchLoaderAsyncTaskHelper.LOADER_STATUS.AREA_UPDATED;
                }
            }
        }
        // Reached when the fragment was not live, or when the helper's status matched no branch
        // above, such as CHURCH_UPDATED.
        return status;
    }

    protected boolean isAreaNewer(F target, A source) {

        // Both times set: true only if the snapshot is strictly earlier. Snapshot null: true if
        // the area now has a time. Area time null: false.
        return( areaLastUpdate != null && source.getLastUpdate() != null ) ? areaLastUpdate.before(source.getLastUpdate()) :
                (source.getLastUpdate() != null);
    }

    @Override
    protected void onCancelled(ChurchLoaderAsyncTaskHelper.LOADER_STATUS result) {
        F liveFragment = fragmentRef.get();
        if( AbstractFragment.isLiveFragment(activityRef, liveFragment) ) {
            failed = true;
            // A cancelled load is reported to the fragment as not successful for this page.
            liveFragment.onItemsLoadComplete(false, page);
        }
    }

    @Override
    protected void onPostExecute(ChurchLoaderAsyncTaskHelper.LOADER_STATUS result) {
        F fragment = helper.getLiveFragment();
        if( fragment == null ) { return; }
        if( AbstractFragment.isLiveFragment(activityRef, fragment) ) {
            // Only these two statuses go to the helper; every result, these included, then reaches
            // the fragment below.
            if( result == ChurchLoaderAsyncTaskHelper.LOADER_STATUS.CHURCH_UPDATED || result == ChurchLoaderAsyncTaskHelper.LOADER_STATUS.ERROR_GENERIC ) helper.handleStatus(result);
            // We got something, so dismiss the loading toast if it was displayed
            if( loadingToast != null ) {
                loadingToast.cancel();
                loadingToast = null;
            }
            // Success means the area's time moved past the snapshot, not the returned status; an
            // AREA_UPDATED load with an unchanged time still reports false.
            fragment.onItemsLoadComplete(isAreaNewer(fragment, fragment.getArea()), page);
            // Re-select the last item, if any
            I item = null;
            int lastLoadPosition = fragment.lastLoadPosition;
            // -1 means no remembered position, so the entry named in the fragment's arguments is
            // used instead.
            if( lastLoadPosition != -1 ) {
                try {
                    item = fragment.adapter.getItem(lastLoadPosition);
                } catch( Exception e ) {
                    // Any exception here, such as a position that is out of range after a reload,
                    // is logged and nothing is selected.
                    Log.w(TAG, e);
                }
            } else {
                item = fragment.getApplication().getEntryFromIntent(fragment.getChurch(), fragment.getArguments());
            }
            // Be sure the item is still in the list before attempting to select it
            if( item != null && fragment.getArea().getEntries().indexOf(item) >= 0 ) {
                fragment.selectEntry(item);
            }
        }
    }

    protected Toast createLoadingToast(){
        // Needs the activity to still be reachable; it is called from onPreExecute only after the
        // liveness check.
        return activityRef.get().loadingToast(R.string.fragment_area_loading_more_results);
    }

    public boolean hasErrors() {
        return failed;
    }

    @Override
    protected void onPreExecute() {
        F fragment = fragmentRef.get();
        if( AbstractFragment.isLiveFragment(activityRef, fragment) ) {
            failed = false;
            fragment.frozeListing();
            // The first page loads without a toast.
            loadingToast = page == 0 ? null : createLoadingToast();
        }
    }
}
