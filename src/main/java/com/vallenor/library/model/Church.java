/*
 * Holds one church's settings, decoded from its <church> element, and after the menu is read, its
 * areas, external apps and tutorial labels. decodeInfo fills the info fields in attribute order.
 * clearMenu followed by addArea, addExternalApp and setTutorialLabel rebuilds the menu state, and
 * the lookups scan those lists in insertion order. Load progress lives in loadLevel and the
 * loading flag, which only outside callers change. The colour getters derive tint filters and a
 * black or white contrast colour from the decoded theme and nav bar colours.
 */
package com.vallenor.library.model;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.externalapps.ExternalApp;
import com.vallenor.library.util.ColorUtil;
import com.vallenor.library.util.ISO8601DateParser;
import com.vallenor.library.util.StringUtils;

import org.w3c.dom.Element;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A church: its information (the &lt;church&gt; element of its info document) and, once fully
 * loaded, its areas.
 */
public class Church {

    /**
     * Ordered: a load reaches a level when the church's level is at least that one.
     */
    public enum LOAD_LEVEL {
        /**
         * The declaration order sets the ordinals, so compareTo ranks NOT_LOADED below ONLY_INFO
         * below FULL_LOADED; moving a constant changes that ranking.
         */
        NOT_LOADED, ONLY_INFO, FULL_LOADED
    }

    public enum MENU_TYPE {
        BOTTOM_MENU, TUTORIAL_DRAWER, AREAS_DRAWER
    }

    private final String id;
    private LOAD_LEVEL loadLevel = LOAD_LEVEL.NOT_LOADED;
    /**
     * Kept apart from loadLevel, so a church can be loading while it still reports its previous
     * level.
     */
    private boolean loading;
    private boolean enabledNotifications;
    /**
     * Starts true and changes only through the setter.
     */
    private boolean initializedMulticampus = true;

    private String name;
    private Date updated;
    private Date lastPhotosUpdate;
    private Date geoFencesLastUpdate;
    /**
     * Starts true, and decodeInfo turns it off only for the literal attribute value "false".
     */
    private boolean online = true;
    private MENU_TYPE menuType = MENU_TYPE.BOTTOM_MENU;
    private int themeColor;
    private int navBarColor;
    private int tabBarBackgroundColor;
    private String logoURL;
    private String navLogoURL;
    private String email;
    private String website;
    private String phone;
    private String address1;
    /**
     * Stays null unless both latitude and longitude attributes are present; when set, index 0
     * holds latitude and index 1 holds longitude.
     */
    private double[] latLng;
    private boolean noPhysicalAddress;
    private String masterCampusId;
    private String appDownloadLink;
    private String appSupportEmail;
    private String appWebsiteUrl;
    private String aboutAppDescription;
    private String twitterURL;
    private String facebookURL;
    private String flurryAPIKey;
    private boolean recentActShowPopupOptions;
    private boolean displayServices;
    private boolean moderateNewPrayerWallPosts;
    private String homeAreaId;
    private String defaultCloseBtnTitle;
    private String defaultDownloadBtnTitle;
    private String defaultFailureInstructionsMessage;

    /**
     * Kept in menu order: getHomeArea falls back to index 0, and the lookups return the first
     * match.
     */
    private final List<AbstractArea> areas = new ArrayList<>();
    private final List<ExternalApp> externalApps = new ArrayList<>();
    private final Map<String, String> tutorialLabels = new HashMap<>();

    public Church(String id) {
        this.id = id;
    }

