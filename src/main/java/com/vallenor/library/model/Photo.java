/*
 * Models a photo in an album, whose image is the photo itself; it adds no fields, so its Parcel
 * form is exactly RecentEntry's.
 */
package com.vallenor.library.model;

import android.os.Parcel;

/**
 * A photo of an album; its image is the photo.
 */
public class Photo extends RecentEntry {

    public Photo(Church church) {
        super(church);
    }

    protected Photo(Parcel in) {
        super(in);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
