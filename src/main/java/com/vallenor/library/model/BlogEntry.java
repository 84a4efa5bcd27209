/*
 * Models a blog post entry. It adds no fields of its own, so its Parcel form is exactly what
 * RecentEntry writes.
 */
package com.vallenor.library.model;

import android.os.Parcel;

/**
 * A blog post. Tapping it opens the post's page.
 */
public class BlogEntry extends RecentEntry {

    public BlogEntry(Church church) {
        super(church);
    }

    protected BlogEntry(Parcel in) {
        super(in);
    }

    public static final Creator<BlogEntry> CREATOR = new Creator<BlogEntry>() {
        @Override
        public BlogEntry createFromParcel(Parcel in) {
            return new BlogEntry(in);
        }

        @Override
        public BlogEntry[] newArray(int size) {
            return new BlogEntry[size];
        }
    };

    @Override
    public GOTOITEMTYPE getGotoItemType() {
        // When the post has an alternate URL, a tap opens it as a web link; without one, the entry
        // falls back to the target type RecentEntry gives.
        return getAlternateURL() != null ? GOTOITEMTYPE.WebUrl : super.getGotoItemType();
    }
}
