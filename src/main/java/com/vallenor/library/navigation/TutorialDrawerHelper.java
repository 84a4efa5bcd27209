/*
 * Shows the areas drawer with labels supplied by the church, and opens it on its own once per
 * church after the menu is built, recording in the app settings that it was shown.
 */
package com.vallenor.library.navigation;

import android.content.SharedPreferences;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.area.AbstractArea;

import java.util.List;

/**
 * The areas drawer with the church's own labels for its items, opened by itself the first time
 * the church is shown so the user learns where the menu is.
 */
public class TutorialDrawerHelper extends AreasDrawerHelper {

    private static final String PREFS_TUTORIAL_SHOWN = "PREFS_TUTORIAL_DRAWER_SHOWN_%1$s";

    public TutorialDrawerHelper(ChurchActivity activity, NavigationManager navigationManager) {
        super(activity, navigationManager);
    }

    @Override
    protected CharSequence getLabel(AbstractArea area) {
        return church.getTutorialLabel(area.getId(), area.getTitle());
    }

    @Override
    protected void buildMenu(List<AbstractArea> areas) {
        super.buildMenu(areas);
        final SharedPreferences prefs = LibApplication.getInstance().getSettings();
        // There is one flag per church: for church id 42 the key is
        // PREFS_TUTORIAL_DRAWER_SHOWN_42.
        final String key = String.format(PREFS_TUTORIAL_SHOWN, church.getId());
        if (!prefs.getBoolean(key, false)) {
            // The flag is written before the drawer opens, so later menu rebuilds for the same
            // church leave the drawer closed.
            prefs.edit().putBoolean(key, true).apply();
            drawerLayout.openDrawer(drawer);
        }
    }
}
