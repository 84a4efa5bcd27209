/*
 * Each time fixDescriptionTextSize is called, it restores the description's first-seen text size.
 * Once the TextView has a width, it steps the size down one pixel at a time until a StaticLayout
 * of the text fits maxLines or the 11 sp floor is reached.
 */
package com.vallenor.library.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.vallenor.library.R;

/**
 * Card of the featured-content cards page. Its description shrinks its text, down to a floor,
 * so that the whole text fits in the description's maxLines.
 */
public class FeaturedContentCardView extends CardView {

    private static final float MIN_TEXT_SIZE_SP = 11f;

    /**
     * Description text size in pixels as first read from the layout; -1 until then.
     */
    private float descriptionTextSize = -1;

    public FeaturedContentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fixDescriptionTextSize() {
        final TextView description = findViewById(R.id.description);
        if (description == null) {
            return;
        }
        // Holders are reused: start again from the layout's size each time.
        if (descriptionTextSize < 0) {
            descriptionTextSize = description.getTextSize();
        }
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
        if (description.getWidth() > 0) {
            shrink(description);
        } else {
            // Before layout the width is 0, so the fit runs after the view's next pass; shrink
            // returns early if the width is still 0.
            description.post(new Runnable() {
                @Override
                public void run() {
                    shrink(description);
                }
            });
        }
    }

    private void shrink(TextView description) {
        int width = description.getWidth() - description.getCompoundPaddingLeft() - description.getCompoundPaddingRight();
        CharSequence text = description.getText();
        if (width <= 0 || text == null) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        // Measuring uses a copy of the view's paint, so the view's own size changes only once, at
        // the end.
        TextPaint paint = new TextPaint(description.getPaint());
        float size = descriptionTextSize;
        while (size > minSize && new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                description.getLineSpacingMultiplier(), description.getLineSpacingExtra(), false).getLineCount() > description.getMaxLines()) {
            // E.g. from 42 px at density 3 the floor is 33 px, so at most nine steps run.
            size -= 1f;
            paint.setTextSize(size);
        }
        // The last step can go below the floor by less than a pixel; the max clamps the size back
        // to minSize.
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
    }
}
