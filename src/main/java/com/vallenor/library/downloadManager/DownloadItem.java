/*
 * Defines the Room entity for one downloadable media item, keyed by its URL, which stores the
 * Fetch download state next to playback progress. The constructor fills a new item with
 * placeholder values. Callers then use the setters to copy Fetch status, byte counts and play
 * position into the row. Static tables turn a stored Fetch status value into a StatusData glyph
 * and label, and turn a stored error code into readable text for failed items. getLocalFile builds
 * the finished file's location from the title, item id and URL extension, and equals compares
 * every stored field so a changed row can be told from an unchanged one.
 */
package com.vallenor.library.downloadManager;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.vallenor.library.R;
import com.vallenor.library.util.DateTypeConverter;
import com.vallenor.library.util.Utils;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The two indexes cover lookups filtered by church and area, and by church, area and item; the URL
 * primary key serves single-item lookups.
 */
@Entity(tableName = DownloadItem.TABLE_NAME, indices = {
        @Index(value = {DownloadItem.COLUMN_CHURCH, DownloadItem.COLUMN_AREA}),
        @Index(value = {DownloadItem.COLUMN_CHURCH, DownloadItem.COLUMN_AREA, DownloadItem.COLUMN_ITEM})
})
public class DownloadItem {
    public static final String TABLE_NAME = "DownloadItem";

    // These names are used both in the column annotations below and in the DAO query strings, so
    // changing a value renames the column in the schema and in every query built from it.
    public static final String COLUMN_CHURCH = "church_id";
    public static final String COLUMN_AREA = "area_id";
    public static final String COLUMN_AREA_NAME = "area_title";
    public static final String COLUMN_ITEM = "item_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_DOWNLOAD_BYTES = "downloaded_bytes";
    public static final String COLUMN_FETCH_ID = "download_manager_id";
    public static final String COLUMN_STATUS = "download_status";
    public static final String COLUMN_STATUS_DATE = "last_update";
    public static final String COLUMN_PAUSED_CODE = "pausedCode";
    public static final String COLUMN_ERROR_CODE = "errorCode";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_ADDED = "added_date";
    public static final String COLUMN_PLAY_PROGRESS = "play_progress";
    public static final String COLUMN_PLAY_DURATION = "play_duration";
    public static final String COLUMN_PLAYING = "is_playing";
    public static final String COLUMN_PLAY_TIMESTAMP = "last_play_update";

    // Immutable pairing of a glyph, a string resource id and a fallback label that describes how
    // one download state is shown; iconString holds the glyph as text.
    public static class StatusData {
        @NonNull public final int iconCode;
        @NonNull public final String iconString;
        @NonNull public final int status;
        @NonNull public final String label;

        /**
         * iconCode is the code point, status is the string resource id and label is
         * the label text. Character.toChars throws IllegalArgumentException for an invalid code
         * point.
         */
        public StatusData(final @NonNull int iconCode,
                          final @NonNull int status,
                          final @NonNull String label) {
            // Character.toChars gives one char for a code point below 65536 and a surrogate pair
            // above it; calling it first means an invalid code point throws before any field is
            // set.
            final char[] chars = Character.toChars(iconCode);
            this.iconCode = iconCode;
            this.iconString = new String(chars);
            this.status = status;
            this.label = label;
        }
    }

    // Icon codes are code points of the icon font glyphs
    private static final StatusData deleteStatusIcon = new DownloadItem.StatusData(61944, R.string.download_item_status_delete, "Delete");
    // The same instance backs the Status.NONE entry in statusIcon, so a newly constructed item,
    // whose status starts at NONE, shows this icon and label.
    private static final StatusData downloadStatusIcon = new DownloadItem.StatusData(61465, R.string.download_item_status_download, "Download");
    private static final StatusData stopStatusIcon = new DownloadItem.StatusData(61517, R.string.download_item_status_stop, "Stop");

    private static final String TAG = "DownloadItem";
    private static final boolean DEBUG = false;

