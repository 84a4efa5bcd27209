/*
 * LiveStreamChat is a live-stream entry built on RecentEntry and filled from JSON or from an XML
 * element. JSON from an external source sets only the id and feed URL. getFinalStartTime and
 * getFinalEndTime compute the effective time window on first use: a weekly stream whose end has
 * passed is moved to this week's or next week's occurrence, keeping its duration. getDirectArea
 * creates one hidden LiveStreamVideoArea on its first call and registers it with the church. The
 * Parcel carries the raw times and flags after the superclass data.
 */
package com.vallenor.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenor.library.area.LiveStreamVideoArea;
import com.vallenor.library.util.ISO8601DateParser;
import com.vallenor.library.util.Utils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LiveStreamChat extends RecentEntry {

    private static final boolean DEBUG = false;
    private static final String TAG = LiveStreamChat.class.getSimpleName();

    private Date startTime;
    private boolean repeatWeekly;
    private Date endTime;
    private boolean simulated;

    private String talkJsChatId;
    private String feedURL;

    private LiveStreamVideoArea directArea;

    /**
     * Stay null until a final-time getter runs; once finalStartTime is non-null, setFinalTimes
     * returns without recomputing.
     */
    private Date finalStartTime;
    private Date finalEndTime;

    /**
     * Reads fields after super in the exact order writeToParcel writes them.
     */
    protected LiveStreamChat(Parcel in) {
        super(in);

        feedURL = in.readString();
        talkJsChatId = in.readString();
        startTime = (Date) in.readSerializable();
        repeatWeekly = in.readInt() != 0;
        endTime = (Date) in.readSerializable();
        simulated = in.readInt() != 0;
    }

    public static final Parcelable.Creator<LiveStreamChat> CREATOR = new Parcelable.Creator<LiveStreamChat>() {
        @Override
        public LiveStreamChat createFromParcel(Parcel in) {
            return new LiveStreamChat(in);
        }

        @Override
        public LiveStreamChat[] newArray(int size) {
            return new LiveStreamChat[size];
        }
    };

    public LiveStreamChat(Church church) {
        super(church);
    }

    /**
     * getElementsByTagName searches all descendants. The text is returned only when exactly one
     * match exists; no match or several matches give null.
     */
    private String getElementContent(Element element, String key) {

        final NodeList list = element.getElementsByTagName(key);
        String textContent = null;

        if (list.getLength() == 1) {
            final Node node = list.item(0);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                textContent = node.getTextContent();
            }
        }

        return textContent;
    }

    /**
     * The getters call this under the object's lock, so two threads compute and store the final
     * times only once between them.
     */
    private synchronized void setFinalTimes() {
        if (finalStartTime == null) {
            // A non-repeating stream, or one missing either time, uses the raw times unchanged.
            if (!repeatWeekly || startTime == null || endTime == null) {
                finalStartTime = startTime;
                finalEndTime = endTime;
            } else {
                Date now = new Date();
                if (endTime.before(now)) {
                    // The duration is kept so the moved end is always the moved start plus the
                    // original length.
                    long duration = endTime.getTime() - startTime.getTime();

                    // move the weekly occurrence to the current or next matching day of week
                    LocalDateTime weeklyStart = Instant.ofEpochMilli(startTime.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
                    // Today's date with the original start's wall-clock time, in the device's
                    // default zone.
                    LocalDateTime weeklyStartZeroDay = LocalDateTime.now().withHour(weeklyStart.getHour()).withMinute(weeklyStart.getMinute()).withSecond(weeklyStart.getSecond()).withNano(weeklyStart.getNano());
                    // Moves forward to the original weekday, or stays on today if it matches. For
                    // example, if the stream starts Sunday 10:00 and now is Wednesday 12:00, the
                    // result is the coming Sunday at 10:00.
                    LocalDateTime adjustedStart = weeklyStartZeroDay.with(TemporalAdjusters.nextOrSame(weeklyStart.getDayOfWeek()));

                    // toEpochSecond drops sub-second parts, so the final start is whole seconds.
                    finalStartTime = new Date(adjustedStart.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000);
                    finalEndTime = new Date(finalStartTime.getTime() + duration);
                    // When today is the weekday but today's slot has already ended, the occurrence
                    // moves one week on. For example, if now is Sunday 12:00 and the slot is 10:00
                    // to 11:00, the final start becomes next Sunday at 10:00.
                    if (finalEndTime.before(now)) {
                        adjustedStart = weeklyStartZeroDay.with(TemporalAdjusters.next(adjustedStart.getDayOfWeek()));

                        finalStartTime = new Date(adjustedStart.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000);
                        finalEndTime = new Date(finalStartTime.getTime() + duration);
                    }
                } else {
                    // A weekly stream whose end has not yet passed keeps its raw times.
                    finalStartTime = startTime;
                    finalEndTime = endTime;
                }
            }
        }
    }

    private void setTestData() {
    }

    /**
     * getString throws JSONException when id, title or externalSrcUrl (for external sources) is
     * missing, while optString and optBoolean give "" or false. Each call overwrites this object's
     * fields and returns this same object.
     */
    public LiveStreamChat decodeFromJSON(JSONObject object) throws ParseException, JSONException {

        final boolean external = "ExternalLivestreamingRSS".equals(object.optString("source"));
        setId(object.getString("id"));

        if (external) {
            setFeedURL(object.getString("externalSrcUrl"));
        } else {

            setTalkJsChatId(object.optString("talkJsChatId"));
            setStartTime(ISO8601DateParser.parse(object.optString("startTime")));
            setRepeatWeekly(object.optBoolean("repeatWeekly"));
            setEndTime(ISO8601DateParser.parse(object.optString("endTime")));
            setTitle(object.getString("title"));
            setSimulated(object.optBoolean("simulated"));
            setVideoURL(object.optString("videoUrl"));
        }

        return this;

    }

    /**
     * Sets no id, repeatWeekly or feed URL. A missing or duplicated tag gives null, which turns
     * the simulated flag false.
     */
    public LiveStreamChat decodeFromXML(Element element) throws ParseException {


        final String title = getElementContent(element, "title");
        final String talkJsChatId = getElementContent(element, "talkJsChatId");
        final String url = getElementContent(element, "videoUrl");
        final String startTimeStr = getElementContent(element, "startTime");
        final String endTimeStr = getElementContent(element, "endTime");
        final String simulatedStr = getElementContent(element, "simulated");

        final Date startTime = ISO8601DateParser.parse(startTimeStr);
        final Date endTime = ISO8601DateParser.parse(endTimeStr);
        final boolean simulated = Boolean.parseBoolean(simulatedStr);

        setTitle(title);
        setTalkJsChatId(talkJsChatId);
        setVideoURL(url);
        setStartTime(startTime);
        setEndTime(endTime);
        setSimulated(simulated);

        return this;


    }

    @Override
    public String getAreaType() {
        return "video";
    }

    /**
     * Creates the area only once; later calls return the same area even if a different church is
     * passed. The area is hidden from the more list and more menu.
     */
    public LiveStreamVideoArea getDirectArea(Church church) {

        if (directArea == null) {
            directArea = new LiveStreamVideoArea(church, "appfeed/livestream/" + getId());
            directArea.setTitle(getTitle());
            directArea.setShowInMoreList(false);
            directArea.setShowInMoreMenu(false);
            directArea.setDirectId(getId());
            church.addArea(directArea, -1);
        }
        return directArea;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getFeedURL() {
        return feedURL;
    }

    public Date getFinalEndTime() {
        setFinalTimes();
        return finalEndTime;
    }

    public Date getFinalStartTime() {
        setFinalTimes();
        return finalStartTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Adds the video URL under the "url" key to the parent's parameter map.
     */
    @Override
    public Map<String, String> getStatLogParamters() {
        Map<String, String> paramters = super.getStatLogParamters();
        paramters.put("url", getVideoURL());
        return paramters;
    }

    public String getTalkJsChatId() {
        return talkJsChatId;
    }

    public boolean isRepeatWeekly() {
        return repeatWeekly;
    }

    public boolean isSimulated() {
        return simulated;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setFeedURL(String feedURL) {
        this.feedURL = feedURL;
    }

    public void setRepeatWeekly(boolean repeatWeekly) {
        this.repeatWeekly = repeatWeekly;
    }

    public void setSimulated(boolean simulated) {
        this.simulated = simulated;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTalkJsChatId(String talkJsChatId) {
        this.talkJsChatId = talkJsChatId;
    }

    /**
     * Stores the result of Utils.getRedirectUrl rather than the raw URL, for both decoders.
     */
    @Override
    public void setVideoURL(String videoURL) {
        super.setVideoURL(Utils.getRedirectUrl(videoURL));
    }

    /**
     * Order must match the Parcel constructor: feed URL, chat id, start, repeat flag, end,
     * simulated flag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(feedURL);
        dest.writeString(talkJsChatId);
        dest.writeSerializable(startTime);
        dest.writeInt(repeatWeekly ? 1 : 0);
        dest.writeSerializable(endTime);
        dest.writeInt(simulated ? 1 : 0);
    }
}
