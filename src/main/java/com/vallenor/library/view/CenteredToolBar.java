/*
 * Replaces the toolbar's built-in title with its own full-size RelativeLayout holding a centred
 * TextView and a centred ImageView, only one of which is visible at a time. Title calls go to the
 * TextView, and the background colour picks its text colour. centerContent corrects for navigation
 * and menu buttons of unequal width after layout. Extra views added through addToolbarViews sit in
 * the same container and stay listed, so they can be shown together later.
 */
package com.vallenor.library.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.vallenor.library.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A toolbar whose title, text or logo image, sits in the middle of the bar whatever the buttons
 * on either side take.
 */
public class CenteredToolBar extends Toolbar {

    private RelativeLayout container;
    private TextView titleView;
    private ImageView titleImage;
    /**
     * Views added by addToolbarViews, in order, for showToolbarViews; nothing removes them from
     * the list.
     */
    private final List<View> toolbarViews = new ArrayList<>();

    public CenteredToolBar(Context context) {
        this(context, null);
    }

    public CenteredToolBar(Context context, AttributeSet attrs) {
        // Passes the toolbarStyle theme attribute, so bars built in code and in XML both take the
        // theme's toolbar styling.
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public CenteredToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new RelativeLayout(context);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(titleView, textParams);
        titleImage = new ImageView(context);
        titleImage.setAdjustViewBounds(true);
        // The text title shows first; the image stays hidden until showTitleImage.
        titleImage.setVisibility(GONE);
        // 6 dp above and below, converted to pixels; e.g. density 3 gives 18 px.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        titleImage.setPadding(0, padding, 0, padding);
        // The image fills the bar's height and, with adjusted bounds, takes the width its aspect
        // ratio gives.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(titleImage, imageParams);
        addView(container, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The superclass constructor can call this override before titleView is assigned; a title
        // set then goes to the Toolbar's own title.
        if (titleView != null) {
            titleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Null while no title is set, so the action bar built on this toolbar still takes the window's
     * titles.
     */
    @Override
    public CharSequence getTitle() {
        // The length check means an empty string set as title also falls back to the superclass
        // title.
        return titleView != null && titleView.length() > 0 ? titleView.getText() : super.getTitle();
    }

    /**
     * The title takes the color that reads on the bar.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (titleView != null) {
            // A dark bar gets white text and any other colour gets black, replacing the white set
            // in the constructor.
            titleView.setTextColor(ColorUtil.isDarkColor(color) ? Color.WHITE : Color.BLACK);
        }
    }

    /**
     * Shifts the title by the difference between the room the buttons take on the left and on the
     * right, once the bar is laid out.
     */
    public void centerContent() {
        // Posted so that the positions are read after layout rather than while the bar may still
        // be unmeasured.
        post(new Runnable() {
            @Override
            public void run() {
                // E.g. a 400 px bar with the container spanning 56 to 352 after a 56 px nav button
                // and a 48 px menu gives ((400 - 352) - 56) / 2 = -4, moving the title 4 px left
                // onto the bar's centre.
                float shift = ((getWidth() - container.getRight()) - container.getLeft()) / 2f;
                titleView.setTranslationX(shift);
                titleImage.setTranslationX(shift);
            }
        });
    }

    public void showTitleImage() {
        titleImage.setVisibility(VISIBLE);
        titleView.setVisibility(GONE);
    }

    public void showTitleText() {
        titleView.setVisibility(VISIBLE);
        titleImage.setVisibility(GONE);
    }

    public void setImageUrl(String url) {
        // The image is loaded but not shown; showTitleImage makes it visible.
        Glide.with(getContext()).load(url).into(titleImage);
    }

    public void addToolbarViews(View view, RelativeLayout.LayoutParams layoutParams) {
        toolbarViews.add(view);
        // The caller's layout params place the view inside the container, next to the title.
        container.addView(view, layoutParams);
    }

    public void showToolbarViews() {
        for (View view : toolbarViews) {
            view.setVisibility(VISIBLE);
        }
    }
}
