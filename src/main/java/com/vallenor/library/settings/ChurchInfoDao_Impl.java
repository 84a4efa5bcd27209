/*
 * Implements ChurchInfoDao over a RoomDatabase. Inserts bind each ChurchInfo field to a positional
 * parameter, and all rows of one call are written inside one transaction. The lookup reads at most
 * one row back into a new ChurchInfo. Dates pass through DateTypeConverter in both directions, so
 * the table holds them as epoch milliseconds or NULL. Neither method may run inside a suspending
 * transaction.
 */
package com.vallenor.library.settings;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallenor.library.util.DateTypeConverter;

import java.util.Date;

@SuppressWarnings("unchecked")
public final class ChurchInfoDao_Impl implements ChurchInfoDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the binding below, and insert runs them once for
   * each entity passed.
   */
  private final EntityInsertionAdapter<ChurchInfo> __insertionAdapterOfChurchInfo;

  public ChurchInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChurchInfo = new EntityInsertionAdapter<ChurchInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter indexes used in bind: 1 church_id, 2
        // last_notification, 3 enabled_groups, 4 last_photo_update.
        return "INSERT OR REPLACE INTO `ChurchInfo` (`church_id`,`last_notification`,`enabled_groups`,`last_photo_update`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChurchInfo value) {
        if (value.churchId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.churchId);
        }
        final Long _tmp;
        // A null date becomes SQL NULL; any other date is stored as its millisecond value, so the
        // epoch itself is stored as 0.
        _tmp = DateTypeConverter.dateToTimestamp(value.lastNotification);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.enabledGroups == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.enabledGroups);
        }
        final Long _tmp_1;
        _tmp_1 = DateTypeConverter.dateToTimestamp(value.lastPhotoUpdate);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
  }

  @Override
  public void insertAll(final ChurchInfo... churchInfos) {
    this.__db.assertNotSuspendingTransaction();
    // All rows of one call share a transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfChurchInfo.insert(churchInfos);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public ChurchInfo findByChurchId(final String churchId) {
    final String _sql = "SELECT `ChurchInfo`.`church_id` AS `church_id`, `ChurchInfo`.`last_notification` AS `last_notification`, `ChurchInfo`.`enabled_groups` AS `enabled_groups`, `ChurchInfo`.`last_photo_update` AS `last_photo_update` FROM ChurchInfo WHERE church_id = ?";
    // The query object comes from a shared pool and must be released, which the finally block does
    // after it closes the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name, and a missing column throws instead of reading the
      // wrong one.
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfLastNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "last_notification");
      final int _cursorIndexOfEnabledGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_groups");
      final int _cursorIndexOfLastPhotoUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_photo_update");
      final ChurchInfo _result;
      // church_id is the key, so the first row is the only one, and no row gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpChurchId;
        if (_cursor.isNull(_cursorIndexOfChurchId)) {
          _tmpChurchId = null;
        } else {
          _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        }
        // The constructor sets enabledGroups to the empty string, and the cursor value then
        // overwrites it.
        _result = new ChurchInfo(_tmpChurchId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastNotification)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastNotification);
        }
        final Date _tmpLastNotification = DateTypeConverter.fromTimestamp(_tmp);
        _result.lastNotification = _tmpLastNotification;
        if (_cursor.isNull(_cursorIndexOfEnabledGroups)) {
          _result.enabledGroups = null;
        } else {
          _result.enabledGroups = _cursor.getString(_cursorIndexOfEnabledGroups);
        }
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastPhotoUpdate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastPhotoUpdate);
        }
        final Date _tmpLastPhotoUpdate = DateTypeConverter.fromTimestamp(_tmp_1);
        _result.lastPhotoUpdate = _tmpLastPhotoUpdate;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
