/*
 * Adds three optional style attributes to a feed area: list or grid display, a margin and a
 * background colour. Each keeps its default when its attribute is missing.
 */
package com.vallenor.library.area;

import android.graphics.Color;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Entry;

import org.w3c.dom.Element;

/**
 * A feed area shown as a list or a grid, with its margin and background.
 */
public abstract class AbstractStylableFeedArea<I extends Entry, F extends AbstractFragment> extends AbstractFeedArea<I, F> {

    public enum DISPLAY_TYPE {
        LIST, GRID
    }

    private DISPLAY_TYPE displayType = DISPLAY_TYPE.LIST;
    private int margin;
    private int backgroundColor = Color.WHITE;

    public AbstractStylableFeedArea(Church church) {
        super(church);
    }

    @Override
    public void decode(Element e) {
        super.decode(e);
        if (e.hasAttribute("display")) {
            // The value must match a constant's name exactly, in capitals; anything else throws
            // IllegalArgumentException.
            displayType = DISPLAY_TYPE.valueOf(e.getAttribute("display"));
        }
        if (e.hasAttribute("margin")) {
            // A value that is not an integer throws NumberFormatException.
            margin = Integer.parseInt(e.getAttribute("margin"));
        }
        if (e.hasAttribute("background")) {
            // Uses Color.parseColor, which accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything it cannot parse.
            backgroundColor = Color.parseColor(e.getAttribute("background"));
        }
    }

    /**
     * LIST when the church sets none.
     */
    public DISPLAY_TYPE getDisplayType() {
        return displayType;
    }

    public int getMargin() {
        return margin;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
