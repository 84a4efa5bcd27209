/*
 * Stores and reads DownloadItem rows in a Room-managed SQLite table named DownloadItem, covering
 * each item's identity (url, church, area, item, title), its download progress (manager id,
 * status, size, bytes, pause and error codes) and its playback state (playing flag, duration,
 * progress, dates). Writes go through insert, update and delete adapters and two shared statements
 * that are all created once in the constructor and bound to the same database. Each write runs
 * inside its own transaction. Reads come in two forms: some run once on the calling thread and
 * return a value, while others return LiveData whose query is rerun whenever the DownloadItem
 * table changes. Every read maps the same 18 columns by name into a DownloadItem: six text columns
 * go through its constructor, the rest are assigned to fields, dates pass through
 * DateTypeConverter, and is_playing is turned back into a boolean.
 */
package com.vallenor.library.downloadManager;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallenor.library.util.DateTypeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Warnings of these two kinds are silenced for the whole class, so any code added here will not
 * show them either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadItemDao_Impl extends DownloadItemDao {
  // The one database behind every method; all adapters and shared statements are tied to it, and
  // its invalidation tracker drives the LiveData queries.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so inserting an item that clashes with a stored
  // row's key overwrites that row instead of failing.
  private final EntityInsertionAdapter<DownloadItem> __insertionAdapterOfDownloadItem;

  // Deletes rows matched only by url; every other field of the item passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<DownloadItem> __deletionAdapterOfDownloadItem;

  // Rewrites all 18 columns of the row whose url equals the item's url, url included.
  private final EntityDeletionOrUpdateAdapter<DownloadItem> __updateAdapterOfDownloadItem;

  // One reusable DELETE by church, handed out through acquire and given back through release in
  // deleteAllByChurch.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByChurch;

  // One reusable UPDATE with no arguments, used by resetPlayingItems.
  private final SharedSQLiteStatement __preparedStmtOfResetPlayingItems;

  // Only the SQL text and binding rules are set here; each adapter and shared statement prepares
  // its SQL against the database when it is first acquired.
  public DownloadItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one DownloadItem per run; inserting an array runs the statement once for each element.
    this.__insertionAdapterOfDownloadItem = new EntityInsertionAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        // The 18 placeholders follow the column list in order, and bind below must fill them in
        // that same order. Adding a column means changing the list, the count of question marks
        // and every bind index together.
        return "INSERT OR REPLACE INTO `DownloadItem` (`url`,`church_id`,`area_id`,`area_title`,`item_id`,`title`,`added_date`,`download_manager_id`,`download_status`,`size`,`downloaded_bytes`,`last_update`,`pausedCode`,`errorCode`,`is_playing`,`play_duration`,`play_progress`,`last_play_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 18 from one item. Text fields and converted dates may be null; the
      // primitive fields always bind as numbers.
      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        // A null Java string is stored as SQL NULL through bindNull instead of being passed to
        // bindString; each text column below follows this pattern.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.churchId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.churchId);
        }
        if (value.areaId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.areaId);
        }
        if (value.areaTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.areaTitle);
        }
        if (value.itemId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.itemId);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        // Dates are stored as numbers. The converter turns addedDate into a Long, and a null
        // result is stored as SQL NULL, which the read path hands back to fromTimestamp.
        final Long _tmp;
        _tmp = DateTypeConverter.dateToTimestamp(value.addedDate);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // These int and long fields are primitives, so they bind directly with no null case; the
        // ints widen to long for bindLong.
        stmt.bindLong(8, value.downloadManagerId);
        stmt.bindLong(9, value.downloadStatus);
        stmt.bindLong(10, value.size);
        stmt.bindLong(11, value.downloadedBytes);
        // lastUpdate goes through the same converter as addedDate and lands in placeholder 12.
        final Long _tmp_1;
        _tmp_1 = DateTypeConverter.dateToTimestamp(value.lastUpdate);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        stmt.bindLong(13, value.pausedCode);
        stmt.bindLong(14, value.errorCode);
        // SQLite has no boolean column type, so isPlaying is stored as 1 or 0. The readers in this
        // class treat any nonzero value as true.
        final int _tmp_2;
        _tmp_2 = value.isPlaying ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.playDuration);
        stmt.bindLong(17, value.playProgress);
        // The last date column. Placeholder 18 is the final one and matches the 18th question mark
        // of the INSERT.
        final Long _tmp_3;
        _tmp_3 = DateTypeConverter.dateToTimestamp(value.lastPlayUpdate);
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
      }
    };
    // Runs the DELETE once for each item given to handleMultiple.
    this.__deletionAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadItem` WHERE `url` = ?";
      }

      // Only the key is bound. An item with a null url binds NULL, and url = NULL is never true in
      // SQL, so such an item deletes nothing.
      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
      }
    };
    // Binds the same 18 values as the insert adapter, plus a 19th placeholder for the WHERE key.
    this.__updateAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new values clash with a uniqueness constraint held by another
        // row, SQLite removes that other row so the update can go ahead.
        return "UPDATE OR REPLACE `DownloadItem` SET `url` = ?,`church_id` = ?,`area_id` = ?,`area_title` = ?,`item_id` = ?,`title` = ?,`added_date` = ?,`download_manager_id` = ?,`download_status` = ?,`size` = ?,`downloaded_bytes` = ?,`last_update` = ?,`pausedCode` = ?,`errorCode` = ?,`is_playing` = ?,`play_duration` = ?,`play_progress` = ?,`last_play_update` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        // Placeholders 1 to 18 mirror the insert binding one for one; keep both blocks in step
        // when columns change.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.churchId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.churchId);
        }
        if (value.areaId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.areaId);
        }
        if (value.areaTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.areaTitle);
        }
        if (value.itemId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.itemId);
        }
        if (value.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.title);
        }
        // addedDate is converted exactly as on insert, so a row that is updated and read back
        // keeps the same timestamp.
        final Long _tmp;
        _tmp = DateTypeConverter.dateToTimestamp(value.addedDate);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // Download progress fields; an update writes whatever the item holds, so a caller that
        // changes one field must pass an item with all other fields still filled.
        stmt.bindLong(8, value.downloadManagerId);
        stmt.bindLong(9, value.downloadStatus);
        stmt.bindLong(10, value.size);
        stmt.bindLong(11, value.downloadedBytes);
        final Long _tmp_1;
        _tmp_1 = DateTypeConverter.dateToTimestamp(value.lastUpdate);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        stmt.bindLong(13, value.pausedCode);
        stmt.bindLong(14, value.errorCode);
        final int _tmp_2;
        // The playing flag is written as 1 or 0, the same as on insert.
        _tmp_2 = value.isPlaying ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        stmt.bindLong(16, value.playDuration);
        stmt.bindLong(17, value.playProgress);
        final Long _tmp_3;
        _tmp_3 = DateTypeConverter.dateToTimestamp(value.lastPlayUpdate);
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_3);
        }
        // Placeholder 19 is the WHERE key. It is the same url bound at placeholder 1, so an update
        // never moves a row to a new url, and an item whose url is not stored changes no row.
        if (value.url == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.url);
        }
      }
    };
    // Deletes every row of one church in a single statement, whatever its area or status.
    this.__preparedStmtOfDeleteAllByChurch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownloadItem WHERE church_id = ?";
        return _query;
      }
    };
    // Clears the playing flag on rows of every church, not just one.
    this.__preparedStmtOfResetPlayingItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows holding exactly 1 are touched. The binds in this class only ever write 1 or 0,
        // so every playing row stored through this class is covered.
        final String _query = "UPDATE DownloadItem SET is_playing = 0 WHERE is_playing = 1";
        return _query;
      }
    };
  }

  // Inserts all given items in one transaction. If any insert throws, endTransaction runs without
  // the success mark and none of the items are kept. An empty array commits an empty transaction.
  @Override
  public void insertAll(final DownloadItem... downloadItems) {
    // Room check run before any blocking database work in these methods; it guards against use
    // while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and run in array order; under REPLACE, two elements sharing a key
      // leave only the later one stored.
      __insertionAdapterOfDownloadItem.insert(downloadItems);
      // Marks the work for commit; if an exception skips this line, endTransaction in finally
      // rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  // Updates all given items in one transaction, matching rows by url. Items with no matching row
  // change nothing, and the count of changed rows that handleMultiple returns is dropped.
  @Override
  public void updateAll(final DownloadItem... downloadItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One UPDATE per element in array order; a later element with the same url overwrites the
      // values of an earlier one.
      __updateAdapterOfDownloadItem.handleMultiple(downloadItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the given items by url in one all-or-nothing transaction. The count of removed rows is
  // not returned, so callers cannot tell whether any row matched.
  @Override
  public void delete(final DownloadItem... downloadItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is deleted in turn; a url given twice is simply deleted once and then matches
      // nothing.
      __deletionAdapterOfDownloadItem.handleMultiple(downloadItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row with this church_id. The argument is bound before the transaction starts,
  // and the statement is given back in finally even when the delete throws.
  @Override
  public void deleteAllByChurch(final String churchId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, so every path must reach the release call
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByChurch.acquire();
    int _argIndex = 1;
    // A null churchId binds NULL, and church_id = NULL matches no rows, so nothing is deleted.
    if (churchId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, churchId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Given back only after the transaction has ended, whether it committed or rolled back.
      __preparedStmtOfDeleteAllByChurch.release(_stmt);
    }
  }

  // LiveData of every row in the table, in no stated order since the query has no ORDER BY. While
  // the LiveData is observed, the query is rerun on each change to the table and each run builds a
  // fresh list.
  @Override
  public LiveData<List<DownloadItem>> getAll() {
    // Each column is aliased to its own name so the lookups in call() can find it by name; no
    // column position is assumed.
    final String _sql = "SELECT `DownloadItem`.`url` AS `url`, `DownloadItem`.`church_id` AS `church_id`, `DownloadItem`.`area_id` AS `area_id`, `DownloadItem`.`area_title` AS `area_title`, `DownloadItem`.`item_id` AS `item_id`, `DownloadItem`.`title` AS `title`, `DownloadItem`.`added_date` AS `added_date`, `DownloadItem`.`download_manager_id` AS `download_manager_id`, `DownloadItem`.`download_status` AS `download_status`, `DownloadItem`.`size` AS `size`, `DownloadItem`.`downloaded_bytes` AS `downloaded_bytes`, `DownloadItem`.`last_update` AS `last_update`, `DownloadItem`.`pausedCode` AS `pausedCode`, `DownloadItem`.`errorCode` AS `errorCode`, `DownloadItem`.`is_playing` AS `is_playing`, `DownloadItem`.`play_duration` AS `play_duration`, `DownloadItem`.`play_progress` AS `play_progress`, `DownloadItem`.`last_play_update` AS `last_play_update` FROM DownloadItem";
    // A pooled statement with no arguments, held for the whole life of the LiveData rather than
    // given back after one run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the DownloadItem table, so any write through this class triggers call() again.
    // The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadItem"}, false, new Callable<List<DownloadItem>>() {
      @Override
      @Nullable
      public List<DownloadItem> call() throws Exception {
        // Runs on a background thread picked by the LiveData machinery, not on the thread that
        // called getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is missing, so a renamed column fails here
          // instead of silently reading the wrong value.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
          final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
          final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
          final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
          // Sized to the row count so the list does not need to grow while it fills.
          final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadItem _item;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpChurchId;
            _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
            final String _tmpAreaId;
            _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
            final String _tmpAreaTitle;
            _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            // The six text columns are passed to the constructor; the other twelve are written
            // straight into the object's fields below.
            _item = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
            final Date _tmpAddedDate;
            final Long _tmp;
            // The NULL check comes before getLong so a stored NULL reaches the converter as a null
            // Long instead of as a number.
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
            }
            _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item.addedDate = _tmpAddedDate;
            // Numeric columns are read straight into primitives with no NULL check; the write side
            // always binds a number for them.
            _item.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
            _item.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _item.size = _cursor.getLong(_cursorIndexOfSize);
            _item.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final Date _tmpLastUpdate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            // Same null-safe conversion as for addedDate.
            _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
            _item.lastUpdate = _tmpLastUpdate;
            _item.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
            _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final boolean _tmpIsPlaying;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
            // Any nonzero stored value reads as true; only 0 reads as false.
            _tmpIsPlaying = _tmp_2 != 0;
            _item.isPlaying = _tmpIsPlaying;
            _item.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            _item.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
            final Date _tmpLastPlayUpdate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
            }
            // Decoded like the other dates; loadLastPlayedItems only returns rows where this
            // column is not NULL.
            _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
            _item.lastPlayUpdate = _tmpLastPlayUpdate;
            _result.add(_item);
          }
          // An empty table gives an empty list, never null.
          return _result;
        } finally {
          // The cursor is closed after every run, while the statement stays acquired for the next
          // run.
          _cursor.close();
        }
      }

      // Because call() may run many times, the pooled statement is given back only when this
      // Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one item by url on the calling thread. Returns null when no row matches, which is
  // always the case for a null url.
  @Override
  public DownloadItem getByUrl(final String url) {
    final String _sql = "SELECT `DownloadItem`.`url` AS `url`, `DownloadItem`.`church_id` AS `church_id`, `DownloadItem`.`area_id` AS `area_id`, `DownloadItem`.`area_title` AS `area_title`, `DownloadItem`.`item_id` AS `item_id`, `DownloadItem`.`title` AS `title`, `DownloadItem`.`added_date` AS `added_date`, `DownloadItem`.`download_manager_id` AS `download_manager_id`, `DownloadItem`.`download_status` AS `download_status`, `DownloadItem`.`size` AS `size`, `DownloadItem`.`downloaded_bytes` AS `downloaded_bytes`, `DownloadItem`.`last_update` AS `last_update`, `DownloadItem`.`pausedCode` AS `pausedCode`, `DownloadItem`.`errorCode` AS `errorCode`, `DownloadItem`.`is_playing` AS `is_playing`, `DownloadItem`.`play_duration` AS `play_duration`, `DownloadItem`.`play_progress` AS `play_progress`, `DownloadItem`.`last_play_update` AS `last_play_update` FROM DownloadItem WHERE url = ?";
    // One argument slot, for the url.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    // The check runs after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    // Reads all matching rows at once; this call blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
      final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
      final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
      final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
      final DownloadItem _result;
      // Only the first row is mapped; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpChurchId;
        _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        final String _tmpAreaId;
        _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
        final String _tmpAreaTitle;
        _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // The same split as in getAll: six text columns through the constructor, the rest assigned
        // to fields.
        _result = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
        final Date _tmpAddedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAddedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
        }
        _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
        _result.addedDate = _tmpAddedDate;
        _result.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
        _result.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.size = _cursor.getLong(_cursorIndexOfSize);
        _result.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
        final Date _tmpLastUpdate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
        }
        _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
        _result.lastUpdate = _tmpLastUpdate;
        _result.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
        _result.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        final boolean _tmpIsPlaying;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
        // Stored 1 reads as true; 0 reads as false.
        _tmpIsPlaying = _tmp_2 != 0;
        _result.isPlaying = _tmpIsPlaying;
        _result.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
        _result.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
        final Date _tmpLastPlayUpdate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
        }
        _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
        _result.lastPlayUpdate = _tmpLastPlayUpdate;
      } else {
        // No row gives null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are freed here, since this query runs only once.
      _cursor.close();
      _statement.release();
    }
  }

  // Live list for one church and area. churchId binds to placeholder 1 and areaId to placeholder
  // 2. A null for either matches no rows.
  @Override
  public LiveData<List<DownloadItem>> loadAllByArea(final String churchId, final String areaId) {
    // Same SQL and mapping as getAllByArea, but this version reruns on every table change instead
    // of reading once.
    final String _sql = "SELECT `DownloadItem`.`url` AS `url`, `DownloadItem`.`church_id` AS `church_id`, `DownloadItem`.`area_id` AS `area_id`, `DownloadItem`.`area_title` AS `area_title`, `DownloadItem`.`item_id` AS `item_id`, `DownloadItem`.`title` AS `title`, `DownloadItem`.`added_date` AS `added_date`, `DownloadItem`.`download_manager_id` AS `download_manager_id`, `DownloadItem`.`download_status` AS `download_status`, `DownloadItem`.`size` AS `size`, `DownloadItem`.`downloaded_bytes` AS `downloaded_bytes`, `DownloadItem`.`last_update` AS `last_update`, `DownloadItem`.`pausedCode` AS `pausedCode`, `DownloadItem`.`errorCode` AS `errorCode`, `DownloadItem`.`is_playing` AS `is_playing`, `DownloadItem`.`play_duration` AS `play_duration`, `DownloadItem`.`play_progress` AS `play_progress`, `DownloadItem`.`last_play_update` AS `last_play_update` FROM DownloadItem WHERE church_id = ? AND area_id = ?";
    // Two argument slots; their indexes must follow the order of the question marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    // The index is set to a fixed value rather than incremented, so each argument lands on its own
    // placeholder.
    _argIndex = 2;
    if (areaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaId);
    }
    // The church and area bound above stay fixed for the life of this LiveData; to follow another
    // area, call the method again for a new LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadItem"}, false, new Callable<List<DownloadItem>>() {
      @Override
      @Nullable
      public List<DownloadItem> call() throws Exception {
        // Each rerun reuses the statement with the bindings made when the method was called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
          final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
          final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
          final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
          // Sized to this run's row count; the list is rebuilt from scratch on each run.
          final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadItem _item;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpChurchId;
            _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
            final String _tmpAreaId;
            _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
            final String _tmpAreaTitle;
            _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            // Mapping matches getAll column for column.
            _item = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
            final Date _tmpAddedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
            }
            _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item.addedDate = _tmpAddedDate;
            _item.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
            _item.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _item.size = _cursor.getLong(_cursorIndexOfSize);
            _item.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final Date _tmpLastUpdate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
            _item.lastUpdate = _tmpLastUpdate;
            _item.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
            _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final boolean _tmpIsPlaying;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
            // Nonzero means playing.
            _tmpIsPlaying = _tmp_2 != 0;
            _item.isPlaying = _tmpIsPlaying;
            _item.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            _item.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
            final Date _tmpLastPlayUpdate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
            }
            _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
            _item.lastPlayUpdate = _tmpLastPlayUpdate;
            _result.add(_item);
          }
          // An area with no items gives an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is given back only when the Callable itself is collected, as in getAll.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // LiveData of all rows for one church across every area. A null churchId gives a LiveData that
  // only ever holds empty lists.
  @Override
  public LiveData<List<DownloadItem>> loadAllByChurch(final String churchId) {
    final String _sql = "SELECT `DownloadItem`.`url` AS `url`, `DownloadItem`.`church_id` AS `church_id`, `DownloadItem`.`area_id` AS `area_id`, `DownloadItem`.`area_title` AS `area_title`, `DownloadItem`.`item_id` AS `item_id`, `DownloadItem`.`title` AS `title`, `DownloadItem`.`added_date` AS `added_date`, `DownloadItem`.`download_manager_id` AS `download_manager_id`, `DownloadItem`.`download_status` AS `download_status`, `DownloadItem`.`size` AS `size`, `DownloadItem`.`downloaded_bytes` AS `downloaded_bytes`, `DownloadItem`.`last_update` AS `last_update`, `DownloadItem`.`pausedCode` AS `pausedCode`, `DownloadItem`.`errorCode` AS `errorCode`, `DownloadItem`.`is_playing` AS `is_playing`, `DownloadItem`.`play_duration` AS `play_duration`, `DownloadItem`.`play_progress` AS `play_progress`, `DownloadItem`.`last_play_update` AS `last_play_update` FROM DownloadItem WHERE church_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    // Invalidation is per table, so changes to other churches' rows also rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadItem"}, false, new Callable<List<DownloadItem>>() {
      @Override
      @Nullable
      public List<DownloadItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
          final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
          final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
          final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
          final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadItem _item;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpChurchId;
            _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
            final String _tmpAreaId;
            _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
            final String _tmpAreaTitle;
            _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            // Same object building as the other list queries.
            _item = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
            final Date _tmpAddedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
            }
            _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item.addedDate = _tmpAddedDate;
            _item.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
            _item.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _item.size = _cursor.getLong(_cursorIndexOfSize);
            _item.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final Date _tmpLastUpdate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
            _item.lastUpdate = _tmpLastUpdate;
            _item.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
            _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final boolean _tmpIsPlaying;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
            _tmpIsPlaying = _tmp_2 != 0;
            _item.isPlaying = _tmpIsPlaying;
            _item.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            _item.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
            final Date _tmpLastPlayUpdate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
            }
            _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
            _item.lastPlayUpdate = _tmpLastPlayUpdate;
            _result.add(_item);
          }
          // A church with no rows gives an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Given back when the Callable is collected.
        _statement.release();
      }
    });
  }

  // Protected, so it is reachable from DownloadItemDao, its subclasses and this package. Emits the
  // one row matching both church and url, or null when none does.
  @Override
  protected LiveData<DownloadItem> loadItemByChurchAndUrl(final String churchId, final String url) {
    // Both conditions must hold; an item stored under another church is not returned even if its
    // url matches.
    final String _sql = "SELECT `DownloadItem`.`url` AS `url`, `DownloadItem`.`church_id` AS `church_id`, `DownloadItem`.`area_id` AS `area_id`, `DownloadItem`.`area_title` AS `area_title`, `DownloadItem`.`item_id` AS `item_id`, `DownloadItem`.`title` AS `title`, `DownloadItem`.`added_date` AS `added_date`, `DownloadItem`.`download_manager_id` AS `download_manager_id`, `DownloadItem`.`download_status` AS `download_status`, `DownloadItem`.`size` AS `size`, `DownloadItem`.`downloaded_bytes` AS `downloaded_bytes`, `DownloadItem`.`last_update` AS `last_update`, `DownloadItem`.`pausedCode` AS `pausedCode`, `DownloadItem`.`errorCode` AS `errorCode`, `DownloadItem`.`is_playing` AS `is_playing`, `DownloadItem`.`play_duration` AS `play_duration`, `DownloadItem`.`play_progress` AS `play_progress`, `DownloadItem`.`last_play_update` AS `last_play_update` FROM DownloadItem WHERE church_id = ? AND url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    // The Callable returns one item instead of a list, so observers get null whenever the row is
    // absent, including after it is deleted.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadItem"}, false, new Callable<DownloadItem>() {
      @Override
      @Nullable
      public DownloadItem call() throws Exception {
        // Reruns against the same two bound arguments each time the table changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
          final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
          final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
          final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
          final DownloadItem _result;
          // Only the first matching row is mapped.
          if(_cursor.moveToFirst()) {
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpChurchId;
            _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
            final String _tmpAreaId;
            _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
            final String _tmpAreaTitle;
            _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
            final Date _tmpAddedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
            }
            _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
            _result.addedDate = _tmpAddedDate;
            _result.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
            _result.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _result.size = _cursor.getLong(_cursorIndexOfSize);
            _result.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final Date _tmpLastUpdate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
            _result.lastUpdate = _tmpLastUpdate;
            _result.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
            _result.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final boolean _tmpIsPlaying;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
            _tmpIsPlaying = _tmp_2 != 0;
            _result.isPlaying = _tmpIsPlaying;
            _result.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            _result.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
            final Date _tmpLastPlayUpdate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
            }
            _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
            _result.lastPlayUpdate = _tmpLastPlayUpdate;
          } else {
            // null reaches observers, so they must handle it.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is collected, since the LiveData may run it again.
        _statement.release();
      }
    });
  }

  // One-time query for one church and area that keeps only rows whose download_status is one of
  // the given values. The SQL text depends on status.length, so it is built at call time rather
  // than stored.
  @Override
  public List<DownloadItem> fetchItemsByAreaWithStatus(final String churchId, final String areaId,
      final int[] status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    // SELECT * returns the table's columns in schema order, but the mapping below finds each one
    // by name, so the order does not matter.
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM DownloadItem WHERE church_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND area_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND download_status IN (");
    // status must not be null: its length is read before anything is bound.
    final int _inputSize = status.length;
    // Appends one placeholder per status value, separated by commas; a two-value array such as {1,
    // 4} makes the clause IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per status value; for {1, 4} the count is 4, bound at indexes 1
    // to 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (areaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaId);
    }
    // Status values start at placeholder 3, right after church and area. The loop walks the array
    // in order, so for {1, 4} the value 1 goes to placeholder 3 and 4 goes to placeholder 4.
    _argIndex = 3;
    // A status given twice just binds the same number twice; IN still returns each matching row
    // once.
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Runs at once on the calling thread and blocks until the rows are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
      final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
      final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
      final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item_1;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpChurchId;
        _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        final String _tmpAreaId;
        _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
        final String _tmpAreaTitle;
        _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // Named differently from the loop variable above, which already uses _item for the status
        // values.
        _item_1 = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
        final Date _tmpAddedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAddedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
        }
        _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
        _item_1.addedDate = _tmpAddedDate;
        _item_1.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
        // The stored status of each returned row is one of the values passed in.
        _item_1.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item_1.size = _cursor.getLong(_cursorIndexOfSize);
        _item_1.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
        final Date _tmpLastUpdate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
        }
        _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
        _item_1.lastUpdate = _tmpLastUpdate;
        _item_1.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
        _item_1.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        final boolean _tmpIsPlaying;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
        _tmpIsPlaying = _tmp_2 != 0;
        _item_1.isPlaying = _tmpIsPlaying;
        _item_1.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
        _item_1.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
        final Date _tmpLastPlayUpdate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
        }
        _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
        _item_1.lastPlayUpdate = _tmpLastPlayUpdate;
        _result.add(_item_1);
      }
      // An empty list when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      // The statement was sized for this call's argument count, so it is given back as soon as the
      // query ends.
      _statement.release();
    }
  }

  // Counts rows for one church and area whose status is in the given set, using the same IN clause
  // as fetchItemsByAreaWithStatus but building no objects.
  @Override
  public int countItemsInAreaWithStatus(final String churchId, final String areaId,
      final int[] status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM DownloadItem WHERE church_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND area_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND download_status IN (");
    // As in the fetch method, a null status array fails here before any binding.
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For three status values the count is 2 + 3 = 5, with the status values bound at 3, 4 and 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (areaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaId);
    }
    _argIndex = 3;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, holding 0; the else branch also gives
      // 0 if no row comes back.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column in the result.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of fetchItemsByAreaWithStatus: same SQL and binding, but rerun in the background
  // whenever the table changes.
  @Override
  public LiveData<List<DownloadItem>> getItemsByAreaWithStatus(final String churchId,
      final String areaId, final int[] status) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM DownloadItem WHERE church_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND area_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND download_status IN (");
    // The placeholder count is fixed now, and the values are copied into the statement below, so
    // later changes to the array's contents do not affect this LiveData.
    final int _inputSize = status.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (areaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaId);
    }
    _argIndex = 3;
    for (int _item : status) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Each rerun uses the status values as they were when this method was called.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadItem"}, false, new Callable<List<DownloadItem>>() {
      @Override
      @Nullable
      public List<DownloadItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
          final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
          final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
          final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
          // Filled fresh on every run; rows whose status leaves the given set drop out on the next
          // run.
          final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadItem _item_1;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpChurchId;
            _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
            final String _tmpAreaId;
            _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
            final String _tmpAreaTitle;
            _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1 = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
            final Date _tmpAddedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
            }
            _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item_1.addedDate = _tmpAddedDate;
            _item_1.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
            _item_1.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _item_1.size = _cursor.getLong(_cursorIndexOfSize);
            _item_1.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final Date _tmpLastUpdate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
            _item_1.lastUpdate = _tmpLastUpdate;
            _item_1.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
            _item_1.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final boolean _tmpIsPlaying;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
            _tmpIsPlaying = _tmp_2 != 0;
            _item_1.isPlaying = _tmpIsPlaying;
            _item_1.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            _item_1.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
            final Date _tmpLastPlayUpdate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
            }
            _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
            _item_1.lastPlayUpdate = _tmpLastPlayUpdate;
            _result.add(_item_1);
          }
          // An empty list when no row of the area has a listed status.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Held until the Callable is collected, since the LiveData may query again.
        _statement.release();
      }
    });
  }

  // Clears is_playing on all rows in one transaction. Nothing is bound, so the shared statement
  // runs as it was compiled.
  @Override
  public void resetPlayingItems() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetPlayingItems.acquire();
    __db.beginTransaction();
    try {
      // The number of cleared rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Given back even when the update throws.
      __preparedStmtOfResetPlayingItems.release(_stmt);
    }
  }

  // Same query as loadAllByArea, but it runs once on the calling thread and returns a plain list.
  // A null for either argument gives an empty list.
  @Override
  public List<DownloadItem> getAllByArea(final String churchId, final String areaId) {
    final String _sql = "SELECT `DownloadItem`.`url` AS `url`, `DownloadItem`.`church_id` AS `church_id`, `DownloadItem`.`area_id` AS `area_id`, `DownloadItem`.`area_title` AS `area_title`, `DownloadItem`.`item_id` AS `item_id`, `DownloadItem`.`title` AS `title`, `DownloadItem`.`added_date` AS `added_date`, `DownloadItem`.`download_manager_id` AS `download_manager_id`, `DownloadItem`.`download_status` AS `download_status`, `DownloadItem`.`size` AS `size`, `DownloadItem`.`downloaded_bytes` AS `downloaded_bytes`, `DownloadItem`.`last_update` AS `last_update`, `DownloadItem`.`pausedCode` AS `pausedCode`, `DownloadItem`.`errorCode` AS `errorCode`, `DownloadItem`.`is_playing` AS `is_playing`, `DownloadItem`.`play_duration` AS `play_duration`, `DownloadItem`.`play_progress` AS `play_progress`, `DownloadItem`.`last_play_update` AS `last_play_update` FROM DownloadItem WHERE church_id = ? AND area_id = ?";
    // Two argument slots, church first and area second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (areaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, areaId);
    }
    // Checked after binding, before the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
      final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
      final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
      final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
      final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
      // Sized to the number of rows in this area.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpChurchId;
        _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        final String _tmpAreaId;
        _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
        final String _tmpAreaTitle;
        _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
        final String _tmpItemId;
        _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
        final Date _tmpAddedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAddedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
        }
        _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
        _item.addedDate = _tmpAddedDate;
        _item.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
        // The status is copied as stored; this method does no filtering by status.
        _item.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.size = _cursor.getLong(_cursorIndexOfSize);
        _item.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
        final Date _tmpLastUpdate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
        }
        _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
        _item.lastUpdate = _tmpLastUpdate;
        _item.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
        _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
        final boolean _tmpIsPlaying;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
        _tmpIsPlaying = _tmp_2 != 0;
        _item.isPlaying = _tmpIsPlaying;
        _item.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
        _item.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
        final Date _tmpLastPlayUpdate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
        }
        _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
        _item.lastPlayUpdate = _tmpLastPlayUpdate;
        _result.add(_item);
      }
      // An empty list when the area has no items.
      return _result;
    } finally {
      _cursor.close();
      // Freed at once, since this query runs only one time.
      _statement.release();
    }
  }

  // LiveData of up to 10 items from one church that have been played, newest first by
  // last_play_update.
  @Override
  public LiveData<List<DownloadItem>> loadLastPlayedItems(final String churchId) {
    // Rows need play_progress above 0 and a non-null last_play_update. They are sorted by the
    // stored timestamp number, largest first, and LIMIT keeps the first 10; with 12 such rows, the
    // two with the smallest last_play_update are left out. Rows with equal timestamps have no set
    // order.
    final String _sql = "SELECT `DownloadItem`.`url` AS `url`, `DownloadItem`.`church_id` AS `church_id`, `DownloadItem`.`area_id` AS `area_id`, `DownloadItem`.`area_title` AS `area_title`, `DownloadItem`.`item_id` AS `item_id`, `DownloadItem`.`title` AS `title`, `DownloadItem`.`added_date` AS `added_date`, `DownloadItem`.`download_manager_id` AS `download_manager_id`, `DownloadItem`.`download_status` AS `download_status`, `DownloadItem`.`size` AS `size`, `DownloadItem`.`downloaded_bytes` AS `downloaded_bytes`, `DownloadItem`.`last_update` AS `last_update`, `DownloadItem`.`pausedCode` AS `pausedCode`, `DownloadItem`.`errorCode` AS `errorCode`, `DownloadItem`.`is_playing` AS `is_playing`, `DownloadItem`.`play_duration` AS `play_duration`, `DownloadItem`.`play_progress` AS `play_progress`, `DownloadItem`.`last_play_update` AS `last_play_update` FROM DownloadItem WHERE church_id = ? AND play_progress > 0 AND last_play_update IS NOT NULL ORDER BY last_play_update DESC LIMIT 10";
    // One argument slot, for the church.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    // Rerun on any table change, so an item whose play_progress drops to 0 leaves the list on the
    // next run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadItem"}, false, new Callable<List<DownloadItem>>() {
      @Override
      @Nullable
      public List<DownloadItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "area_id");
          final int _cursorIndexOfAreaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "area_title");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
          final int _cursorIndexOfDownloadManagerId = CursorUtil.getColumnIndexOrThrow(_cursor, "download_manager_id");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_bytes");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfPausedCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedCode");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
          final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfPlayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "play_duration");
          final int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "play_progress");
          final int _cursorIndexOfLastPlayUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_update");
          // At most 10 rows, because of the LIMIT.
          final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadItem _item;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpChurchId;
            _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
            final String _tmpAreaId;
            _tmpAreaId = _cursor.getString(_cursorIndexOfAreaId);
            final String _tmpAreaTitle;
            _tmpAreaTitle = _cursor.getString(_cursorIndexOfAreaTitle);
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item = new DownloadItem(_tmpUrl,_tmpChurchId,_tmpAreaId,_tmpAreaTitle,_tmpItemId,_tmpTitle);
            final Date _tmpAddedDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAddedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAddedDate);
            }
            _tmpAddedDate = DateTypeConverter.fromTimestamp(_tmp);
            _item.addedDate = _tmpAddedDate;
            _item.downloadManagerId = _cursor.getInt(_cursorIndexOfDownloadManagerId);
            _item.downloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
            _item.size = _cursor.getLong(_cursorIndexOfSize);
            _item.downloadedBytes = _cursor.getLong(_cursorIndexOfDownloadedBytes);
            final Date _tmpLastUpdate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            _tmpLastUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
            _item.lastUpdate = _tmpLastUpdate;
            _item.pausedCode = _cursor.getInt(_cursorIndexOfPausedCode);
            _item.errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final boolean _tmpIsPlaying;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaying);
            _tmpIsPlaying = _tmp_2 != 0;
            _item.isPlaying = _tmpIsPlaying;
            _item.playDuration = _cursor.getLong(_cursorIndexOfPlayDuration);
            _item.playProgress = _cursor.getLong(_cursorIndexOfPlayProgress);
            final Date _tmpLastPlayUpdate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastPlayUpdate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastPlayUpdate);
            }
            // Never null for the rows this query returns, because the WHERE clause excludes NULL
            // last_play_update.
            _tmpLastPlayUpdate = DateTypeConverter.fromTimestamp(_tmp_3);
            _item.lastPlayUpdate = _tmpLastPlayUpdate;
            _result.add(_item);
          }
          // Empty when the church has no played items.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Given back only when the Callable is garbage collected.
        _statement.release();
      }
    });
  }
}
