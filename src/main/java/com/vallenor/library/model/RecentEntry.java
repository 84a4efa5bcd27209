/*
 * Holds the fields every church feed entry shares and fills them from an XML element's attributes
 * in decode. A subclass adds its own data by calling super.decode first, appending to the parcel
 * after super.writeToParcel, and reading it back in the same order after super(in). The entry is
 * its own click target and by default goes to the area item with its id. The church is kept only
 * in memory and is reattached from the application when an entry is unparceled.
 */
package com.vallenor.library.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.vallenor.library.LibApplication;
import com.vallenor.library.util.ISO8601DateParser;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.Utils;

import org.w3c.dom.Element;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * An entry of a church feed, read from an &lt;entry&gt; element. Tapping it opens it in its area.
 */
public abstract class RecentEntry implements Entry, ClickTarget, Parcelable {

    /**
     * transient and never written to the parcel, so only entries built from a church carry their
     * original one.
     */
    private transient Church church;
    private String id;
    private String title;
    private String areaId;
    private String areaType;
    private Date date;
    private String imageURL;
    private String videoURL;
    private String summary;
    private String content;
    private String alternateURL;
    /**
     * Final: it is created empty in the first constructor or read from the parcel, and callers add
     * to it through getArguments.
     */
    private final Bundle arguments;

    public RecentEntry(Church church) {
        this.church = church;
        this.arguments = new Bundle();
    }

    /**
     * The church is not parceled: an unparceled entry belongs to the application's current church.
     */
    protected RecentEntry(Parcel in) {
        // The read order here must match writeToParcel field for field, or every later value lands
        // in the wrong field.
        id = in.readString();
        title = in.readString();
        areaId = in.readString();
        areaType = in.readString();
        date = (Date) in.readSerializable();
        imageURL = in.readString();
        videoURL = in.readString();
        summary = in.readString();
        content = in.readString();
        alternateURL = in.readString();
        // Uses this class's loader so Parcelable values stored in the bundle can be unmarshalled.
        arguments = in.readBundle(getClass().getClassLoader());
        // An unparceled entry takes whichever church is current at that moment, which may differ
        // from the one it was decoded for.
        church = LibApplication.getInstance().getCurrentChurch();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(areaId);
        dest.writeString(areaType);
        dest.writeSerializable(date);
        dest.writeString(imageURL);
        dest.writeString(videoURL);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(alternateURL);
        dest.writeBundle(arguments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the attributes every entry has; subclasses read their own after calling this.
     */
    public RecentEntry decode(Element element) throws ParseException {
        // DOM getAttribute gives an empty string for a missing attribute, so id and title are
        // always non-null after decode.
        id = element.getAttribute("id");
        title = element.getAttribute("title");
        // Area fields are only overwritten when the attribute exists, so a value set earlier
        // through setAreaId survives decoding an element without it.
        if (element.hasAttribute("area")) {
            areaId = element.getAttribute("area");
        }
        if (element.hasAttribute("areaType")) {
            areaType = element.getAttribute("areaType");
        }
        // A missing or blank date reaches the parser as null through attribute(). A malformed date
        // makes decode throw ParseException.
        date = ISO8601DateParser.parse(attribute(element, "date"));
        imageURL = attribute(element, "image");
        summary = attribute(element, "summary");
        content = attribute(element, "content");
        alternateURL = attribute(element, "url");
        // Unlike the other optional attributes, a present but blank video is still stored.
        // hasVideoURL then reports it as absent.
        if (element.hasAttribute("video")) {
            setVideoURL(element.getAttribute("video"));
        }
        return this;
    }

    /**
     * Null for a missing or blank attribute.
     */
    protected static String attribute(Element element, String name) {
        final String value = element.getAttribute(name);
        // For example, "  " becomes null and "x" stays "x".
        return StringUtils.isBlank(value) ? null : value;
    }

    /**
     * App links carry their target URL encoded; anything blank is no link.
     */
    public static String decodeAppLinkUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        // Trims before decoding, so " a%20b " gives "a b".
        return Uri.decode(url.trim());
    }

    public Bundle getArguments() {
        return arguments;
    }

    public String getAlternateURL() {
        return alternateURL;
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getAreaType() {
        return areaType;
    }

    public Church getChurch() {
        return church;
    }

    public String getContent() {
        return content;
    }

    public String getContentOrSummary() {
        // Content wins unless it is null or blank. The summary is returned as it is, possibly
        // null.
        return StringUtils.isNotBlank(content) ? content : summary;
    }

    public CharSequence getContentOrSummaryHTML() {
        final String text = getContentOrSummary();
        // Null stays null instead of being passed to fromHtml.
        return text == null ? null : Utils.fromHtml(text);
    }

    public Date getDate() {
        return date;
    }

    @Override
    public GOTOITEMTYPE getGotoItemType() {
        return GOTOITEMTYPE.AreaItem;
    }

    @Override
    public String getGotoItemId() {
        return id;
    }

    @Override
    public String getGotoUrl() {
        // The url attribute, or null when it was missing or blank. Tweet switches to a web link
        // when this is set.
        return alternateURL;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    public Map<String, String> getStatLogParamters() {
        // A new map on each call. The area value is null when the element had no area attribute.
        Map<String, String> paramters = new HashMap<>();
        paramters.put("id", id);
        paramters.put("title", title);
        paramters.put("area", areaId);
        return paramters;
    }

    public String getSummary() {
        return summary;
    }

    public CharSequence getSummaryHTML() {
        return summary == null ? null : Utils.fromHtml(summary);
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public boolean hasImageURL() {
        return StringUtils.isNotBlank(imageURL);
    }

    public boolean hasVideoURL() {
        return StringUtils.isNotBlank(videoURL);
    }

    @Override
    public boolean isUseExternalBrowser() {
        return false;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }
}
