/*
 * Chooses view holders by the area's display type. A LIST area gets the holder built by the
 * subclass, and any other type, null included, gets a shared grid holder made from
 * StylableGridItemBinding. The two constants are the view type ids that link getItemViewType to
 * onCreateViewHolder.
 */
package com.vallenor.library.fragment.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.area.AbstractStylableFeedArea;
import com.vallenor.library.databinding.StylableGridItemBinding;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;
import com.vallenor.library.util.ThemeHelper;

public abstract class StylableAreaItemsAdapter<I extends Entry,
        A extends AbstractStylableFeedArea<I, DF>,
        DF extends AbstractFragment,
        VH extends AreaItemHolder<I, ? extends  ViewDataBinding, ? extends StylableAreaItemsAdapter, LF>,
        LF extends StylableAbstractPullToRefreshListAreaFragment<I, A, DF, VH>>
        extends AbstractAreaItemsAdapter<I, A, DF, VH, LF> {

    private static final String TAG = "StylableAreaItemsAdapter";
    private static final boolean DEBUG = false;

    public static final int STYLABLEAREA_VIEWTYPE_LIST = 0;
    public static final int STYLABLEAREA_VIEWTYPE_GRID = 1;

    public StylableAreaItemsAdapter(LF fragment) {
        super(fragment);
        new ThemeHelper(getActivity());
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the area, so every position in a list gets the same view type.
        if (getArea().getDisplayType() == AbstractStylableFeedArea.DISPLAY_TYPE.LIST) {
            return STYLABLEAREA_VIEWTYPE_LIST;
        }
        return STYLABLEAREA_VIEWTYPE_GRID;
    }

    public abstract VH onCreateListViewHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is used only by the grid branch.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == STYLABLEAREA_VIEWTYPE_LIST) {
            return onCreateListViewHolder(parent, viewType);
        } else {
            StylableGridItemBinding binding = StylableGridItemBinding.inflate(inflater, parent, false);
            // The cast is unchecked, so VH has to be a type that a StylableGridItemHolder can
            // stand in for.
            return (VH) new StylableGridItemHolder<>(binding, fragment, this);
        }
    }
}
