/*
 * Colours views from the church of a LibAbstractActivity, falling back to the app's primary colour
 * and to white. It picks black or white as the complementary colour by the YIQ test in ColorUtil.
 * Each setter reads the theme colour anew when called, so calling a setter again after the church
 * loads repaints with the church colour. It also supplies Glide transformations sized in
 * density-independent pixels.
 */
package com.vallenor.library.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.model.Church;

/**
 * Paints views in the colors of the activity's church, read at each call since the church may
 * arrive after the helper is made. Without a church the app's own colors are used.
 */
public class ThemeHelper {

    private final Activity activity;

    public ThemeHelper(Activity activity) {
        this.activity = activity;
    }

    public static float dipToPixels(float dip) {
        // Falls back to the system resources when no application instance exists yet; at density
        // 2.0, 4 dp gives 8 px.
        final Resources resources = LibApplication.getInstance() != null
                ? LibApplication.getInstance().getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
    }

    public static Transformation<Bitmap> getCenterCropTransformation() {
        return new CenterCrop();
    }

    public static Transformation<Bitmap> getSmallRoundedCornersTransformation() {
        // The radius is cut to whole pixels: 4 dp at density 2.625 gives 10.5, which becomes 10.
        return new RoundedCorners((int) dipToPixels(4));
    }

    private Church getChurch() {
        return activity instanceof LibAbstractActivity ? ((LibAbstractActivity) activity).getChurch() : null;
    }

    private int getThemeColor() {
        final Church church = getChurch();
        return church != null ? church.getThemeColor() : ContextCompat.getColor(activity, R.color.colorPrimary);
    }

    private int getNavBarComplementaryColor() {
        // Activities that are not a LibAbstractActivity get white.
        return activity instanceof LibAbstractActivity ? ((LibAbstractActivity) activity).getMenuItemColor() : Color.WHITE;
    }

    public static int getComplementaryColor(int color) {
        // Example: the theme colour 0xFF3366CC is dark, so white is chosen.
        return ColorUtil.isDarkColor(color) ? Color.WHITE : Color.BLACK;
    }

    public void setBackgroundShadowedColor(ImageView[] views) {
        for (ImageView view : views) {
            // Each view gets its own oval, so changing one background leaves the others
            // unaffected.
            final GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(getThemeColor());
            view.setBackground(circle);
            view.setColorFilter(getComplementaryColor(getThemeColor()));
            // The elevation shadow follows the outline of the oval background.
            ViewCompat.setElevation(view, dipToPixels(4));
        }
    }

    /**
     * Theme-colored background, text and icons in its complementary color.
     */
    public void setChurchButtonTheme(Button button) {
        final int color = getThemeColor();
        // Tinting keeps the button's own background shape instead of replacing it.
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(color));
        button.setTextColor(getComplementaryColor(color));
        tintCompoundDrawables(button, getComplementaryColor(color));
    }

    /**
     * The reverse of setChurchButtonTheme: theme-colored text and icons on the complementary
     * color.
     */
    public void setComplementaryChurchButtonTheme(View... views) {
        final int color = getThemeColor();
        for (View view : views) {
            // Views that are neither text views nor image views still get the background tint.
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(getComplementaryColor(color)));
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
                tintCompoundDrawables((TextView) view, color);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(color);
            }
        }
    }

    public void setChurchThemeColor(TextView view) {
        view.setTextColor(getThemeColor());
    }

    public void setComplementaryNavBarButtonTheme(ImageButton... buttons) {
        for (ImageButton button : buttons) {
            // Every button gets the activity's menu item colour, read again for each button.
            button.setColorFilter(getNavBarComplementaryColor());
        }
    }

    public void setComplementaryTextColor(int backgroundColor, TextView... views) {
        for (TextView view : views) {
            // The text colour depends only on the background passed in, not on the church.
            view.setTextColor(getComplementaryColor(backgroundColor));
        }
    }

    public void setDialogButtonsColor(TextView... views) {
        for (TextView view : views) {
            // Null entries are skipped, so dialog buttons that are absent may still be passed.
            if (view != null) {
                view.setTextColor(getThemeColor());
            }
        }
    }

    private static void tintCompoundDrawables(TextView view, int color) {
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable != null) {
                // mutate keeps the tint from reaching other views that share the same drawable
                // state.
                drawable.mutate().setTint(color);
            }
        }
    }
}
