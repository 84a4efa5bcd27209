/*
 * Classifies colours as dark or light and shifts them towards white or black, channel by channel.
 */
package com.vallenor.library.util;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ColorUtil {

    /**
     * Perceived brightness (YIQ) below the middle: light text reads better on it.
     */
    public static boolean isDarkColor(int color) {
        // Example: 0xFF3366CC gives (51*299 + 102*587 + 204*114) / 1000 = 98, which is below 128,
        // so the colour is dark.
        int yiq = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return yiq < 128;
    }

    /**
     * True when white contrasts more with the colour than black does (relative luminance below
     * about 0.18); used for the system bars, whose icons are either light or dark.
     */
    public static boolean isDarkerColor(int color) {
        // Alpha is forced to full because calculateContrast rejects a translucent background.
        int opaque = color | 0xff000000;
        return ColorUtils.calculateContrast(Color.WHITE, opaque) > ColorUtils.calculateContrast(Color.BLACK, opaque);
    }

    /**
     * Moves each channel the given fraction of the way towards white.
     */
    public static int lighten(int color, float fraction) {
        // The target keeps the colour's own alpha, so only red, green and blue move.
        return ColorUtils.blendARGB(color, (color & 0xff000000) | 0x00ffffff, fraction);
    }

    /**
     * Scales each channel by the given factor (0.8 keeps 80% of it).
     */
    public static int darken(int color, float factor) {
        // Example: a factor of 0.8 turns a channel of 200 into 160, and alpha is left as it is.
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) * factor),
                Math.round(Color.green(color) * factor),
                Math.round(Color.blue(color) * factor));
    }
}