    // Maps a Fetch Status integer value to its display data; getStatusIconAndLabel looks up the
    // item's stored status here.
    private static final Map<Integer, StatusData> statusIcon;
    static {
        statusIcon = new HashMap<>();

        statusIcon.put(Status.QUEUED.getValue(), new StatusData(61463, R.string.download_item_status_enqueued, "Enqueued"));

        statusIcon.put(Status.ADDED.getValue(), new StatusData(61463, R.string.download_item_status_added, "Added"));

        // Labels with %1$s, %2$s and %3$s are format strings that need positional arguments from
        // the caller; COMPLETED uses only the second and FAILED only the third.
        statusIcon.put(Status.DOWNLOADING.getValue(), new StatusData(61465, R.string.download_item_status_downloading, "Downloading. Progress: %1$s of %2$s"));

        statusIcon.put(Status.PAUSED.getValue(), new StatusData(61516, R.string.download_item_status_paused, "Paused. Progress: %1$s of %2$s"));

        statusIcon.put(Status.COMPLETED.getValue(), new StatusData(61452, R.string.download_item_status_completed, "Downloaded. File size %2$s"));

        // FAILED, DELETED, CANCELLED and REMOVED share one glyph code and differ only in their
        // string resource and label.
        statusIcon.put(Status.FAILED.getValue(), new StatusData(61738, R.string.download_item_status_failed, "Error/Failed: %3$s"));

        statusIcon.put(Status.DELETED.getValue(), new StatusData(61738, R.string.download_item_status_delete, "Deleted"));

        statusIcon.put(Status.CANCELLED.getValue(), new StatusData(61738, R.string.download_item_status_cancelled, "Cancelled"));

        statusIcon.put(Status.REMOVED.getValue(), new StatusData(61738, R.string.download_item_status_removed, "Removed"));

        statusIcon.put(Status.NONE.getValue(), downloadStatusIcon);
    }

    // Readable text for each Fetch Error value, read only by getErrorMessage; an error code with
    // no entry yields null there.
    private static final Map<Integer, String> errorMessages;
    static {
        errorMessages = new HashMap<>();
        errorMessages.put(Error.UNKNOWN.getValue(), "Unknown");
        errorMessages.put(Error.NONE.getValue(), "None");
        errorMessages.put(Error.FILE_NOT_CREATED.getValue(), "File Not Created");
        errorMessages.put(Error.CONNECTION_TIMED_OUT.getValue(), "Connection Timed Out");
        errorMessages.put(Error.UNKNOWN_HOST.getValue(), "Unknown Host");
        errorMessages.put(Error.HTTP_NOT_FOUND.getValue(), "HTTP Not Found");
        errorMessages.put(Error.WRITE_PERMISSION_DENIED.getValue(), "Write Permission Denied");
        errorMessages.put(Error.NO_STORAGE_SPACE.getValue(), "No storage Space");
        errorMessages.put(Error.NO_NETWORK_CONNECTION.getValue(), "No Network Connection");
        errorMessages.put(Error.EMPTY_RESPONSE_FROM_SERVER.getValue(), "Empty Response From Server");
        errorMessages.put(Error.REQUEST_ALREADY_EXIST.getValue(), "Request Already Exist");
        errorMessages.put(Error.DOWNLOAD_NOT_FOUND.getValue(), "Download Not Found");
        errorMessages.put(Error.FETCH_DATABASE_ERROR.getValue(), "Fetch Database Error");
        errorMessages.put(Error.REQUEST_WITH_ID_ALREADY_EXIST.getValue(), "Request With Id Already Exist");
        errorMessages.put(Error.REQUEST_NOT_SUCCESSFUL.getValue(), "Request Not Successful");
        errorMessages.put(Error.UNKNOWN_IO_ERROR.getValue(), "Unknown Io Error");
        errorMessages.put(Error.FILE_NOT_FOUND.getValue(), "File Not Found");
        errorMessages.put(Error.FETCH_FILE_SERVER_URL_INVALID.getValue(), "Fetch File Server Url Invalid");
        errorMessages.put(Error.INVALID_CONTENT_HASH.getValue(), "Invalid Content Hash");
        errorMessages.put(Error.FAILED_TO_UPDATE_REQUEST.getValue(), "Failed To Update Request");
        errorMessages.put(Error.FAILED_TO_ADD_COMPLETED_DOWNLOAD.getValue(), "Failed To Add Completed Download");
        errorMessages.put(Error.FETCH_FILE_SERVER_INVALID_RESPONSE.getValue(), "Fetch File Server Invalid Response");
        errorMessages.put(Error.REQUEST_DOES_NOT_EXIST.getValue(), "Request Does Not Exist");
        errorMessages.put(Error.ENQUEUE_NOT_SUCCESSFUL.getValue(), "Enqueue Not Successful");
        errorMessages.put(Error.COMPLETED_NOT_ADDED_SUCCESSFULLY.getValue(), "Completed Not Added Successfully");
        errorMessages.put(Error.ENQUEUED_REQUESTS_ARE_NOT_DISTINCT.getValue(), "Enqueued Requests Are Not Distinct");
        errorMessages.put(Error.FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE.getValue(), "Failed To Rename Incomplete Download File");
        errorMessages.put(Error.FAILED_TO_RENAME_FILE.getValue(), "Failed To Rename File");
        errorMessages.put(Error.FILE_ALLOCATION_FAILED.getValue(), "File Allocation Failed");
    }

    public static StatusData getDeleteStatusIconAndLabel() {
        return deleteStatusIcon;
    }
    public static StatusData getDownloadIconAndLabel() {
        return downloadStatusIcon;
    }

