/*
 * Declares the Room data access object for the download item table: Room generates the SQL bodies
 * for the abstract methods, and the one concrete method wraps a generated query. Reads return
 * either LiveData, which Room refreshes when the table changes, or plain values computed on the
 * calling thread. Most queries filter by church id and, where needed, by area id and a set of
 * status values. Writes insert or replace by URL, update, delete by item or church, and clear the
 * playing flag across all rows.
 */
package com.vallenor.library.downloadManager;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.vallenor.library.util.DistinctLiveData;

import java.util.List;

/**
 * An abstract class rather than an interface, so getDistinctByUrl can have a body that calls the
 * protected query loadItemByChurchAndUrl.
 */
@Dao
public abstract class DownloadItemDao {

    @Delete
    public abstract void delete(DownloadItem... downloadItem);

    /**
     * Removes every row for the church in one statement, across all its areas.
     */
    @Query("DELETE FROM " + DownloadItem.TABLE_NAME + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId")
    public abstract void deleteAllByChurch(final String churchId);

    @Query("SELECT * FROM " + DownloadItem.TABLE_NAME)
    public abstract LiveData<List<DownloadItem>> getAll();

    @Query("SELECT * FROM " +  DownloadItem.TABLE_NAME + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId AND " + DownloadItem.COLUMN_AREA + " = :areaId")
    public abstract List<DownloadItem> getAllByArea(final String churchId, final String areaId);

    /**
     * Matches on the primary key, so at most one row comes back; Room returns null when none
     * matches.
     */
    @Query("SELECT * FROM " + DownloadItem.TABLE_NAME + " WHERE " + DownloadItem.COLUMN_URL + " = :url")
    public abstract DownloadItem getByUrl(final String url);

    /**
     * Observes one item by church and URL through DistinctLiveData; isSameItem treats the new
     * value as a repeat only when the old one is non-null and equal by DownloadItem.equals.
     */
    public LiveData<DownloadItem> getDistinctByUrl(final String churchId, final String url) {
        return new DistinctLiveData<DownloadItem>() {
            @Override
            protected LiveData<DownloadItem> getSource() {
                return loadItemByChurchAndUrl(churchId, url);
            }

            @Override
            protected boolean isSameItem(DownloadItem oldItem, DownloadItem newItem) {
                return oldItem != null && oldItem.equals(newItem);
            }
        }
        .asLiveData();
    }

    /**
     * Room expands IN (:status) into one bound value per array element, so an item counts if its
     * status equals any of the listed Fetch Status values.
     */
    @Query("SELECT COUNT(*) FROM " + DownloadItem.TABLE_NAME
            + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId AND "
            + DownloadItem.COLUMN_AREA + " = :areaId AND "
            + DownloadItem.COLUMN_STATUS + " IN (:status)")
    public abstract int countItemsInAreaWithStatus(final String churchId, final String areaId, final int[] status);

    /**
     * Same filter as countItemsInAreaWithStatus; this method returns the rows directly, and
     * getItemsByAreaWithStatus below returns them as LiveData.
     */
    @Query("SELECT * FROM " + DownloadItem.TABLE_NAME
            + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId AND "
            + DownloadItem.COLUMN_AREA + " = :areaId AND "
            + DownloadItem.COLUMN_STATUS + " IN (:status)")
    public abstract List<DownloadItem> fetchItemsByAreaWithStatus(final String churchId, final String areaId, final int[] status);

    @Query("SELECT * FROM " + DownloadItem.TABLE_NAME
            + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId AND "
            + DownloadItem.COLUMN_AREA + " = :areaId AND "
            + DownloadItem.COLUMN_STATUS + " IN (:status)")
    public abstract LiveData<List<DownloadItem>> getItemsByAreaWithStatus(final String churchId, final String areaId, final int[] status);

    /**
     * With REPLACE, an item whose URL is already stored overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(DownloadItem... downloadItems);

    @Query("SELECT * FROM " + DownloadItem.TABLE_NAME + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId AND " + DownloadItem.COLUMN_AREA + " = :areaId")
    public abstract LiveData<List<DownloadItem>> loadAllByArea(String churchId, String areaId);

    @Query("SELECT * FROM " + DownloadItem.TABLE_NAME + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId")
    public abstract LiveData<List<DownloadItem>> loadAllByChurch(String churchId);

    @Query("SELECT * FROM " + DownloadItem.TABLE_NAME + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId AND "+ DownloadItem.COLUMN_URL + " = :url")
    protected abstract LiveData<DownloadItem> loadItemByChurchAndUrl(String churchId, String url);

    /**
     * Only rows with progress above 0 qualify, which leaves out the -1 default; the newest play
     * timestamp comes first, and at most 10 rows are returned.
     */
    @Query("SELECT * FROM " + DownloadItem.TABLE_NAME
            + " WHERE " + DownloadItem.COLUMN_CHURCH + " = :churchId AND "
            + DownloadItem.COLUMN_PLAY_PROGRESS + " > 0 AND "
            + DownloadItem.COLUMN_PLAY_TIMESTAMP + " IS NOT NULL "
            + "ORDER BY " + DownloadItem.COLUMN_PLAY_TIMESTAMP + " DESC LIMIT 10")
    public abstract LiveData<List<DownloadItem>> loadLastPlayedItems(String churchId);

    /**
     * Room stores the boolean as an integer, so this clears the playing flag on every row, across
     * all churches.
     */
    @Query("UPDATE " + DownloadItem.TABLE_NAME
            + " SET " + DownloadItem.COLUMN_PLAYING + " = 0 WHERE "
            + DownloadItem.COLUMN_PLAYING + " = 1")
    public abstract void resetPlayingItems();

    /**
     * Rows are matched by their URL primary key, and an item with no stored row changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void updateAll(DownloadItem... downloadItems);
}
