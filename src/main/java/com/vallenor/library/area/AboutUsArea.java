package com.vallenor.library.area;

import com.vallenor.library.model.Church;
import com.vallenor.library.model.Icon;

/**
 * The church's "about us" page; the home menu puts its email, website and directions beside it.
 */
public class AboutUsArea extends LinkArea {

    public static final Icon EMAIL_US_AREA_ICON = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf0e0);
    public static final Icon VISIT_WEBSITE_AREA_ICON = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf0ac);
    public static final Icon DIRECTION_AREA_ICON = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf041);

    public AboutUsArea(Church church) {
        super(church);
    }
}
