/*
 * Base for the church's area menu in its different styles. refreshChurch stores the church, builds
 * the menu from areas flagged as first level, and highlights the activity's current area.
 * Subclasses create the views in buildMenu and react to highlightArea. The other lifecycle, menu
 * and back hooks do nothing here and are overridden where a style needs them.
 */
package com.vallenor.library.navigation;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Icon;

import java.util.ArrayList;
import java.util.List;

/**
 * The church's menu of areas in one of its styles. A tap on an item shows the area as a first
 * level area; the item of the shown area is highlighted.
 */
public abstract class NavigationHelper {

    protected final ChurchActivity activity;
    protected final NavigationManager navigationManager;
    protected Church church;

    public NavigationHelper(ChurchActivity activity, NavigationManager navigationManager) {
        this.activity = activity;
        this.navigationManager = navigationManager;
    }

    /**
     * Rebuilds the menu from the church's areas.
     */
    public void refreshChurch(Church church) {
        // Must be set before buildMenu, since getMenuAreas and the subclasses read church.
        this.church = church;
        buildMenu(getMenuAreas());
        // Highlights after the rebuild, since the rebuild replaces the views that carry the
        // highlight.
        highlightArea(activity.getCurrentArea());
    }

    protected abstract void buildMenu(List<AbstractArea> areas);

    public abstract void highlightArea(AbstractArea area);

    protected List<AbstractArea> getMenuAreas() {
        final List<AbstractArea> areas = new ArrayList<>();
        // Keeps the church's order and only includes areas flagged as first-level menu items.
        for (AbstractArea area : church.getAreas()) {
            if (area.isFirstLevelMenu()) {
                areas.add(area);
            }
        }
        return areas;
    }

    protected Drawable getIcon(AbstractArea area, Icon.SIZE size, int color) {
        // An area without an icon gives no drawable rather than failing.
        return area.getIcon() != null ? area.getIcon().getDrawable(size, color) : null;
    }

    protected void onAreaSelected(AbstractArea area) {
        // Shows the area as a first-level screen with no extras, which clears any sub-area back
        // stack.
        activity.selectFirstLevelArea(area, null);
    }

    /**
     * True when the press was used here.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void closeDrawer() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreateOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onPostCreate() {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public void setupDisplayHomeUp() {
        // Default styles just show or hide the activity's up indicator.
        activity.setUpIndicator(activity.shouldDisplayHomeUp());
    }
}
