/*
 * MenuItemGroupInfo holds a menu group's layout settings (group type, title and date flags, item
 * limit, placeholder image URL) plus its ClickTarget children. addChildren and clearChildren keep
 * noTitles true only while every added child has a blank title. The Parcel carries the five
 * settings only; a copy made from it starts with no children and noTitles true.
 */
package com.vallenor.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenor.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuItemGroupInfo implements Parcelable {


    public enum GROUPTYPE {
        Cards, Horizontal, Vertical
    }

    private GROUPTYPE groupType;

    private boolean showTitle;
    private boolean showDate;

    private int maxItemsToDisplay;

    private String placeholderImgUrl;

    private final List<ClickTarget> children = new ArrayList<>();
    /**
     * True for an empty group and stays true until a child with a non-blank title is added.
     */
    private boolean noTitles = true;

    public MenuItemGroupInfo() { }

    protected MenuItemGroupInfo(Parcel in) {

        groupType = (GROUPTYPE) in.readSerializable();
        showTitle = in.readByte() != 0;
        showDate = in.readByte() != 0;
        maxItemsToDisplay = in.readInt();
        placeholderImgUrl = in.readString();

    }

    /* Parcelable */
    public static final Creator<MenuItemGroupInfo> CREATOR = new Creator<MenuItemGroupInfo>() {
        @Override
        public MenuItemGroupInfo createFromParcel(Parcel in) {
            return new MenuItemGroupInfo(in);
        }

        @Override
        public MenuItemGroupInfo[] newArray(int size) {
            return new MenuItemGroupInfo[size];
        }
    };

    public void addChildren(ClickTarget child) {
        children.add(child);
        // The non-short-circuit & still calls getTitle for every child. Once any title is
        // non-blank the flag stays false until clearChildren, for example: blank, then "News",
        // then blank gives false.
        noTitles = StringUtils.isBlank(child.getTitle()) & noTitles;
    }

    public void clearChildren() {
        children.clear();
        noTitles = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the live list; adding through it skips the noTitles update done by addChildren.
     */
    public List<ClickTarget> getChildren() {
        return children;
    }

    public int getChildrenCount() {
        return children.size();
    }

    public GROUPTYPE getGroupType() {
        return groupType;
    }

    public int getMaxItemsToDisplay() {
        return maxItemsToDisplay;
    }

    public String getPlaceholderImgUrl() {
        return placeholderImgUrl;
    }

    public boolean isNoTitles() {
        return noTitles;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setGroupType(GROUPTYPE groupType) {
        this.groupType = groupType;
    }

    public void setMaxItemsToDisplay(int maxItemsToDisplay) {
        this.maxItemsToDisplay = maxItemsToDisplay;
    }

    public void setPlaceholderImgUrl(String placeholderImgUrl) {
        this.placeholderImgUrl = placeholderImgUrl;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeSerializable(groupType);
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeByte((byte) (showDate ? 1 : 0));
        dest.writeInt(maxItemsToDisplay);
        dest.writeString(placeholderImgUrl);

    }

}
