/*
 * Models an entry for a post on the church's Facebook page; it keeps no fields of its own and
 * leaves parcelling entirely to RecentEntry.
 */
package com.vallenor.library.model;

import android.os.Parcel;

/**
 * A post on the church's Facebook page. Tapping it opens the post.
 */
public class FacebookPost extends RecentEntry {

    public FacebookPost(Church church) {
        super(church);
    }

    protected FacebookPost(Parcel in) {
        super(in);
    }

    public static final Creator<FacebookPost> CREATOR = new Creator<FacebookPost>() {
        @Override
        public FacebookPost createFromParcel(Parcel in) {
            return new FacebookPost(in);
        }

        @Override
        public FacebookPost[] newArray(int size) {
            return new FacebookPost[size];
        }
    };

    @Override
    public GOTOITEMTYPE getGotoItemType() {
        // Opens as a web link when the post carries an alternate URL, otherwise uses whatever
        // target type RecentEntry gives.
        return getAlternateURL() != null ? GOTOITEMTYPE.WebUrl : super.getGotoItemType();
    }
}
