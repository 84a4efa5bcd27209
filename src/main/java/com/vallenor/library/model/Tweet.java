/*
 * A feed entry opened as a web link when it has a url, otherwise as an area item. It adds no
 * fields, so its parcel is the base one.
 */
package com.vallenor.library.model;

import android.os.Parcel;

/**
 * A tweet of the church. Tapping it opens the tweet.
 */
public class Tweet extends RecentEntry {

    public Tweet(Church church) {
        super(church);
    }

    protected Tweet(Parcel in) {
        super(in);
    }

    public static final Creator<Tweet> CREATOR = new Creator<Tweet>() {
        @Override
        public Tweet createFromParcel(Parcel in) {
            return new Tweet(in);
        }

        @Override
        public Tweet[] newArray(int size) {
            return new Tweet[size];
        }
    };

    @Override
    public GOTOITEMTYPE getGotoItemType() {
        // Non-null only when the url attribute was present and not blank.
        return getAlternateURL() != null ? GOTOITEMTYPE.WebUrl : super.getGotoItemType();
    }
}
