/*
 * Models a church alert that also records whether it has been read on this device. The read flag
 * travels through a Parcel after everything RecentEntry writes.
 */
package com.vallenor.library.model;

import android.os.Parcel;

/**
 * A message the church sent to its members; read or not on this device.
 */
public class Alert extends RecentEntry {

    private boolean read;

    public Alert(Church church) {
        super(church);
    }

    protected Alert(Parcel in) {
        super(in);
        // Parcel has no plain boolean read here, so the flag is stored as an int, and any non-zero
        // value means read; this read must stay right after super(in), in the same place
        // writeToParcel writes it.
        read = in.readInt() != 0;
    }

    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            return new Alert(in);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes 1 or 0 after the parent's fields; the Parcel constructor reads them back in this
        // same order.
        dest.writeInt(read ? 1 : 0);
    }
}
