/*
 * Holds server URLs assigned after construction and derives banner sizes from the screen width.
 * The constructor ignores its argument, so the URL getters only give usable results once
 * setBaseUrl and setInfoUrl have run.
 */
package com.vallenor.library;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The app's settings: the church server's URLs from the settings document, and display sizes.
 */
public class Config {
    private String baseUrl = "";
    private String infoUrl = "";
    private String[] searchBackgrounds = new String[0];

    public Config(LibApplication app) {
    }

    /**
     * Banners take the screen's width.
     */
    public static int getBannerViewWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Banners are 16:9.
     */
    public static int getBannerViewHeight(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Integer math: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, with the half dropped.
        return metrics.widthPixels * 9 / 16;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Push registrations and messages are posted to the server's "push" endpoint.
     */
    public String getGcmServerPostUrl() {
        // Plain concatenation, so the base URL has to end with a slash: a base ending in "/api/"
        // gives ".../api/push".
        return baseUrl + "push";
    }

    /**
     * The URL of a church's information document.
     */
    public String getInfoUrl(String churchId) {
        // infoUrl is a format pattern whose %s takes the church id: pattern ".../%s.xml" with id 7
        // gives ".../7.xml".
        return String.format(infoUrl, churchId);
    }

    public String[] getSearchBackgrounds() {
        // Returns the stored array itself, not a copy.
        return searchBackgrounds;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setSearchBackgrounds(String[] searchBackgrounds) {
        this.searchBackgrounds = searchBackgrounds;
    }
}
