/*
 * Turns a layout's floating button into a toggle for a column of mini buttons added to the same
 * root at runtime. The constructor builds the hidden column; setupChurch fills it from the
 * church's contacts and hides the main button when there are none. Tapping a mini button folds the
 * column before running its action, and onBackPressed lets the host fold it on back.
 */
package com.vallenor.library;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallenor.library.fragment.common.AbstractPullToRefreshListAreaFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;

/**
 * The floating button of a list screen. A tap unfolds small buttons to contact the church: call,
 * email, website and directions, each only when the church has it; a second tap or back folds them.
 */
public class FabHelper {

    private final ChurchActivity activity;
    private final FloatingActionButton fab;
    private final LinearLayout actions;
    /**
     * Whether the column is shown; only setExpanded changes it.
     */
    private boolean expanded;

    public FabHelper(ChurchActivity activity, AbstractPullToRefreshListAreaFragment fragment, View root) {
        this.activity = activity;
        this.fab = root.findViewById(R.id.fab);
        actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.VERTICAL);
        actions.setVisibility(View.GONE);
        final int margin = (int) ThemeHelper.dipToPixels(16);
        final CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        // Anchored bottom-end like the main button, 88 dp up from the bottom and a further 8 dp in
        // from the end.
        params.setMargins(margin, margin, margin + (int) ThemeHelper.dipToPixels(8), (int) ThemeHelper.dipToPixels(88));
        ((ViewGroup) root).addView(actions, params);
        fab.setImageResource(android.R.drawable.ic_menu_more);
        // Each tap flips the column between shown and hidden.
        fab.setOnClickListener(v -> setExpanded(!expanded));
    }

    /**
     * Themes the buttons and keeps the contacts the church has.
     */
    public void setupChurch(Church church) {
        if (church == null) return;
        // The theme color fills the button, and its complementary color tints the icon.
        fab.setBackgroundTintList(ColorStateList.valueOf(church.getThemeColor()));
        fab.setColorFilter(ThemeHelper.getComplementaryColor(church.getThemeColor()));
        // Cleared first, so calling setupChurch again for a refreshed church doesn't add duplicate
        // buttons.
        actions.removeAllViews();
        if (StringUtils.isNotBlank(church.getPhone())) addAction(church, android.R.drawable.ic_menu_call, activity::callChurch);
        if (StringUtils.isNotBlank(church.getEmail())) addAction(church, android.R.drawable.ic_dialog_email, activity::sendChurchEmail);
        if (StringUtils.isNotBlank(church.getWebsite())) addAction(church, android.R.drawable.ic_menu_view, activity::visitChurchWebsite);
        // Directions need only a position or an address, the same inputs
        // ChurchMapActivity.getGeoUri builds its URI from.
        if (church.getLatLng() != null || StringUtils.isNotBlank(church.getAddress1())) addAction(church, android.R.drawable.ic_menu_directions, activity::openChurchDirectionMap);
        // With no contacts there is nothing to unfold, so the main button is hidden.
        fab.setVisibility(actions.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addAction(Church church, int icon, View.OnClickListener action) {
        final FloatingActionButton button = new FloatingActionButton(activity);
        button.setSize(FloatingActionButton.SIZE_MINI);
        button.setImageResource(icon);
        button.setBackgroundTintList(ColorStateList.valueOf(church.getThemeColor()));
        button.setColorFilter(ThemeHelper.getComplementaryColor(church.getThemeColor()));
        button.setOnClickListener(v -> {
            // Folds the column first, then runs the activity's contact action.
            setExpanded(false);
            action.onClick(v);
        });
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) ThemeHelper.dipToPixels(12);
        actions.addView(button, params);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        actions.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Turns the icon a quarter turn while open and back when folded.
        fab.animate().rotation(expanded ? 90 : 0).start();
    }

    /**
     * True when the press folded the buttons.
     */
    public boolean onBackPressed() {
        if (expanded) {
            setExpanded(false);
            return true;
        }
        return false;
    }
}
