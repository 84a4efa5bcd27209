/*
 * Implements InitializedMulticampusDao on a RoomDatabase. Inserts go through an insertion adapter
 * inside a transaction. The count is read from a cursor over a statement taken from Room's pool.
 * Both methods assert they are not inside a suspending transaction before touching the database.
 */
package com.vallenor.library.multicampus;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class InitializedMulticampusDao_Impl implements InitializedMulticampusDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InitializedMulticampus> __insertionAdapterOfInitializedMulticampus;

  public InitializedMulticampusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's SQL uses INSERT OR REPLACE to match the REPLACE strategy, and bind fills its
    // single placeholder from masterChurchId.
    this.__insertionAdapterOfInitializedMulticampus = new EntityInsertionAdapter<InitializedMulticampus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `InitializedMulticampus` (`master_church_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InitializedMulticampus value) {
        if (value.masterChurchId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.masterChurchId);
        }
      }
    };
  }

  @Override
  public void insertAll(final InitializedMulticampus... initializedMulticampus) {
    this.__db.assertNotSuspendingTransaction();
    // All varargs rows are written in one transaction. If insert throws before
    // setTransactionSuccessful, endTransaction in the finally block rolls back every row.
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfInitializedMulticampus.insert(initializedMulticampus);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public Integer getInitializedCount(final String masterChurchId) {
    final String _sql = "SELECT COUNT(*) FROM InitializedMulticampus WHERE master_church_id = ?";
    // Acquired with one argument slot and released in the finally block, after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and "= NULL" matches no row, so the count comes back as 0.
    if (masterChurchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, masterChurchId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT(*) always yields one non-null row, so this query in practice returns 0 or 1, not
      // null.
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