    /**
     * Reads the church's information from the attributes of its &lt;church&gt; element.
     */
    public void decodeInfo(Element e) throws ParseException {
        // name is read with plain getAttribute, so a missing attribute leaves "" rather than the
        // null the other text fields get.
        name = e.getAttribute("name");
        // A ParseException from any date aborts decodeInfo, leaving the fields before it updated
        // and the ones after it holding their old values.
        updated = ISO8601DateParser.parse(attribute(e, "updated"));
        lastPhotosUpdate = ISO8601DateParser.parse(attribute(e, "lastPhotosUpdate"));
        geoFencesLastUpdate = ISO8601DateParser.parse(attribute(e, "geoFencesLastUpdate"));
        online = !"false".equals(e.getAttribute("online"));
        if (e.hasAttribute("menuType")) {
            // Without the attribute the menu type keeps its current value, BOTTOM_MENU on a fresh
            // church; an unknown name throws IllegalArgumentException.
            menuType = MENU_TYPE.valueOf(e.getAttribute("menuType"));
        }
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on a value it can't read.
        themeColor = color(e, "themeColor", Color.DKGRAY);
        // Defaults to the theme colour just decoded, so this line must stay after the themeColor
        // line.
        navBarColor = color(e, "navBarColor", themeColor);
        tabBarBackgroundColor = color(e, "tabBarBackgroundColor", Color.WHITE);
        logoURL = attribute(e, "logo");
        navLogoURL = attribute(e, "navLogo");
        email = attribute(e, "email");
        website = attribute(e, "website");
        phone = attribute(e, "phone");
        address1 = attribute(e, "address1");
        if (e.hasAttribute("latitude") && e.hasAttribute("longitude")) {
            // A value that isn't a number throws NumberFormatException out of decodeInfo.
            latLng = new double[]{Double.parseDouble(e.getAttribute("latitude")), Double.parseDouble(e.getAttribute("longitude"))};
        }
        noPhysicalAddress = Boolean.parseBoolean(e.getAttribute("noPhysicalAddress"));
        // A church with no masterCampusId attribute is its own master campus, for example id "12"
        // gives "12"; an attribute that is present but empty gives "".
        masterCampusId = e.hasAttribute("masterCampusId") ? e.getAttribute("masterCampusId") : id;
        appDownloadLink = attribute(e, "appDownloadLink");
        appSupportEmail = attribute(e, "appSupportEmail");
        appWebsiteUrl = attribute(e, "appWebsiteUrl");
        aboutAppDescription = attribute(e, "aboutAppDescription");
        twitterURL = attribute(e, "twitterURL");
        facebookURL = attribute(e, "facebookURL");
        flurryAPIKey = attribute(e, "flurryAPIKey");
        recentActShowPopupOptions = Boolean.parseBoolean(e.getAttribute("recentActShowPopupOptions"));
        displayServices = Boolean.parseBoolean(e.getAttribute("displayServices"));
        moderateNewPrayerWallPosts = Boolean.parseBoolean(e.getAttribute("moderateNewPrayerWallPosts"));
        homeAreaId = attribute(e, "homeArea");
        defaultCloseBtnTitle = attribute(e, "defaultCloseBtnTitle");
        defaultDownloadBtnTitle = attribute(e, "defaultDownloadBtnTitle");
        defaultFailureInstructionsMessage = attribute(e, "defaultFailureInstructionsMessage");
    }

    private static String attribute(Element e, String name) {
        final String value = e.getAttribute(name);
        return StringUtils.isBlank(value) ? null : value;
    }

    private static int color(Element e, String name, int defaultColor) {
        return e.hasAttribute(name) ? Color.parseColor(e.getAttribute(name)) : defaultColor;
    }

