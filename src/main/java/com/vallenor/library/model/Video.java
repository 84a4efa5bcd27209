/*
 * A feed entry that supplies a playable Media built from its video URL. It adds no fields, so the
 * base parcel is all it writes.
 */
package com.vallenor.library.model;

import android.os.Parcel;

import com.vallenor.library.media.Media;

/**
 * A video: its video URL is played, its image is the preview.
 */
public class Video extends RecentEntry implements Media.MediaProvider {

    public Video(Church church) {
        super(church);
    }

    protected Video(Parcel in) {
        super(in);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * Null when the entry has no video URL.
     */
    @Override
    public Media getMedia() {
        // A new Media on each call. A present but blank video attribute also gives null.
        return hasVideoURL() ? new Media(getVideoURL()) : null;
    }
}
