/*
 * Turns either an element's attributes or a bare URL string into a ClickTarget that says what a
 * tap should open. decode fills the fields from an XML element, where blank attributes become
 * null. buildClickTargetFromURL sorts a URL into an email, call, SMS, external app, church area or
 * plain web link. Subclasses such as MenuItem call decode first and then read their own attributes
 * through the shared attribute helper.
 */
package com.vallenor.library.model;

import android.net.Uri;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.util.StringUtils;

import org.w3c.dom.Element;

/**
 * A click target read from the attributes of an element: title, image, area, areaType,
 * gotoItemType, gotoItemId, gotoUrl, external.
 */
public class BasicClickTarget implements ClickTarget {

    /**
     * Stays None when the element has no gotoItemType attribute or the URL builder never sets it.
     */
    private GOTOITEMTYPE gotoItemType = GOTOITEMTYPE.None;
    private String gotoItemId;
    private String gotoUrl;
    private String areaId;
    private String areaType;
    private String title;
    private String imageURL;
    private boolean useExternalBrowser;

    public void decode(Element e) {
        title = attribute(e, "title");
        imageURL = attribute(e, "image");
        areaId = attribute(e, "area");
        areaType = attribute(e, "areaType");
        if (e.hasAttribute("gotoItemType")) {
            // valueOf needs the exact constant name and throws IllegalArgumentException for
            // anything else, for example "webUrl" instead of "WebUrl".
            gotoItemType = GOTOITEMTYPE.valueOf(e.getAttribute("gotoItemType"));
        }
        gotoItemId = attribute(e, "gotoItemId");
        gotoUrl = attribute(e, "gotoUrl");
        // getAttribute gives "" for a missing attribute, and parseBoolean turns that into false;
        // only "true", in any letter case, sets the flag.
        useExternalBrowser = Boolean.parseBoolean(e.getAttribute("external"));
    }

    protected static String attribute(Element e, String name) {
        final String value = e.getAttribute(name);
        // Turns blank values into null, so callers only have to test for null and never for "" or
        // whitespace.
        return StringUtils.isBlank(value) ? null : value;
    }

    /**
     * mailto:, tel: and sms: links, links another app of the church opens, links naming an area
     * of the church in their "area" parameter, and any other web link.
     */
    public static ClickTarget buildClickTargetFromURL(LibAbstractActivity activity, Church church, String url) {
        final BasicClickTarget target = new BasicClickTarget();
        // Uri.parse is given the trimmed string, so leading spaces cannot hide the scheme; a URL
        // with no scheme gets "" so the equals tests below can't meet a null.
        final Uri uri = Uri.parse(url.trim());
        final String scheme = uri.getScheme() != null ? uri.getScheme() : "";
        target.title = activity.getString(R.string.click_target_open_link);
        target.gotoUrl = url.trim();
        if (scheme.equals("mailto") || scheme.equals("tel") || scheme.equals("sms")) {
            target.gotoItemType = scheme.equals("mailto") ? GOTOITEMTYPE.Email
                    : scheme.equals("tel") ? GOTOITEMTYPE.PhoneNumber : GOTOITEMTYPE.SMSNumber;
            target.gotoUrl = uri.getSchemeSpecificPart();
        } else if (church != null && church.getExternalAppForUrl(url) != null) {
            target.gotoItemType = GOTOITEMTYPE.ExternalApp;
        } else {
            final AbstractArea area = church != null && !uri.isOpaque() && uri.getQueryParameter("area") != null
                    ? church.getAreaById(uri.getQueryParameter("area")) : null;
            if (area != null) {
                target.gotoItemType = GOTOITEMTYPE.Area;
                target.areaId = area.getId();
                target.areaType = area.getType();
                target.title = area.getTitle();
            } else {
                target.gotoItemType = GOTOITEMTYPE.WebUrl;
            }
        }
        return target;
    }

    @Override
    public GOTOITEMTYPE getGotoItemType() {
        return gotoItemType;
    }

    @Override
    public String getGotoItemId() {
        return gotoItemId;
    }

    @Override
    public String getGotoUrl() {
        return gotoUrl;
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public String getAreaType() {
        return areaType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    @Override
    public boolean isUseExternalBrowser() {
        return useExternalBrowser;
    }
}
