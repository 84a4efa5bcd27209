/*
 * Extends the pull-to-refresh list fragment so that each area's display type picks the layout: a
 * two-column grid, or the parent's list. After every load it rebuilds the layout manager, adds or
 * removes the grid item decoration, and applies the grid background and the title, all before the
 * parent's completion handling runs. The item animator is turned off when an area is selected and
 * put back at the end of each completed load. Half of the area margin is kept in the saved state.
 */
package com.vallenor.library.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.area.AbstractStylableFeedArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;
import com.vallenor.library.view.NpaGridLayoutManager;

public abstract class StylableAbstractPullToRefreshListAreaFragment<I extends Entry,
        A extends AbstractStylableFeedArea<I, F>,
        F extends AbstractFragment,
        VH extends AreaItemHolder<I, ?, ?, ?>>
        extends AbstractPullToRefreshListAreaFragment<I, A, F, VH> {

    private static final String TAG = StylableAbstractPullToRefreshListAreaFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    private static final String SAVEDSTATE_MARGIN = "SAVEDSTATE_MARGIN";
    /**
     * Half of the area's margin, set only for grid areas; written out in saveListState and read
     * back in restoreState.
     */
    private int mSavedMargin = 0;
    /**
     * Taken in onCreateView so the animator can be put back after selectAreaAndObserve removes it.
     */
    private RecyclerView.ItemAnimator mDefaultItemAnimator;

    @Override
    protected void restoreScrollState() {
        // The decoration is added only if this same object is not attached yet, and this is done
        // before the parent restores scrolling.
        if (itemDecoration != null) {
            boolean exists = false;
            for (int i = 0; i < mRecyclerView.getItemDecorationCount(); i++) {
                if (mRecyclerView.getItemDecorationAt(i) == itemDecoration) {
                    exists = true;
                    break;
                }
            }
            if (exists == false) mRecyclerView.addItemDecoration(itemDecoration);
        }
        super.restoreScrollState();
    }

    @Override
    protected AbstractAreaItemsAdapter<I, A, F, VH,? extends AbstractPullToRefreshListAreaFragment<I, A, F, VH>> createAdapter(Bundle savedInstanceState) {
        return createItemsAdapter(savedInstanceState);
    }

    @Override
    protected LinearLayoutManager createLayoutManager() {
        // A null display type, or one that is neither GRID nor LIST, gives null;
        // onItemsLoadComplete then skips the layout and decoration steps.
        if (area.getDisplayType() != null) {
            switch (area.getDisplayType()) {
                case GRID:
                    // Only an exact NpaGridLayoutManager is reused, because a subclass fails the
                    // class comparison and a new manager is built.
                    if (layoutManager != null && NpaGridLayoutManager.class.equals(layoutManager.getClass())) {
                        return layoutManager;
                    } else {
                        LogMethod_d(TAG, "getLayoutManager() Instantiating a new NpaGridLayoutManager");
                        // Two columns, scrolling vertically.
                        return new NpaGridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
                    }
                case LIST:
                    return super.createLayoutManager();
            }
        }
        return null;
    }

    @Override
    protected boolean selectAreaAndObserve() {
        boolean selected = super.selectAreaAndObserve();
        if( selected ) {
            // Removed only when an area was selected; onItemsLoadComplete puts the default
            // animator back.
            mRecyclerView.setItemAnimator(null);
        }
        return selected;
    }

    @Override
    protected void saveListState(Bundle outState) {
        super.saveListState(outState);
        // The margin is saved only when a layout manager exists.
        if (layoutManager != null && outState != null) {
            outState.putInt(SAVEDSTATE_MARGIN, mSavedMargin);
        }
    }

    protected abstract <VH extends AreaItemHolder<I, ?, ?, ?>> AbstractAreaItemsAdapter<I, A, F, VH, ? extends AbstractPullToRefreshListAreaFragment<I, A, F, VH>>
        createItemsAdapter(final Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, group, savedInstanceState);
        mDefaultItemAnimator = mRecyclerView.getItemAnimator();
        return view;
    }

    @Override
    public void onItemsLoadComplete(boolean success, int page) {
        if( !isLiveFragment() ) {
            return;
        }
        if (area.getDisplayType() == AbstractStylableFeedArea.DISPLAY_TYPE.GRID) {
            // Example: an area margin of 20 stores 10.
            mSavedMargin = area.getMargin() / 2;
            setBackgroundColor(area.getBackgroundColor());
        }
        activity.setTitle(area);
        // The field is replaced on every load and becomes null when the display type is unknown.
        layoutManager = createLayoutManager();
        if (layoutManager != null) {
            // restoreScrollState may already attach the decoration, which is why the identity
            // check below runs again.
            restoreScrollState();
            if (area.getDisplayType() == AbstractStylableFeedArea.DISPLAY_TYPE.GRID) {
                if (itemDecoration != null) {
                    boolean exists = false;
                    for (int i = 0; i < mRecyclerView.getItemDecorationCount(); i++) {
                        if (mRecyclerView.getItemDecorationAt(i) == itemDecoration) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        mRecyclerView.addItemDecoration(itemDecoration);
                    }
                } else {
                     // createItemDecoration also stores the result in the field, and the result
                     // stays null unless the area is a loaded grid.
                     itemDecoration = createItemDecoration(area);
                    if (itemDecoration != null) {
                        mRecyclerView.addItemDecoration(itemDecoration);
                    }
                }
            } else {
                // List areas drop the grid decoration and clear the field, so a later grid load
                // builds a new one.
                if (itemDecoration != null) {
                    mRecyclerView.removeItemDecoration(itemDecoration);
                    itemDecoration = null;
                }
            }
            mRecyclerView.setLayoutManager(layoutManager);
        }
        setupListeners();
        // Runs after the layout manager and decoration are in place, so the parent works on the
        // new layout.
        super.onItemsLoadComplete(success, page);
        if (mRecyclerView.getItemAnimator() != mDefaultItemAnimator) {
            mRecyclerView.setItemAnimator(mDefaultItemAnimator);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration(A area) {
        // An existing decoration is returned unchanged; a new one is built only for a loaded grid
        // area, and otherwise the result is null.
        if (itemDecoration == null) {
            if (area != null && area.isLoaded()) {
                if (area.getDisplayType() == AbstractStylableFeedArea.DISPLAY_TYPE.GRID) {
                    itemDecoration = new StyleableGridItemDecoration<I, A, F, VH,
                            StylableAbstractPullToRefreshListAreaFragment<I, A, F, VH>>(area);
                }
            }
        }
        // The field is set and returned, so callers attach it
        return itemDecoration;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The bundle must not be null here; a missing key gives 0.
        mSavedMargin = savedInstanceState.getInt(SAVEDSTATE_MARGIN, 0);
    }
}
