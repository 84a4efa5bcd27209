/*
 * Models a church event parsed from its element's start, end, allDay, homeLocation and address
 * attributes on top of RecentEntry's fields. decode reads them after the parent's, and the Parcel
 * constructor and writeToParcel keep the same field order. getDisplayDate builds a one-line label
 * from start and end through DateUtils, choosing date-only or date-time formats by allDay and by
 * whether the event ends on its start day.
 */
package com.vallenor.library.model;

import android.content.Context;
import android.os.Parcel;

import com.vallenor.library.LibApplication;
import com.vallenor.library.util.DateUtils;
import com.vallenor.library.util.ISO8601DateParser;

import org.w3c.dom.Element;

import java.text.ParseException;
import java.util.Date;

/**
 * A church event: its start and end (all-day events have no end time), and where it takes place,
 * at the church (home location) or at its own address.
 */
public class Event extends RecentEntry {

    private Date start;
    private Date end;
    private boolean allDay;
    private boolean homeLocation;
    private String address;

    public Event(Church church) {
        super(church);
    }

    protected Event(Parcel in) {
        super(in);
        // Read in exactly the order writeToParcel writes them: start, end, allDay, homeLocation,
        // address.
        start = (Date) in.readSerializable();
        end = (Date) in.readSerializable();
        // Booleans travel as ints, and any non-zero value means true.
        allDay = in.readInt() != 0;
        homeLocation = in.readInt() != 0;
        address = in.readString();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public Event decode(Element element) throws ParseException {
        super.decode(element);
        start = ISO8601DateParser.parse(attribute(element, "start"));
        // Events may leave out their end; getDisplayDate then shows only the start.
        end = ISO8601DateParser.parse(attribute(element, "end"));
        // A missing attribute gives "", which parses as false, so events are timed unless the
        // element says allDay="true".
        allDay = Boolean.parseBoolean(element.getAttribute("allDay"));
        homeLocation = Boolean.parseBoolean(element.getAttribute("homeLocation"));
        address = attribute(element, "address");
        return this;
    }

    /**
     * "Sun, Mar 02 10:00 - 11:30", or "Sun, Mar 02 - Mar 04" for all-day events; the end is left
     * out when there is none or an all-day event ends on its first day.
     */
    public String getDisplayDate() {
        // Formats with the application context, so the label can be built without an activity.
        final Context context = LibApplication.getInstance();
        if (allDay) {
            final String from = DateUtils.formatEventStartShortDate(context, start);
            // An all-day event shows only its start date when it has no end or ends on the day it
            // starts; for example, 2 to 2 March gives just the start, while 2 to 4 March adds " -
            // " and the end date.
            return end == null || DateUtils.getDatePart(end) == DateUtils.getDatePart(start) ? from
                    : from + " - " + DateUtils.formatEventEndShortDate(context, end);
        }
        final String from = DateUtils.formatEventStartShortDateTime(context, start);
        if (end == null) {
            return from;
        }
        // Example: start 10:00 and end 11:30 on the same day show only the end time after the
        // dash; an end on a later day repeats its full date and time.
        return from + " - " + (DateUtils.getDatePart(end) == DateUtils.getDatePart(start)
                ? DateUtils.formatShortTime(context, end) : DateUtils.formatEventEndShortDateTime(context, end));
    }

    public String getAddress() {
        return address;
    }

    public Date getEnd() {
        return end;
    }

    public Date getStart() {
        return start;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isHomeLocation() {
        return homeLocation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields, in the same order the Parcel constructor reads them.
        dest.writeSerializable(start);
        dest.writeSerializable(end);
        dest.writeInt(allDay ? 1 : 0);
        dest.writeInt(homeLocation ? 1 : 0);
        dest.writeString(address);
    }
}