    // Returns the shared map itself, not a copy, so an entry a caller puts or removes changes the
    // lookup for every DownloadItem.
    public static Map<Integer, StatusData> getStatusIcon() {
        return statusIcon;
    }

    public static StatusData getStopStatusIconAndLabel() {
        return stopStatusIcon;
    }

    // The download URL is the primary key, so two items with the same URL are one row; inserting
    // the second through DownloadItemDao.insertAll overwrites the first.
    @NonNull
    @ColumnInfo(name = COLUMN_URL)
    @PrimaryKey
    public String url;

    /**
     * ID of the church this item belongs to.
     */
    @NonNull
    @ColumnInfo(name = COLUMN_CHURCH)
    public String churchId;

    /**
     * ID of the area this item belongs to.
     */
    @NonNull
    @ColumnInfo(name = COLUMN_AREA)
    public String areaId;

    /**
     * Title of the area this item belongs to.
     */
    @NonNull
    @ColumnInfo(name = COLUMN_AREA_NAME)
    public String areaTitle;

    /**
     * Item ID
     */
    @NonNull
    @ColumnInfo(name = COLUMN_ITEM)
    public String itemId;

    // Combined with itemId and the URL extension in getLocalFile to form the local file name.
    @NonNull
    @ColumnInfo(name = COLUMN_TITLE)
    public String title;

    // Id of the download in Fetch; the constructor stores -1 until setDownloadManagerId records
    // another value.
    @NonNull
    @ColumnInfo(name = COLUMN_FETCH_ID)
    public int downloadManagerId;

    /**
     * When this item was created.
     */
    @NonNull
    @ColumnInfo(name = COLUMN_ADDED)
    @TypeConverters(DateTypeConverter.class)
    public Date addedDate;

    // Holds a Fetch Status integer value, NONE for a new item; it selects the entry in statusIcon
    // and decides whether getErrorMessage returns text.
    @NonNull
    @ColumnInfo(name = COLUMN_STATUS)
    public int downloadStatus;

    /**
     * The total length of the resource in bytes.
     */
    @NonNull
    @ColumnInfo(name = COLUMN_SIZE)
    public long size;

    /**
     * Amount in bytes already downloaded.
     */
    @ColumnInfo(name = COLUMN_DOWNLOAD_BYTES)
    public long downloadedBytes;

    /**
     * Date of the last status update.
     */
    @NonNull
    @ColumnInfo(name = COLUMN_STATUS_DATE)
    @TypeConverters(DateTypeConverter.class)
    public Date lastUpdate;

    /**
     * The paused status code from fetch.
     */
    @ColumnInfo(name = COLUMN_PAUSED_CODE)
    public int pausedCode;

    /**
     * The error status code from fetch.
     */
    @ColumnInfo(name = COLUMN_ERROR_CODE)
    public int errorCode;

    /**
     * True if the user is actively playing a media file, otherwise false.
     */
    @ColumnInfo(name = COLUMN_PLAYING)
    public boolean isPlaying;

    /**
     * The amount of time that has been played relative to the media duration. < 0 indicates unknown.
     */
    @ColumnInfo(name = COLUMN_PLAY_PROGRESS)
    public long playProgress;

    /**
     * The duration of the played item. A negative number indicates unknown.
     */
    @ColumnInfo(name = COLUMN_PLAY_DURATION)
    public long playDuration;


    /**
     * The last time play progress was updated.
     */
    @NonNull
    @ColumnInfo(name = COLUMN_PLAY_TIMESTAMP)
    @TypeConverters(DateTypeConverter.class)
    public Date lastPlayUpdate;

    // Starts the item with download id -1, status NONE, size -1, no bytes downloaded, pause and
    // error codes 0, not playing, and play duration and progress -1, so both play predicates
    // return false.
    public DownloadItem(@NonNull String url, @NonNull String churchId, @NonNull String areaId, @NonNull String areaTitle, @NonNull String itemId, @NonNull String title) {
        this.url = url;
        this.churchId = churchId;
        this.areaId = areaId;
        this.areaTitle = areaTitle;
        this.itemId = itemId;
        this.title = title;
        this.downloadManagerId = -1;
        this.addedDate = new Date();
        this.downloadStatus = Status.NONE.getValue();
        this.size = -1;
        this.downloadedBytes = 0;
        this.lastUpdate = null; /* set below */
        this.pausedCode = 0;
        this.errorCode = 0;
        // addedDate, lastUpdate and lastPlayUpdate all refer to the same Date object here, so they
        // compare equal until a setter replaces one of them.
        this.lastUpdate = this.addedDate;
        this.isPlaying = false;
        this.playDuration = -1;
        this.playProgress = -1;
        this.lastPlayUpdate = this.lastUpdate;
    }

