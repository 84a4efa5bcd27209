/*
 * Lays out the church's first-level areas as equal-width buttons in the bottom_menu bar, tinted to
 * contrast with the tab bar color. With at most five areas each gets a button. With more, four get
 * buttons and a fifth "More" button opens a popup of the rest. buttonAreas and moreAreas mirror
 * what is shown and are read by the popup and by highlightArea, so they are rebuilt together with
 * the views.
 */
package com.vallenor.library.navigation;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.model.Icon;
import com.vallenor.library.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of buttons under the content, one per area. Past five areas the fifth button is "More",
 * which lists the rest.
 */
public class BottonMenuHelper extends NavigationHelper {

    private static final int MAX_ITEMS = 5;

    private final LinearLayout menu;
    private final List<AbstractArea> buttonAreas = new ArrayList<>();
    private final List<AbstractArea> moreAreas = new ArrayList<>();

    public BottonMenuHelper(ChurchActivity activity, NavigationManager navigationManager) {
        super(activity, navigationManager);
        menu = activity.findViewById(R.id.bottom_menu);
    }

    @Override
    protected void buildMenu(List<AbstractArea> areas) {
        menu.removeAllViews();
        menu.setBackgroundColor(church.getTabBarBackgroundColor());
        buttonAreas.clear();
        moreAreas.clear();
        // Exactly five areas still fit: more is only true from six up.
        final boolean more = areas.size() > MAX_ITEMS;
        for (AbstractArea area : areas) {
            // Example with 7 areas: the first 4 become buttons, and the last 3 go to More if
            // isShowInMoreMenu allows them. An area that is not allowed is in neither list.
            if (more && buttonAreas.size() == MAX_ITEMS - 1) {
                if (area.isShowInMoreMenu()) {
                    moreAreas.add(area);
                }
            } else {
                buttonAreas.add(area);
                addButton(area.getTitle(), getIcon(area, Icon.SIZE.MENU_ITEM, getItemColor()), v -> onAreaSelected(area));
            }
        }
        if (more) {
            // Added last, so the More button is always the final child of the menu.
            addButton(activity.getString(R.string.menu_more), null, this::showMore);
        }
    }

    private int getItemColor() {
        // Recomputed from the tab bar color each time, so buttons and background stay matched
        // after a church change.
        return ThemeHelper.getComplementaryColor(church.getTabBarBackgroundColor());
    }

    private void addButton(CharSequence title, Drawable icon, View.OnClickListener listener) {
        final TextView button = new TextView(activity);
        button.setText(title);
        button.setSingleLine();
        button.setTextSize(11);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(getItemColor());
        button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the bar evenly among the buttons.
        menu.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void showMore(View anchor) {
        final PopupMenu popup = new PopupMenu(activity, anchor);
        for (int i = 0; i < moreAreas.size(); i++) {
            // Each item's id is its index in moreAreas, which the click listener uses to find the
            // area.
            popup.getMenu().add(0, i, i, moreAreas.get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(item -> {
            onAreaSelected(moreAreas.get(item.getItemId()));
            return true;
        });
        popup.show();
    }

    /**
     * The shown area's button, or "More" for an area listed there, is fully opaque; the others
     * are faded.
     */
    @Override
    public void highlightArea(AbstractArea area) {
        int selected = buttonAreas.indexOf(area);
        if (selected < 0 && moreAreas.contains(area)) {
            // The last child is the More button added in buildMenu.
            selected = menu.getChildCount() - 1;
        }
        // An area in neither list leaves selected at -1, so every button is faded.
        for (int i = 0; i < menu.getChildCount(); i++) {
            menu.getChildAt(i).setAlpha(i == selected ? 1f : 0.6f);
            menu.getChildAt(i).setSelected(i == selected);
        }
    }
}
