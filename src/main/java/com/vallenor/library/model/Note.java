/*
 * Models a sermon-notes entry, a web page at the entry's URL; it adds no fields, so its Parcel
 * form is exactly what RecentEntry writes.
 */
package com.vallenor.library.model;

import android.os.Parcel;

/**
 * Sermon notes: a web page (the entry's url) the listener fills in.
 */
public class Note extends RecentEntry {

    public Note(Church church) {
        super(church);
    }

    protected Note(Parcel in) {
        super(in);
    }

    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
}
