/*
 * Puts the church's first-level areas in a side drawer as a scrolling column of icon-and-title
 * rows. The toolbar toggle opens the drawer, or works as "up" when the activity shows home-up.
 * buildMenu rebuilds the rows and keeps items in the same order as the list's children, which
 * highlightArea relies on. The activity must forward config changes, post-create, options items
 * and back presses here so the toggle stays in sync.
 */
package com.vallenor.library.navigation;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.model.Icon;
import com.vallenor.library.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer at the side listing every area, opened by the toolbar's menu button. On a sub-area the
 * button becomes "up".
 */
public class AreasDrawerHelper extends NavigationHelper {

    protected final DrawerLayout drawerLayout;
    protected final ViewGroup drawer;
    private final LinearLayout list;
    private final List<AbstractArea> items = new ArrayList<>();
    private final ActionBarDrawerToggle toggle;

    public AreasDrawerHelper(ChurchActivity activity, NavigationManager navigationManager) {
        super(activity, navigationManager);
        // The layout must contain drawer_layout and left_drawer, or these stay null and the calls
        // below throw.
        drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawer = activity.findViewById(R.id.left_drawer);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        final ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        // Clears whatever the layout put in the drawer, so it only ever holds this scroll list.
        drawer.removeAllViews();
        drawer.addView(scroll);
        toggle = new ActionBarDrawerToggle(activity, drawerLayout, activity.getToolbar(), R.string.drawer_open, R.string.drawer_close);
        // In up mode the toolbar button runs the activity's back handling instead of opening the
        // drawer.
        toggle.setToolbarNavigationClickListener(v -> activity.onBackPressed());
        drawerLayout.addDrawerListener(toggle);
    }

    protected CharSequence getLabel(AbstractArea area) {
        return area.getTitle();
    }

    @Override
    protected void buildMenu(List<AbstractArea> areas) {
        // Both are cleared together so the index of a row always equals its index in items.
        list.removeAllViews();
        items.clear();
        // 16dp converted to pixels, used for both the padding and the gap between icon and text.
        final int padding = (int) ThemeHelper.dipToPixels(16);
        for (AbstractArea area : areas) {
            final TextView item = new TextView(activity);
            item.setText(getLabel(area));
            item.setTextSize(16);
            item.setTextColor(Color.BLACK);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            item.setCompoundDrawablePadding(padding);
            // The icon is tinted with the church's theme color and may be null when the area has
            // no icon.
            item.setCompoundDrawablesWithIntrinsicBounds(getIcon(area, Icon.SIZE.DRAWER_ITEM, church.getThemeColor()), null, null, null);
            item.setOnClickListener(v -> onAreaSelected(area));
            items.add(area);
            list.addView(item);
        }
        // Rebuilt menus recolor the hamburger or arrow to the activity's menu item color and
        // resync the toggle with the drawer state.
        toggle.getDrawerArrowDrawable().setColor(activity.getMenuItemColor());
        toggle.syncState();
    }

    @Override
    public void highlightArea(AbstractArea area) {
        // -1 when the area is not in the drawer, so no row is highlighted. Otherwise the matching
        // row gets the theme color at alpha 0x40 out of 255.
        final int selected = items.indexOf(area);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setBackgroundColor(i == selected
                    ? ColorUtils.setAlphaComponent(church.getThemeColor(), 0x40) : Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open drawer and reports it as handled. Otherwise the activity
        // carries on.
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
            return true;
        }
        return false;
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(drawer);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only hamburger taps are handled here. In up mode this returns false, so the activity
        // handles the home item.
        return toggle.isDrawerIndicatorEnabled() && toggle.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate() {
        toggle.syncState();
    }

    @Override
    public void setupDisplayHomeUp() {
        final boolean up = activity.shouldDisplayHomeUp();
        // The drawer indicator and up arrow exclude each other: up hides the hamburger, and the
        // action bar's home-up flag follows the same value.
        toggle.setDrawerIndicatorEnabled(!up);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(up);
        }
        toggle.syncState();
    }
}
