/*
 * Paints one string with a centre-aligned, anti-aliased Paint inside a square of boxSize pixels,
 * which is also its bounds and intrinsic size. The static getTextBounds builds the same kind of
 * paint, so callers can measure a glyph before choosing a text size or box size. Alpha and the
 * colour filter both change the shared paint and trigger a redraw.
 */
package com.vallenor.library.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A glyph of an icon font, centred in a square box.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final int boxSize;
    private final Paint paint;

    public TextDrawable(String text, float textSize, int boxSize, Typeface typeface, int color) {
        this.text = text;
        this.boxSize = boxSize;
        this.paint = createPaint(typeface, textSize);
        paint.setColor(color);
        // Bounds are preset to the box, so the drawable draws in place even when no caller sets
        // them.
        setBounds(0, 0, boxSize, boxSize);
    }

    private static Paint createPaint(Typeface typeface, float textSize) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public static Rect getTextBounds(Typeface typeface, String text, float textSize) {
        final Rect bounds = new Rect();
        createPaint(typeface, textSize).getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect box = getBounds();
        final Rect glyph = new Rect();
        paint.getTextBounds(text, 0, text.length(), glyph);
        // Glyph bounds are relative to the baseline, so subtracting their centre centres the ink;
        // e.g. a glyph spanning -30 to 0 in a 48 px box gets baseline 24 + 15 = 39.
        canvas.drawText(text, box.exactCenterX(), box.exactCenterY() - glyph.exactCenterY(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return boxSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return boxSize;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
