/*
 * Behaviour for an AppBarLayout over a RecyclerView that blocks both nested-scroll collapsing and
 * dragging the bar itself while the list has nothing to scroll. Both checks share
 * isListScrollable, which asks the list whether it can move in either direction, so the rule is
 * checked again on every gesture as the list's content changes.
 */
package com.vallenor.library.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * An app bar that collapses only while its list has something to scroll; with an empty or short
 * list it stays open.
 */
public class AppBarLayoutNoEmptyScrollBehavior extends AppBarLayout.Behavior {

    private final AppBarLayout appBarLayout;
    private final RecyclerView recyclerView;

    public AppBarLayoutNoEmptyScrollBehavior(AppBarLayout appBarLayout, RecyclerView recyclerView) {
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout layout) {
                return isListScrollable();
            }
        });
    }

    private boolean isListScrollable() {
        // A null list counts as not scrollable, which keeps the bar open.
        return recyclerView != null && (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1));
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
            @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (!isListScrollable()) {
            // A bar that was collapsed before the list emptied snaps open without animation, and
            // returning false refuses the nested scroll.
            appBarLayout.setExpanded(true, false);
            return false;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }
}
