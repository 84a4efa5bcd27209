/*
 * Holds one bar and its inner container, set through setView, and show and hide do nothing until
 * then.
 */
package com.vallenor.library.util;

import android.view.View;

/**
 * Slides a bar's content in from below when it is shown and out again before it is hidden.
 */
public class ShowHideUtil {
    private static final long DURATION = 250;

    private View bar;
    private View container;

    public void setView(View bar, View container) {
        this.bar = bar;
        this.container = container;
    }

    public void show() {
        if (bar == null) return;
        bar.setVisibility(View.VISIBLE);
        // The container starts one container height below, so before layout, when the height is 0,
        // the bar appears without sliding.
        container.setTranslationY(container.getHeight());
        container.animate().translationY(0).setDuration(DURATION).start();
    }

    public void hide() {
        if (bar == null || bar.getVisibility() != View.VISIBLE) return;
        // The bar is captured so that the end action hides the bar that was animated, even if
        // setView swaps views first.
        final View hiding = bar;
        container.animate().translationY(container.getHeight()).setDuration(DURATION)
                .withEndAction(() -> hiding.setVisibility(View.GONE)).start();
    }
}
