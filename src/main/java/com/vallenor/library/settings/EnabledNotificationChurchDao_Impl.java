/*
 * Implements EnabledNotificationChurchDao over a RoomDatabase. Inserts bind the three fields to
 * the positional parameters of an INSERT OR REPLACE, inside one transaction per call. The lookup
 * maps at most one row to a new EnabledNotificationChurch through its three-argument constructor.
 * Neither method may run inside a suspending transaction.
 */
package com.vallenor.library.settings;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class EnabledNotificationChurchDao_Impl implements EnabledNotificationChurchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EnabledNotificationChurch> __insertionAdapterOfEnabledNotificationChurch;

  public EnabledNotificationChurchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnabledNotificationChurch = new EntityInsertionAdapter<EnabledNotificationChurch>(__db) {
      @Override
      public String createQuery() {
        // The parameter order matches bind: 1 master_church_id, 2 used_counter, 3
        // enabled_churches.
        return "INSERT OR REPLACE INTO `EnabledNotificationChurch` (`master_church_id`,`used_counter`,`enabled_churches`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnabledNotificationChurch value) {
        if (value.masterChurchId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.masterChurchId);
        }
        // The int counter is always bound as a number, with no null case.
        stmt.bindLong(2, value.usedCounter);
        if (value.enabledChurches == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.enabledChurches);
        }
      }
    };
  }

  @Override
  public void insertAll(final EnabledNotificationChurch... enabledNotificationChurches) {
    this.__db.assertNotSuspendingTransaction();
    // There is one transaction per call, so a failure on any row leaves none of the rows written.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfEnabledNotificationChurch.insert(enabledNotificationChurches);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public EnabledNotificationChurch findByMasterChurchId(final String masterChurchId) {
    final String _sql = "SELECT `EnabledNotificationChurch`.`master_church_id` AS `master_church_id`, `EnabledNotificationChurch`.`used_counter` AS `used_counter`, `EnabledNotificationChurch`.`enabled_churches` AS `enabled_churches` FROM EnabledNotificationChurch WHERE master_church_id = ?";
    // This is a pooled query object, released in the finally block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (masterChurchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, masterChurchId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Positions are resolved by column name, and a missing column throws.
      final int _cursorIndexOfMasterChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "master_church_id");
      final int _cursorIndexOfUsedCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "used_counter");
      final int _cursorIndexOfEnabledChurches = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_churches");
      final EnabledNotificationChurch _result;
      // The key is unique, so at most one row comes back, and no row yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpMasterChurchId;
        if (_cursor.isNull(_cursorIndexOfMasterChurchId)) {
          _tmpMasterChurchId = null;
        } else {
          _tmpMasterChurchId = _cursor.getString(_cursorIndexOfMasterChurchId);
        }
        final int _tmpUsedCounter;
        // The counter is read as a primitive int, so it has no null check like the string columns.
        _tmpUsedCounter = _cursor.getInt(_cursorIndexOfUsedCounter);
        final String _tmpEnabledChurches;
        if (_cursor.isNull(_cursorIndexOfEnabledChurches)) {
          _tmpEnabledChurches = null;
        } else {
          _tmpEnabledChurches = _cursor.getString(_cursorIndexOfEnabledChurches);
        }
        // The fields are set only through the constructor, in the order id, counter, enabled ids.
        _result = new EnabledNotificationChurch(_tmpMasterChurchId,_tmpUsedCounter,_tmpEnabledChurches);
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
