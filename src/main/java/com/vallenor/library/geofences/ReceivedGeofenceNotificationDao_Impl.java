/*
 * Implements the DAO against a RoomDatabase. Inserts go through a prepared INSERT OR REPLACE
 * statement, bound from each entity, inside one transaction. The count query binds the two ids,
 * runs on a cursor and reads its first column.
 */
package com.vallenor.library.geofences;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ReceivedGeofenceNotificationDao_Impl implements ReceivedGeofenceNotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReceivedGeofenceNotification> __insertionAdapterOfReceivedGeofenceNotification;

  public ReceivedGeofenceNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds fields by position in the statement: 1 is church_id and 2 is
    // geofence_notification_id.
    this.__insertionAdapterOfReceivedGeofenceNotification = new EntityInsertionAdapter<ReceivedGeofenceNotification>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReceivedGeofenceNotification` (`church_id`,`geofence_notification_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReceivedGeofenceNotification value) {
        if (value.churchId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.churchId);
        }
        if (value.geofenceNotificationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.geofenceNotificationId);
        }
      }
    };
  }

  @Override
  public void insertAll(final ReceivedGeofenceNotification... notifications) {
    // Throws when called inside a suspending transaction. All entities go in one transaction, so
    // one failing insert rolls back the whole call.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfReceivedGeofenceNotification.insert(notifications);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public Integer getReceivedCount(final String churchId, final String geofenceNotificationId) {
    final String _sql = "SELECT COUNT(*) FROM ReceivedGeofenceNotification WHERE church_id = ? AND geofence_notification_id = ?";
    // The query object comes from a pool sized for two arguments and goes back to it through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds SQL NULL, and since "= NULL" never matches a row, the count is then 0.
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (geofenceNotificationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, geofenceNotificationId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT(*) always yields one non-null row, so the result is a number, 0 when nothing
      // matches.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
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
