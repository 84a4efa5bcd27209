/*
 * Icon pairs a TYPE with an int code whose meaning depends on the type: for IMAGE it is a drawable
 * resource id, and for the two font types it is a Unicode code point drawn with a bundled font.
 * decode builds an Icon from a prefixed string, and getDrawable turns it into a Drawable. For
 * IMAGE it loads the resource; for font types it builds a TextDrawable whose text and box sizes
 * depend on SIZE, shrinking the text until the glyph fits. The typeface is loaded lazily and
 * cached on each TYPE constant. setAsMenuIcon and setAsSubMenuIcon apply nav-bar colour filters,
 * and the Parcel holds only the type followed by the code.
 */
package com.vallenor.library.model;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.util.ColorUtil;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;
import com.vallenor.library.view.TextDrawable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Icon implements Parcelable {

    private static final boolean DEBUG = false;
    private static final String TAG = Icon.class.getSimpleName();

    /**
     * Maps full "cl:" names, prefix included, to drawable ids, because decode looks up the whole
     * input string. A name missing from this map decodes to NONE rather than IMAGE.
     */
    private static final Map<String,Integer> imageIconsResources = new HashMap<>();
    static {
        imageIconsResources.put("cl:home", R.drawable.ic_more_home);
        imageIconsResources.put("cl:calendar", R.drawable.ic_more_calendar);
        imageIconsResources.put("cl:microphone", R.drawable.ic_more_microphone);
        imageIconsResources.put("cl:chat-with-cross", R.drawable.ic_more_chat_with_cross);
        imageIconsResources.put("cl:new-window", R.drawable.ic_more_new_window);
        imageIconsResources.put("cl:heart", R.drawable.ic_more_heart);
        imageIconsResources.put("cl:circle-info", R.drawable.ic_more_circle_info);
        imageIconsResources.put("cl:pencil", R.drawable.ic_more_pencil);
        imageIconsResources.put("cl:tv", R.drawable.ic_more_tv);
        imageIconsResources.put("cl:camera", R.drawable.ic_more_camera);
        imageIconsResources.put("cl:facebook", R.drawable.ic_more_facebook);
        imageIconsResources.put("cl:twitter", R.drawable.ic_more_twitter);
        imageIconsResources.put("cl:bible", R.drawable.ic_more_bible);
        imageIconsResources.put("cl:search", R.drawable.ic_more_search);
        imageIconsResources.put("cl:alerts", R.drawable.ic_more_alerts);
        imageIconsResources.put("cl:ellipsis", R.drawable.ic_more_ellipsis);
        imageIconsResources.put("cl:about", R.drawable.ic_more_about);
        imageIconsResources.put("cl:events2", R.drawable.ic_more_events2);
        imageIconsResources.put("cl:headphones", R.drawable.ic_more_headphones);
        imageIconsResources.put("cl:instagram", R.drawable.ic_more_instagram);
        imageIconsResources.put("cl:livestream2", R.drawable.ic_more_livestream2);
        imageIconsResources.put("cl:note", R.drawable.ic_more_note);
        imageIconsResources.put("cl:announce", R.drawable.ic_more_announce);
        imageIconsResources.put("cl:google", R.drawable.ic_more_google);
        imageIconsResources.put("cl:info", R.drawable.ic_more_info);
        imageIconsResources.put("cl:livestream1", R.drawable.ic_more_livestream1);
        imageIconsResources.put("cl:music", R.drawable.ic_more_music);
        imageIconsResources.put("cl:pinterest", R.drawable.ic_more_pinterest);
    }

    /**
     * Decides how code is read: getDrawable passes it to ContextCompat for IMAGE and to
     * Character.toChars for the font types.
     */
    private final TYPE type;
    private final int code;


    /**
     * Reads type then code, the same order writeToParcel writes them; the two must change
     * together.
     */
    protected Icon(Parcel in) {
        type = (TYPE) in.readSerializable();
        code = in.readInt();
    }

    public static final Creator<Icon> CREATOR = new Creator<Icon>() {
        @Override
        public Icon createFromParcel(Parcel in) {
            return new Icon(in);
        }

        @Override
        public Icon[] newArray(int size) {
            return new Icon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * NONE and IMAGE have no font, so getTypeface returns null for them and getDrawable returns
     * null for a NONE icon.
     */
    public enum TYPE {
        NONE,
        IMAGE,
        FONTAWESOME_FONT (R.font.fontawesome_webfont),
        GLYPHICONS_FONT (R.font.glyphicons_regular);

        private final int fontResource;
        /**
         * Cache filled by getTypeface; it lives on the enum constant rather than on an Icon
         * instance.
         */
        private Typeface typeface;

        TYPE() {
            this.fontResource = 0;
        }

        TYPE(int fontResource) {
            this.fontResource = fontResource;
        }

        /**
         * The typeface is loaded on first use and kept on the enum constant, so it is shared by
         * all icons of that type. NONE and IMAGE have fontResource 0 and always return null.
         */
        public Typeface getTypeface() {

            if (typeface == null && fontResource != 0) {
                final Application app = LibApplication.getInstance();
                typeface = ResourcesCompat.getFont(app, fontResource);
            }
            return typeface;
        }
    }

    /**
     * Only the four PAGELAYOUT_STACKED constants carry dimension resource ids. The rest hold -1,
     * and getDrawable hard-codes their sizes instead of reading these fields.
     */
    public enum SIZE {
        NEWSFEED_ACTION_MENU,
        ACTION_MENU,
        FLOAT_ACTION_BUTTON,
        DRAWER_ITEM,
        MENU_ITEM,
        MORE_ITEM,
        ABOUT_US_BUTTON,
        PLAYER_BUTTON,
        PRAYERWALL_ICON,
        ALERT_READ,
        PAYWALL_COMMENT,
        ACTIVITY_ICON,
        PAGELAYOUT_LISTVIEW,
        PAGELAYOUT_STACKED_HALF (R.dimen.pagelayout_stacked_icon_half_icon_glyph, R.dimen.pagelayout_stacked_icon_half_icon_box),
        PAGELAYOUT_STACKED_FULL (R.dimen.pagelayout_stacked_icon_full_icon_glyph, R.dimen.pagelayout_stacked_icon_full_icon_box),
        PAGELAYOUT_STACKED_THIRD (R.dimen.pagelayout_stacked_icon_third_icon_glyph, R.dimen.pagelayout_stacked_icon_third_icon_box),
        PAGELAYOUT_STACKED_FEATURE (R.dimen.pagelayout_stacked_icon_featured_icon_glyph, R.dimen.pagelayout_stacked_icon_featured_icon_box),
        EVENT_CALENDAR;

        private final int glyphSize;
        private final int boxSize;

        SIZE() {
            this.glyphSize = -1;
            this.boxSize = -1;
        }

        SIZE(int pGlyphSize, int pBoxSize) {
            this.glyphSize = pGlyphSize;
            this.boxSize = pBoxSize;
        }

        public int getBoxSize() {
            return boxSize;
        }

        public int getGlyphSize() {
            return glyphSize;
        }
    }

    public Icon(TYPE type, int code) {
        this.type = type;
        this.code = code;
    }

    /**
     * Returns null for a null or blank string. A "cl:" string names a key of imageIconsResources;
     * an unknown name yields NONE. Any other string is a three-character prefix, an optional 'u',
     * then hex digits, for example "gi:uE001" becomes code 0xe001, which is 57345.
     */
    public static Icon decode(String hex) {

        if (StringUtils.isNotBlank(hex)) {
            if (hex.startsWith("cl:")) {
                final Integer resource = imageIconsResources.get(hex);
                return resource != null ? new Icon(TYPE.IMAGE, resource) : new Icon(TYPE.NONE, 0);

            } else {
                // A prefix other than "gi:" or "fa:" keeps NONE but its hex part is still parsed,
                // so the result has a code yet draws nothing.
                TYPE type = TYPE.NONE;
                if (hex.startsWith("gi:")) {
                    type = TYPE.GLYPHICONS_FONT;

                } else if (hex.startsWith("fa:")) {
                    type = TYPE.FONTAWESOME_FONT;
                }

                // Index 3 is the character right after the three-character prefix. For "fa:uf015",
                // start is 4 and the parsed text is "0xf015"; for "fa:f015", start is 3 and the
                // result is the same.
                final int start = hex.charAt(3) == 'u' ? 4 : 3;
                // Lower-casing uses a fixed locale so the result does not depend on the device
                // language. Text that is not hex makes Integer.decode throw NumberFormatException.
                final int code = Integer.decode("0x" + hex.substring(start).toLowerCase(Locale.US));
                return new Icon(type, code);

            }

        } else {
            return null;
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * Passing 0 as the colour makes the three-argument call fall back to white.
     */
    public Drawable getDrawable(SIZE size) {
        return getDrawable(size, 0);
    }

    /**
     * Returns null for NONE and for any SIZE without a case below. Every font glyph is drawn as a
     * TextDrawable whose text size may end up smaller than the starting value picked by the
     * switch.
     */
    public Drawable getDrawable(SIZE size, @ColorInt int iconColor) {

        final Application app = LibApplication.getInstance();

        Typeface font = null;
        String text = null;
        float textSize = 0;
        float boxSize = 0;

        if (type == TYPE.IMAGE) {
            // The resource id is used as is, so size and iconColor do not affect IMAGE icons.
            return ContextCompat.getDrawable(app, code);
        }

        font = type.getTypeface();
        if (font == null) {
            return null;
        }

        // Code points above 0xFFFF become a surrogate pair, so the text is one or two chars long.
        final char[] code = Character.toChars(this.code);
        text = new String(code);

        // textSize stays a float, while boxSize is truncated to whole pixels through the int cast
        // even though the variable is a float.
        switch (size) {
            case ACTIVITY_ICON:
                textSize = ThemeHelper.dipToPixels(14);
                boxSize = (int) ThemeHelper.dipToPixels(14);
                break;

            case NEWSFEED_ACTION_MENU:
                textSize = ThemeHelper.dipToPixels(26);
                boxSize = (int) ThemeHelper.dipToPixels(30);
                break;

            case ACTION_MENU:
                textSize = ThemeHelper.dipToPixels(20);
                boxSize = (int) ThemeHelper.dipToPixels(30);
                break;

            case DRAWER_ITEM:
            case MORE_ITEM:
                textSize = app.getResources().getDimensionPixelSize(R.dimen.fragment_drawer_glyph_fontawesome_text_size);
                boxSize = (int) ThemeHelper.dipToPixels(29);
                break;

            case MENU_ITEM:
                textSize = app.getResources().getDimensionPixelSize(R.dimen.fragment_more_glyph_fontawesome_text_size);
                boxSize = (int) ThemeHelper.dipToPixels(35);
                break;

            case ABOUT_US_BUTTON:
                textSize = app.getResources().getDimensionPixelSize(R.dimen.fragment_about_us_glyph_image_size);
                boxSize = (int) textSize;
                break;

            case PLAYER_BUTTON:
                textSize = app.getResources().getDimensionPixelSize(R.dimen.fragment_player_glyph_image_size);
                boxSize = (int) textSize;
                break;

            case PRAYERWALL_ICON:
                textSize = app.getResources().getDimensionPixelSize(R.dimen.fragment_home_glyph_fontawesome_text_size);
                boxSize = (int) textSize;
                break;

            case FLOAT_ACTION_BUTTON:
                textSize = ThemeHelper.dipToPixels(24);
                boxSize = (int) ThemeHelper.dipToPixels(24);
                break;

            case PAYWALL_COMMENT:
                textSize = ThemeHelper.dipToPixels(40);
                boxSize = (int) ThemeHelper.dipToPixels(50);
                break;

            case ALERT_READ:
                textSize = ThemeHelper.dipToPixels(12);
                boxSize = (int) ThemeHelper.dipToPixels(20);
                break;

            case EVENT_CALENDAR:
                textSize = app.getResources().getDimensionPixelSize(R.dimen.event_detail_logo_width);
                boxSize = (int) textSize;
                break;

            case PAGELAYOUT_LISTVIEW:
                textSize = ThemeHelper.dipToPixels(35);
                boxSize = (int) ThemeHelper.dipToPixels(45);
                break;

            case PAGELAYOUT_STACKED_HALF:
            case PAGELAYOUT_STACKED_FULL:
            case PAGELAYOUT_STACKED_THIRD:
            case PAGELAYOUT_STACKED_FEATURE:
                // The glyph size uses getDimension and keeps fractional pixels, while the box uses
                // getDimensionPixelSize, which gives an integer pixel size.
                textSize = app.getResources().getDimension(size.getGlyphSize());
                boxSize = app.getResources().getDimensionPixelSize(size.getBoxSize());
                break;

            default:
                // Every current SIZE constant has a case, so this branch is reached only by a
                // constant that has no case here.
                return null;
        }

        // shrink the text until the glyph fits in the box
        Rect bounds;
        // The text is measured and shrunk by one pixel per pass until its width is no more than
        // boxSize. For example, if a glyph is 32 px wide at size 26 and the box is 30, it is
        // measured again at 25, 24 and so on until it fits. The height is never checked.
        do {
            bounds = TextDrawable.getTextBounds(font, text, textSize);
            if (bounds.width() > boxSize) {
                textSize -= 1;
            }

        } while (bounds.width() > boxSize);

        // An iconColor of 0 is treated as "no colour given" and becomes white, so a fully
        // transparent colour cannot be requested.
        return new TextDrawable(text, textSize, (int) boxSize, font, iconColor != 0 ? iconColor : Color.WHITE);
    }

    public TYPE getType() {
        return type;
    }

    /**
     * Uses the ACTION_MENU size and always tints with the nav bar's complementary colour filter.
     */
    public void setAsMenuIcon(Church church, MenuItem menuItem) {
        final Drawable icon = getDrawable(SIZE.ACTION_MENU);
        icon.setColorFilter(church.getNavBarComplementaryColorFilter());
        menuItem.setIcon(icon);
    }

    public void setAsSubMenuIcon(Church church, MenuItem menuItem) {
        final Drawable icon = getDrawable(SIZE.ACTION_MENU);
        // A dark nav bar gets the nav bar's own colour filter; a light one gets the complementary
        // filter.
        icon.setColorFilter(ColorUtil.isDarkColor(church.getNavBarColor()) ? church.getNavBarColorFilter() : church.getNavBarComplementaryColorFilter());
        menuItem.setIcon(icon);
    }

    /**
     * Writes type as a Serializable and then code, matching the order the Parcel constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(type);
        dest.writeInt(code);
    }
}
