/*
 * Models an entry for a post on the church's Instagram account; it keeps no fields of its own and
 * leaves parcelling entirely to RecentEntry.
 */
package com.vallenor.library.model;

import android.os.Parcel;

/**
 * A post on the church's Instagram account. Tapping it opens the post.
 */
public class InstagramPost extends RecentEntry {

    public InstagramPost(Church church) {
        super(church);
    }

    protected InstagramPost(Parcel in) {
        super(in);
    }

    public static final Creator<InstagramPost> CREATOR = new Creator<InstagramPost>() {
        @Override
        public InstagramPost createFromParcel(Parcel in) {
            return new InstagramPost(in);
        }

        @Override
        public InstagramPost[] newArray(int size) {
            return new InstagramPost[size];
        }
    };

    @Override
    public GOTOITEMTYPE getGotoItemType() {
        // Opens as a web link when the post carries an alternate URL, otherwise uses whatever
        // target type RecentEntry gives.
        return getAlternateURL() != null ? GOTOITEMTYPE.WebUrl : super.getGotoItemType();
    }
}
