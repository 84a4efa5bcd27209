/*
 * Models a prayer wall request as a feed entry with one extra flag: whether this device has
 * committed to pray for it. The flag is worked out from the database while decoding. It travels
 * through parcels after all the base fields and can be set directly once the user commits.
 */
package com.vallenor.library.model;

import android.os.Parcel;

import com.vallenor.library.LibApplication;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * A request posted on the prayer wall. It is committed once this device committed to pray for it
 * (kept in the CommittedPrayerWallPost table).
 */
public class PrayRequest extends RecentEntry {

    private boolean alreadyCommited;

    public PrayRequest(Church church) {
        super(church);
    }

    protected PrayRequest(Parcel in) {
        super(in);
        // Reads the flag from the same place writeToParcel put it, after every RecentEntry field.
        // 0 means false and any other value means true.
        alreadyCommited = in.readInt() != 0;
    }

    public static final Creator<PrayRequest> CREATOR = new Creator<PrayRequest>() {
        @Override
        public PrayRequest createFromParcel(Parcel in) {
            return new PrayRequest(in);
        }

        @Override
        public PrayRequest[] newArray(int size) {
            return new PrayRequest[size];
        }
    };

    /**
     * Reads the database, so it runs off the main thread, as feeds load.
     */
    @Override
    public PrayRequest decode(Element element) throws ParseException {
        super.decode(element);
        // A count above zero for this entry's id under its church's id means committed. This needs
        // a church, so the entry must have been built with one before decode runs.
        alreadyCommited = LibApplication.getInstance().getDatabase().committedPrayerWallPostDao()
                .getCommittedPrayerWallPostCount(getId(), getChurch().getId()) > 0;
        return this;
    }

    public boolean isAlreadyCommited() {
        return alreadyCommited;
    }

    public void setAlreadyCommited(boolean alreadyCommited) {
        this.alreadyCommited = alreadyCommited;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super's fields so that the Parcel constructor's read order matches.
        dest.writeInt(alreadyCommited ? 1 : 0);
    }
}
