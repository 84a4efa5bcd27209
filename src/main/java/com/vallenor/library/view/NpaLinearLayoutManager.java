/*
 * Vertical linear layout manager with LinearLayoutManager's defaults, differing only in answering
 * false when asked about predictive item animations.
 */
package com.vallenor.library.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout manager without predictive item animations: the lists swap in whole new pages
 * of entries, which predictive animations can't follow.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
