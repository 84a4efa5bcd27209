/*
 * A link menu area read from its XML element, shown in the app or handed to an outside browser.
 * decode keeps the cleaned url and the external flag and also puts the url into the fragment
 * arguments, which WebBrowserFragment receives. hasFragment relies on checkUseExternalBrowser to
 * choose between the in-app fragment and the outside browser. activate passes the url to the
 * activity.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.WebBrowserFragment;
import com.vallenor.library.model.Church;

import org.w3c.dom.Element;

/**
 * A web page of the church (url attribute), shown in the app, or by the device's browser when
 * external="true" or the link is not a web link.
 */
public class LinkArea extends AbstractArea implements AbstractArea.OptionalFragmentProviderArea {

    private String url;
    private boolean useExternalBrowser;

    public LinkArea(Church church) {
        super(church);
    }

    @Override
    public void decode(Element e) {
        super.decode(e);
        url = fixURls(e.getAttribute("url"));
        // parseBoolean is true only for "true", in any case; every other value means the in-app
        // browser.
        useExternalBrowser = Boolean.parseBoolean(e.getAttribute("external"));
        getArguments().putString(WebBrowserFragment.ARG_URL, url);
    }

    public static boolean checkUseExternalBrowser(String url, AbstractArea area, Church church) {
        // Static so any url can be tested against any area. The area's flag counts only for a
        // LinkArea, and a scheme other than http or https, e.g. "mailto:x", always sends the link
        // to the outside browser.
        return (area instanceof LinkArea && ((LinkArea) area).useExternalBrowser)
                || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Spaces are not allowed in URLs; anything else is left as it is.
     */
    public static String fixURls(String url) {
        return url.trim().replace(" ", "%20");
    }

    @Override
    public void activate(ChurchActivity activity, Bundle extras) {
        activity.goUrl(url, getId(), this, getTitle(), true);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean hasFragment() {
        return !checkUseExternalBrowser(url, this, church);
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new WebBrowserFragment();
    }
}
