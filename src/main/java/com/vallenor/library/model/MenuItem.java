/*
 * Builds one page-layout item from an <item> or <group> element, on top of the click-target fields
 * BasicClickTarget decodes. decode reads the shared text and colour attributes, and for a group
 * also builds a MenuItemGroupInfo, decoding each direct <item> child into its own MenuItem in
 * document order. As a MediaProvider it turns the goto URL into a Media object when there is one.
 */
package com.vallenor.library.model;

import android.graphics.Color;
import android.os.Bundle;

import com.vallenor.library.media.Media;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An item of a page layout, read from an &lt;item&gt; element, or a group of items read from a
 * &lt;group&gt; element (its groupType, showTitle, showDate, maxItemsToDisplay and
 * placeholderImgUrl attributes, and its &lt;item&gt; children). Both also carry contentText and
 * textColor, labelColor and backgroundColor. An item of gotoItemType Video plays its gotoUrl.
 */
public class MenuItem extends BasicClickTarget implements Media.MediaProvider {

    private MenuItemGroupInfo groupInfo;
    private String contentText;
    /**
     * These defaults apply when the element has no colour attribute, since decode passes each
     * current value as the fallback.
     */
    private int textColor = Color.BLACK;
    private int labelColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;

    @Override
    public void decode(Element e) {
        super.decode(e);
        contentText = attribute(e, "contentText");
        textColor = color(e, "textColor", textColor);
        labelColor = color(e, "labelColor", labelColor);
        backgroundColor = color(e, "backgroundColor", backgroundColor);
        if ("group".equals(e.getTagName())) {
            groupInfo = new MenuItemGroupInfo();
            // groupType is required on a group: a missing attribute reads as "", and valueOf
            // throws IllegalArgumentException on that as on any unknown name.
            groupInfo.setGroupType(MenuItemGroupInfo.GROUPTYPE.valueOf(e.getAttribute("groupType")));
            // showTitle is on unless the attribute is exactly "false"; showDate is off unless it
            // is "true".
            groupInfo.setShowTitle(!"false".equals(e.getAttribute("showTitle")));
            groupInfo.setShowDate(Boolean.parseBoolean(e.getAttribute("showDate")));
            // Shows at most 10 items when the attribute is absent; a value that isn't an integer
            // throws NumberFormatException.
            groupInfo.setMaxItemsToDisplay(e.hasAttribute("maxItemsToDisplay") ? Integer.parseInt(e.getAttribute("maxItemsToDisplay")) : 10);
            groupInfo.setPlaceholderImgUrl(attribute(e, "placeholderImgUrl"));
            final NodeList children = e.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                final Node child = children.item(i);
                // getChildNodes also returns text and comment nodes, so only Element nodes named
                // "item" are decoded; a nested <group> is skipped.
                if (child instanceof Element && "item".equals(child.getNodeName())) {
                    final MenuItem item = new MenuItem();
                    item.decode((Element) child);
                    groupInfo.addChildren(item);
                }
            }
        }
    }

    private static int color(Element e, String name, int defaultColor) {
        return e.hasAttribute(name) ? Color.parseColor(e.getAttribute(name)) : defaultColor;
    }

    /**
     * Null for a plain item.
     */
    public MenuItemGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public String getContentText() {
        return contentText;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public Media getMedia() {
        // Builds a new Media object on each call, and gives null when there is no goto URL.
        return getGotoUrl() != null ? new Media(getGotoUrl()) : null;
    }

    @Override
    public Bundle getArguments() {
        // A fresh, empty Bundle each call; no extra arguments go with the media.
        return new Bundle();
    }
}