    @NonNull
    public Date getAddedDate() {
        return addedDate;
    }

    @NonNull
    public String getAreaId() {
        return areaId;
    }

    @NonNull
    public String getAreaTitle() {
        return areaTitle;
    }

    @NonNull
    public String getChurchId() {
        return churchId;
    }

    public int getDownloadManagerId() {
        return downloadManagerId;
    }

    @NonNull
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getErrorCode() {
        return errorCode;
    }

    // Returns text only when the status is FAILED; any other status gives null, as does a FAILED
    // item whose errorCode has no entry in errorMessages.
    public String getErrorMessage() {
        if (this.downloadStatus == Status.FAILED.getValue()) {
            return errorMessages.get(this.errorCode);
        }
        return null;
    }

    @NonNull
    public String getItemId() {
        return itemId;
    }

    @NonNull
    public Date getLastPlayUpdate() {
        return lastPlayUpdate;
    }

    @NonNull
    public Date getLastUpdate() {
        return lastUpdate;
    }

    public File getLocalFile() {
        // The file sits in an appdownloads folder under the public Downloads directory, and the
        // folder is created here when it does not exist yet.
        File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "appdownloads");

        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs();
        }

        String extension = "";
        // split takes a regular expression, so the dot is escaped; the extension is whatever
        // follows the last dot in the URL, so a URL ending in talk.mp3 gives .mp3.
        String parts[] = url.split("\\.");
        if (parts.length > 1) {
            extension = "." + parts[parts.length - 1];
        }

        // With title Sermon, itemId 42 and extension .mp3 the raw name is Sermon_42.mp3, which
        // Utils.satinizeFilename processes before it is joined to the folder.
        String localPathString = Utils.satinizeFilename(title + "_" + itemId + extension);

        return new File(downloadsDir, localPathString);
    }

    public int getPausedCode() {
        return pausedCode;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public long getSize() {
        return size;
    }

    // Returns null when downloadStatus has no entry in statusIcon, for example a value stored
    // through the int setter that matches none of the Status values put into the map.
    public StatusData getStatusIconAndLabel() {
        return statusIcon.get(downloadStatus);
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    // Needs a positive duration, and the float cast keeps the ratio from truncating to zero;
    // progress 550000 of 600000 gives about 0.917, above 0.9, so the play counts as complete,
    // while the -1 default progress gives a negative ratio.
    public boolean isPlayComplete() {
        return playDuration > 0 && ((float)playProgress / playDuration) > 0.9f;
    }

    public boolean isPlayInProgress() {
        // True only when progress exceeds 30000 (30 * 1000) and stays under 90% of the duration;
        // 120000 of 600000 is 0.2 and qualifies, 20000 fails the first bound, and a ratio of
        // exactly 0.9 satisfies neither this nor isPlayComplete.
        return playDuration > 0 && playProgress > (30 *1000) && ((float)playProgress / playDuration) < 0.9f;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setDownloadManagerId(int downloadManagerId) {
        this.downloadManagerId = downloadManagerId;
    }

    // The int overload stores any value as given, while the Status overload stores getValue(), so
    // both write the same column.
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadStatus(Status downloadStatus) {
        this.downloadStatus = downloadStatus.getValue();
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setLastPlayUpdate(@NonNull Date newDate) {
        this.lastPlayUpdate = newDate;
    }

    public void setLastUpdate(@NonNull Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setPausedCode(int pausedCode) {
        this.pausedCode = pausedCode;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSize(long size) {
        this.size = size;
    }

    // Uses only url and churchId, which equals also compares, so equal items always share a hash
    // code.
    @Override
    public int hashCode() {
        return Objects.hash(url, churchId);
    }

    // Compares every stored field, including the dates and play state, so a row that changed in
    // any column is unequal; DownloadItemDao.getDistinctByUrl uses this to compare successive
    // values.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadItem that = (DownloadItem) o;
        final boolean areEqual
                = downloadManagerId == that.downloadManagerId
                && downloadStatus == that.downloadStatus
                && size == that.size
                && downloadedBytes == that.downloadedBytes
                && pausedCode == that.pausedCode
                && errorCode == that.errorCode
                && isPlaying == that.isPlaying
                && playDuration == that.playDuration
                && playProgress == that.playProgress
                && url.equals(that.url)
                && churchId.equals(that.churchId)
                && areaId.equals(that.areaId)
                && areaTitle.equals(that.areaTitle)
                && itemId.equals(that.itemId)
                && title.equals(that.title)
                && addedDate.equals(that.addedDate)
                && lastUpdate.equals(that.lastUpdate)
                && lastPlayUpdate.equals(that.lastPlayUpdate)
                ;

        return areEqual;
    }
}