    private static ColorFilter filter(int color) {
        // SRC_ATOP paints the colour only over opaque pixels, so an icon keeps its shape and
        // transparency; every call builds a new filter.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * An index of -1 appends.
     */
    public void addArea(AbstractArea area, int index) {
        // Any negative index appends, not only -1; a non-negative index above the list size throws
        // IndexOutOfBoundsException.
        if (index < 0) {
            areas.add(area);
        } else {
            areas.add(index, area);
        }
    }

    public void addExternalApp(ExternalApp externalApp) {
        externalApps.add(externalApp);
    }

    /**
     * Forgets the areas, external apps and tutorial labels, before the menu is read again.
     */
    public void clearMenu() {
        // The load level and info fields are left as they are; only the menu collections are
        // emptied.
        areas.clear();
        externalApps.clear();
        tutorialLabels.clear();
    }

    public void setTutorialLabel(String key, String label) {
        // Setting a key again replaces its earlier label.
        tutorialLabels.put(key, label);
    }

    public AbstractArea getAreaById(String areaId) {
        for (AbstractArea area : areas) {
            // Scans in list order and returns the first area with that id; a null id matches
            // nothing and gives null.
            if (area.getId().equals(areaId)) {
                return area;
            }
        }
        return null;
    }

    /**
     * The first area of the type.
     */
    public AbstractArea getAreaByType(String areaType) {
        for (AbstractArea area : areas) {
            // Example: with areas of type "news", "alerts" and "alerts", asking for "alerts"
            // returns the second area.
            if (area.getType().equals(areaType)) {
                return area;
            }
        }
        return null;
    }

    public List<AbstractArea> getAreas() {
        // Returns the live list, so a change a caller makes to it changes the church's menu as
        // well.
        return areas;
    }

    public AbstractFeedArea<?, ?> getAlertsArea() {
        final AbstractArea area = getAreaByType("alerts");
        // Gives null both when no area has type "alerts" and when the first one isn't a feed area.
        return area instanceof AbstractFeedArea ? (AbstractFeedArea<?, ?>) area : null;
    }

    /**
     * The area the info names, else the first one.
     */
    public AbstractArea getHomeArea() {
        final AbstractArea home = homeAreaId != null ? getAreaById(homeAreaId) : null;
        // Example: when homeAreaId names no existing area, the first area is returned; with no
        // areas at all the result is null.
        return home != null || areas.isEmpty() ? home : areas.get(0);
    }

    public ExternalApp getExternalAppForUrl(String url) {
        for (ExternalApp externalApp : externalApps) {
            // Returns the first app, in the order addExternalApp added them, whose isValidUrl
            // accepts the URL.
            if (externalApp.isValidUrl(url)) {
                return externalApp;
            }
        }
        return null;
    }

    public String getTutorialLabel(String key, String defaultLabel) {
        final String label = tutorialLabels.get(key);
        // An unknown key falls back to the default, and so does a key stored with a null label.
        return label != null ? label : defaultLabel;
    }

    /**
     * Drops every cached image URL of the church's areas, so they are fetched again.
     */
    public void invalidateImages() {
        // Only feed areas are touched, and their entries are cleared through clearEntries; areas
        // of other kinds keep their state.
        for (AbstractArea area : areas) {
            if (area instanceof AbstractFeedArea) {
                ((AbstractFeedArea<?, ?>) area).clearEntries();
            }
        }
    }

    public boolean isLoaded() {
        // ONLY_INFO counts as not loaded; only FULL_LOADED passes this test.
        return loadLevel == LOAD_LEVEL.FULL_LOADED;
    }

    public int getNavBarComplementaryColor() {
        // Uses white text and icons on a dark nav bar and black on a light one, as
        // ColorUtil.isDarkColor decides.
        return ColorUtil.isDarkColor(navBarColor) ? Color.WHITE : Color.BLACK;
    }

    public ColorFilter getNavBarColorFilter() {
        return filter(navBarColor);
    }

    public ColorFilter getNavBarComplementaryColorFilter() {
        return filter(getNavBarComplementaryColor());
    }

    public ColorFilter getThemeColorFilter() {
        return filter(themeColor);
    }

    public ColorFilter getThemeComplementaryColorFilter() {
        // Applies the same dark or light rule as the nav bar, but to the theme colour.
        return filter(ColorUtil.isDarkColor(themeColor) ? Color.WHITE : Color.BLACK);
    }

    public String getId() {
        return id;
    }

    public LOAD_LEVEL getLoadLevel() {
        return loadLevel;
    }

    public void setLoadLevel(LOAD_LEVEL loadLevel) {
        this.loadLevel = loadLevel;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isEnabledNotifications() {
        return enabledNotifications;
    }

    public void setEnabledNotifications(boolean enabledNotifications) {
        this.enabledNotifications = enabledNotifications;
    }

    public boolean isInitializedMulticampus() {
        return initializedMulticampus;
    }

    public void setInitializedMulticampus(boolean initializedMulticampus) {
        this.initializedMulticampus = initializedMulticampus;
    }

    public String getName() {
        return name;
    }

    public Date getUpdated() {
        return updated;
    }

    public Date getLastPhotosUpdate() {
        return lastPhotosUpdate;
    }

    public Date getGeoFencesLastUpdate() {
        return geoFencesLastUpdate;
    }

    public boolean isOnline() {
        return online;
    }

    public MENU_TYPE getMenuType() {
        return menuType;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getNavBarColor() {
        return navBarColor;
    }

    public int getTabBarBackgroundColor() {
        return tabBarBackgroundColor;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getNavLogoURL() {
        return navLogoURL;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress1() {
        return address1;
    }

    /**
     * Latitude and longitude, or null when the church gives no position.
     */
    public double[] getLatLng() {
        // Returns the stored array itself, so writing to it changes the church's position.
        return latLng;
    }

    public boolean isNoPhysicalAddress() {
        return noPhysicalAddress;
    }

    public String getMasterCampusId() {
        return masterCampusId;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public String getAppSupportEmail() {
        return appSupportEmail;
    }

    public String getAppWebsiteUrl() {
        return appWebsiteUrl;
    }

    public String getAboutAppDescription() {
        return aboutAppDescription;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public String getFlurryAPIKey() {
        return flurryAPIKey;
    }

    public boolean isRecentActShowPopupOptions() {
        return recentActShowPopupOptions;
    }

    public boolean isDisplayServices() {
        return displayServices;
    }

    public boolean isModerateNewPrayerWallPosts() {
        return moderateNewPrayerWallPosts;
    }

    public String getDefaultCloseBtnTitle() {
        return defaultCloseBtnTitle;
    }

    public String getDefaultDownloadBtnTitle() {
        return defaultDownloadBtnTitle;
    }

    public String getDefaultFailureInstructionsMessage() {
        return defaultFailureInstructionsMessage;
    }
}
