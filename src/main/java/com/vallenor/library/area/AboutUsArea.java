/*
 * Holds the church's "about us" page: the usual area attributes plus the text in its content
 * attribute, which the page's fragment shows. The three icon constants belong to the email,
 * website and directions buttons that accompany the page.
 */
package com.vallenor.library.area;

import com.vallenor.library.fragment.AboutUsFragment;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Icon;

import org.w3c.dom.Element;

/**
 * The church's "about us" page: its text (content attribute) with buttons to email the church,
 * visit its website and get directions; the home menu puts the same three beside it.
 */
public class AboutUsArea extends AbstractArea implements AbstractArea.FragmentProviderArea {

    /**
     * Glyph code points in the FontAwesome font, one for each of the three buttons.
     */
    public static final Icon EMAIL_US_AREA_ICON = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf0e0);
    public static final Icon VISIT_WEBSITE_AREA_ICON = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf0ac);
    public static final Icon DIRECTION_AREA_ICON = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf041);

    private String content;

    public AboutUsArea(Church church) {
        super(church);
    }

    @Override
    public void decode(Element e) {
        super.decode(e);
        // Read as-is, without checking that the attribute exists.
        content = e.getAttribute("content");
    }

    public String getContent() {
        return content;
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        // A new fragment is made on each call; the area keeps no reference to it.
        return new AboutUsFragment();
    }
}
