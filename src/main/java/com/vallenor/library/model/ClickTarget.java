/*
 * Describes what a tap should open and the data needed to open it; getGotoItemType picks the kind,
 * and the other getters supply its id, URL, area, title and image.
 */
package com.vallenor.library.model;

/**
 * Something a tap can follow: an area, an item of an area, a web link, a video, an email, a call,
 * an SMS or another app.
 */
public interface ClickTarget {

    enum GOTOITEMTYPE {
        /**
         * None is the kind of target that opens nothing.
         */
        None, Area, AreaItem, WebUrl, Video, Email, PhoneNumber, SMSNumber, ExternalApp
    }

    GOTOITEMTYPE getGotoItemType();

    String getGotoItemId();

    String getGotoUrl();

    String getAreaId();

    String getAreaType();

    String getTitle();

    String getImageURL();

    boolean isUseExternalBrowser();
}
