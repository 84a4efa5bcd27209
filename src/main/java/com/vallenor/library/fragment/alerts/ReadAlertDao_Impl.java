/*
 * Stores and reads ReadAlert rows, each pairing a church id with an alert id, in the Room database
 * given to the constructor. Writes go through two reusable statement adapters built once in the
 * constructor, and each write runs in its own transaction. Reads acquire a pooled RoomSQLiteQuery,
 * bind arguments by 1-based position, and map each cursor row to a new ReadAlert. Every read
 * closes its cursor and releases its statement in a finally block, so the pooled statement is
 * returned even when mapping throws.
 */
package com.vallenor.library.fragment.alerts;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReadAlertDao_Impl implements ReadAlertDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadAlert> __insertionAdapterOfReadAlert;

  private final EntityDeletionOrUpdateAdapter<ReadAlert> __deletionAdapterOfReadAlert;

  public ReadAlertDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds churchId to the first placeholder and alertId to the second; a null field is bound as
    // SQL NULL instead of failing.
    this.__insertionAdapterOfReadAlert = new EntityInsertionAdapter<ReadAlert>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new row clashes with an existing row on a unique or primary
        // key, the old row is replaced rather than the insert failing.
        return "INSERT OR REPLACE INTO `ReadAlert` (`church_id`,`alert_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadAlert value) {
        if (value.churchId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.churchId);
        }
        if (value.alertId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.alertId);
        }
      }
    };
    this.__deletionAdapterOfReadAlert = new EntityDeletionOrUpdateAdapter<ReadAlert>(__db) {
      @Override
      public String createQuery() {
        // Both columns must match. Since `= NULL` is never true in SQL, an entity with either
        // field null deletes nothing.
        return "DELETE FROM `ReadAlert` WHERE `church_id` = ? AND `alert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadAlert value) {
        if (value.churchId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.churchId);
        }
        if (value.alertId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.alertId);
        }
      }
    };
  }

  @Override
  public void insertAll(final ReadAlert... entity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfReadAlert.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise it rolls
      // the whole batch back.
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final ReadAlert alert) {
    // Blocking calls like this one first check that the database is not inside a suspending
    // transaction.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle runs the prepared DELETE once for this entity, inside the surrounding transaction.
      this.__deletionAdapterOfReadAlert.handle(alert);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<ReadAlert> getAll() {
    final String _sql = "SELECT `ReadAlert`.`church_id` AS `church_id`, `ReadAlert`.`alert_id` AS `alert_id` FROM ReadAlert";
    // No placeholders are needed, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
      // The list is pre-sized to the row count, and each row becomes a fresh ReadAlert.
      final List<ReadAlert> _result = new ArrayList<ReadAlert>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReadAlert _item;
        final String _tmpChurchId;
        if (_cursor.isNull(_cursorIndexOfChurchId)) {
          _tmpChurchId = null;
        } else {
          _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        }
        final String _tmpAlertId;
        if (_cursor.isNull(_cursorIndexOfAlertId)) {
          _tmpAlertId = null;
        } else {
          _tmpAlertId = _cursor.getString(_cursorIndexOfAlertId);
        }
        // The constructor takes the alert id first and the church id second, the reverse of the
        // column order read above.
        _item = new com.vallenor.library.fragment.alerts.ReadAlert(_tmpAlertId,_tmpChurchId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getReadAlertCount(String readAlertId, String churchId) {
    // A row whose church_id is the literal '*' matches any church, because '*' is not a LIKE
    // wildcard. A '%' or '_' inside either argument does act as a wildcard, and LIKE ignores ASCII
    // case, so "ab" matches a stored "AB". A null churchId still counts the '*' rows, because NULL
    // OR TRUE is true, but a null readAlertId makes the AND unknown, so no row is counted.
    final String _sql = "SELECT COUNT(*) FROM ReadAlert WHERE (church_id LIKE ? OR church_id LIKE '*') AND alert_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (readAlertId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, readAlertId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT(*) returns exactly one row even when nothing matches, so no matches yields 0. The
      // null branches only run if no row comes back at all.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReadAlert> loadAllByIds(final int[] readAlertIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM ReadAlert WHERE alert_id IN (");
    final int _inputSize = readAlertIds.length;
    // Adds one comma-separated placeholder per id. For example, three ids produce "IN (?,?,?)" and
    // an argument count of 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : readAlertIds) {
      // Each int id is bound as a long at positions 1 through n, in array order.
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    this.__db.assertNotSuspendingTransaction();
    // The SELECT * columns are found by name below, so a missing church_id or alert_id column
    // throws instead of being read from the wrong index.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
      final List<ReadAlert> _result = new ArrayList<ReadAlert>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReadAlert _item_1;
        final String _tmpChurchId;
        if (_cursor.isNull(_cursorIndexOfChurchId)) {
          _tmpChurchId = null;
        } else {
          _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        }
        final String _tmpAlertId;
        if (_cursor.isNull(_cursorIndexOfAlertId)) {
          _tmpAlertId = null;
        } else {
          _tmpAlertId = _cursor.getString(_cursorIndexOfAlertId);
        }
        _item_1 = new com.vallenor.library.fragment.alerts.ReadAlert(_tmpAlertId,_tmpChurchId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReadAlert> loadAllByChurch(final String churchId) {
    // Matching uses LIKE, so the comparison ignores ASCII case and treats '%' or '_' in churchId
    // as wildcards. A null churchId matches no rows.
    final String _sql = "SELECT `ReadAlert`.`church_id` AS `church_id`, `ReadAlert`.`alert_id` AS `alert_id` FROM ReadAlert WHERE church_id LIKE ?";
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
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
      final List<ReadAlert> _result = new ArrayList<ReadAlert>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReadAlert _item;
        final String _tmpChurchId;
        if (_cursor.isNull(_cursorIndexOfChurchId)) {
          _tmpChurchId = null;
        } else {
          _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        }
        final String _tmpAlertId;
        if (_cursor.isNull(_cursorIndexOfAlertId)) {
          _tmpAlertId = null;
        } else {
          _tmpAlertId = _cursor.getString(_cursorIndexOfAlertId);
        }
        // The mapping is the same as in getAll, again passing the alert id before the church id.
        _item = new com.vallenor.library.fragment.alerts.ReadAlert(_tmpAlertId,_tmpChurchId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
