/*
 * Grid layout manager that keeps its superclass's layout and turns off only predictive item
 * animations, passing span count, orientation and direction through unchanged.
 */
package com.vallenor.library.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout manager without predictive item animations (see NpaLinearLayoutManager).
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
