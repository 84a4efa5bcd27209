/*
 * Puts area screens into the activity's content_frame fragment container. A first-level area
 * empties the back stack and replaces the shown screen. A sub-area is added to the back stack
 * under its area id. After each back stack change the listener syncs the activity's area,
 * highlight and up button with the fragment now shown. Back presses go first to the fragment, then
 * to the back stack, before the activity's own back.
 */
package com.vallenor.library.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.fragment.AbstractFragment;

/**
 * Shows area screens in the activity's content frame. A first-level area replaces everything
 * shown; a sub-area goes on the back stack, so back returns to the screen it was opened from.
 */
public class NavigationManager {

    public enum FRAGMENT_ANIMATION {
        NONE, RIGHT, TOP
    }

    private final LibAbstractActivity<?> activity;

    public NavigationManager(LibAbstractActivity<?> activity) {
        this.activity = activity;
    }

    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    private Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The fragment's arguments are the area's own, then the extras, then the area's id.
     */
    public void showContentMainFragment(AbstractArea.FragmentProviderArea provider, Bundle extras,
            boolean firstLevel, String areaId, FRAGMENT_ANIMATION animation) {
        final AbstractFragment<?, ?> fragment = provider.createFragment();
        // Later putAll calls override earlier keys. An extra with the same key as an area argument
        // wins, and XTRA_AREA_ID always ends up as areaId.
        final Bundle arguments = new Bundle();
        if (provider instanceof AbstractArea) {
            arguments.putAll(((AbstractArea) provider).getArguments());
        }
        if (extras != null) {
            arguments.putAll(extras);
        }
        arguments.putString(LibApplication.XTRA_AREA_ID, areaId);
        fragment.setArguments(arguments);

        final FragmentManager fragmentManager = getFragmentManager();
        if (firstLevel && fragmentManager.getBackStackEntryCount() > 0) {
            // Popping with a null name and INCLUSIVE removes every back stack entry, so back from
            // a first-level screen leaves the activity's stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With a pop before it, it runs as one change, so the back-stack listener sees the new screen.
        transaction.setReorderingAllowed(true);
        if (animation == FRAGMENT_ANIMATION.RIGHT) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        } else if (animation == FRAGMENT_ANIMATION.TOP) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        // The area id also becomes the fragment's tag.
        transaction.replace(R.id.content_frame, fragment, areaId);
        if (!firstLevel) {
            // Only sub-areas are stacked, under their area id as the entry name.
            transaction.addToBackStack(areaId);
        }
        // Still commits after the activity saved its state, accepting that the change may be lost
        // on restore instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * After a pop the activity takes the area of the screen shown again.
     */
    public void registerOnBackStackChangedListener() {
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                final Fragment fragment = getCurrentFragment();
                // Only a ChurchActivity tracks areas, and a fragment with no area leaves the
                // current area as it is.
                if (activity instanceof ChurchActivity && fragment instanceof AbstractFragment) {
                    final AbstractArea area = ((AbstractFragment<?, ?>) fragment).getArea();
                    if (area != null) {
                        ((ChurchActivity) activity).setArea(area);
                        ((ChurchActivity) activity).highlightArea(area);
                    }
                }
                // Runs on every change, because the stack depth decides whether the up button
                // shows.
                activity.setupDisplayHomeUp();
            }
        });
    }

    /**
     * True lets the activity's own back run: the shown screen and the back stack come first.
     */
    public boolean onBackPressed() {
        final Fragment fragment = getCurrentFragment();
        if (fragment instanceof AbstractFragment && ((AbstractFragment<?, ?>) fragment).onBackPressed()) {
            // The fragment used the press itself, so the activity must not also go back.
            return false;
        }
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            // One step back. The listener then syncs the activity with the fragment shown again.
            getFragmentManager().popBackStack();
            return false;
        }
        return true;
    }

    public boolean shouldDisplayHomeUp() {
        final Fragment fragment = getCurrentFragment();
        // Up shows while any sub-area is stacked, or when the shown fragment asks for it.
        return getFragmentManager().getBackStackEntryCount() > 0
                || (fragment instanceof AbstractFragment && ((AbstractFragment<?, ?>) fragment).shouldDisplayHomeUp());
    }
}
