/*
 * Implements the DAO on a RoomDatabase. Writes go through statement helpers built once in the
 * constructor. Reads bind their arguments into a pooled RoomSQLiteQuery and map each cursor row to
 * a CommittedPrayerWallPost. Every write runs in its own transaction, and every method first
 * asserts it is not inside a suspending transaction. Cursors and pooled statements are released in
 * finally blocks, so an exception still returns them.
 */
package com.vallenor.library.fragment.prayerwall;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CommittedPrayerWallPostDao_Impl implements CommittedPrayerWallPostDao {
  // The database shared by all helpers; every query and transaction in this class runs on it.
  private final RoomDatabase __db;

  // Produces and binds the INSERT OR REPLACE statement used by insertAll.
  private final EntityInsertionAdapter<CommittedPrayerWallPost> __insertionAdapterOfCommittedPrayerWallPost;

  // Binds the two key columns of the post passed to delete.
  private final EntityDeletionOrUpdateAdapter<CommittedPrayerWallPost> __deletionAdapterOfCommittedPrayerWallPost;

  // A single UPDATE statement reused across calls to clearCommittedCache. It has to be acquired
  // and released around each use.
  private final SharedSQLiteStatement __preparedStmtOfClearCommittedCache;

  public CommittedPrayerWallPostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommittedPrayerWallPost = new EntityInsertionAdapter<CommittedPrayerWallPost>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder indexes used in bind: 1 is church_id, 2 is
        // prayerwall_post_id, 3 is commitedCache.
        return "INSERT OR REPLACE INTO `CommittedPrayerWallPost` (`church_id`,`prayerwall_post_id`,`commitedCache`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommittedPrayerWallPost value) {
        // A null id is bound as SQL NULL, because bindString does not take null.
        if (value.churchId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.churchId);
        }
        if (value.prayerwallPostId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.prayerwallPostId);
        }
        // commitedCache is bound without a null check, as a long.
        stmt.bindLong(3, value.commitedCache);
      }
    };
    this.__deletionAdapterOfCommittedPrayerWallPost = new EntityDeletionOrUpdateAdapter<CommittedPrayerWallPost>(__db) {
      @Override
      public String createQuery() {
        // Matches the row by exact equality on both key columns, unlike the LIKE matching in the
        // queries. The post's commitedCache value plays no part.
        return "DELETE FROM `CommittedPrayerWallPost` WHERE `church_id` = ? AND `prayerwall_post_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommittedPrayerWallPost value) {
        if (value.churchId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.churchId);
        }
        if (value.prayerwallPostId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.prayerwallPostId);
        }
      }
    };
    this.__preparedStmtOfClearCommittedCache = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Uses the same LIKE filter as the interface query, with the church id in the only
        // placeholder.
        final String _query = "UPDATE committedprayerwallpost SET commitedCache = 0 WHERE church_id LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(CommittedPrayerWallPost... posts) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommittedPrayerWallPost.insert(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CommittedPrayerWallPost post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the key and runs the DELETE. A post with no matching row changes nothing and does
      // not throw.
      __deletionAdapterOfCommittedPrayerWallPost.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearCommittedCache(String churchId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. Binding index 1 on each call overwrites the churchId
    // from the previous call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCommittedCache.acquire();
    int _argIndex = 1;
    if (churchId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, churchId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows the UPDATE touched. For example, a church with three rows
      // yields 3.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returned after the transaction ends and inside finally, so the shared statement comes back
      // even when the update throws.
      __preparedStmtOfClearCommittedCache.release(_stmt);
    }
  }

  @Override
  public List<CommittedPrayerWallPost> getAll() {
    final String _sql = "SELECT `CommittedPrayerWallPost`.`church_id` AS `church_id`, `CommittedPrayerWallPost`.`prayerwall_post_id` AS `prayerwall_post_id`, `CommittedPrayerWallPost`.`commitedCache` AS `commitedCache` FROM committedprayerwallpost";
    // Takes a query object from Room's pool, sized for zero arguments. It must be released once
    // the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, not copied first, and no cancellation signal is
    // given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. A missing column throws rather than
      // reading the wrong data.
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfPrayerwallPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "prayerwall_post_id");
      final int _cursorIndexOfCommitedCache = CursorUtil.getColumnIndexOrThrow(_cursor, "commitedCache");
      // Capacity is preset to the row count so the list does not grow while it fills.
      final List<CommittedPrayerWallPost> _result = new ArrayList<CommittedPrayerWallPost>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommittedPrayerWallPost _item;
        final String _tmpChurchId;
        if (_cursor.isNull(_cursorIndexOfChurchId)) {
          _tmpChurchId = null;
        } else {
          _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        }
        final String _tmpPrayerwallPostId;
        if (_cursor.isNull(_cursorIndexOfPrayerwallPostId)) {
          _tmpPrayerwallPostId = null;
        } else {
          _tmpPrayerwallPostId = _cursor.getString(_cursorIndexOfPrayerwallPostId);
        }
        final int _tmpCommitedCache;
        _tmpCommitedCache = _cursor.getInt(_cursorIndexOfCommitedCache);
        // The constructor takes the post id first and the church id second, the reverse of the
        // column order.
        _item = new CommittedPrayerWallPost(_tmpPrayerwallPostId,_tmpChurchId,_tmpCommitedCache);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to the pool after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public Integer getCommittedPrayerWallPostCount(String committedPrayerWallPostId,
      String churchId) {
    final String _sql = "SELECT COUNT(*) FROM committedprayerwallpost WHERE (church_id LIKE ? OR church_id LIKE '*') AND prayerwall_post_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders are numbered by their order in the SQL. So churchId binds to 1 and the post id
    // to 2, although the method lists the post id first.
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (committedPrayerWallPostId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, committedPrayerWallPostId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // COUNT(*) without GROUP BY yields exactly one row, so the result is that count. For
      // example, one row for the church plus one row with church_id '*' for the same post gives 2.
      // The null branches only cover an empty or NULL result.
      if(_cursor.moveToFirst()) {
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

  @Override
  public List<CommittedPrayerWallPost> loadAllByChurch(String churchId) {
    final String _sql = "SELECT `CommittedPrayerWallPost`.`church_id` AS `church_id`, `CommittedPrayerWallPost`.`prayerwall_post_id` AS `prayerwall_post_id`, `CommittedPrayerWallPost`.`commitedCache` AS `commitedCache` FROM committedprayerwallpost WHERE church_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null churchId binds NULL, and LIKE against NULL matches no row, so the result is then an
    // empty list.
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfPrayerwallPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "prayerwall_post_id");
      final int _cursorIndexOfCommitedCache = CursorUtil.getColumnIndexOrThrow(_cursor, "commitedCache");
      final List<CommittedPrayerWallPost> _result = new ArrayList<CommittedPrayerWallPost>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommittedPrayerWallPost _item;
        final String _tmpChurchId;
        if (_cursor.isNull(_cursorIndexOfChurchId)) {
          _tmpChurchId = null;
        } else {
          _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        }
        final String _tmpPrayerwallPostId;
        if (_cursor.isNull(_cursorIndexOfPrayerwallPostId)) {
          _tmpPrayerwallPostId = null;
        } else {
          _tmpPrayerwallPostId = _cursor.getString(_cursorIndexOfPrayerwallPostId);
        }
        final int _tmpCommitedCache;
        _tmpCommitedCache = _cursor.getInt(_cursorIndexOfCommitedCache);
        _item = new CommittedPrayerWallPost(_tmpPrayerwallPostId,_tmpChurchId,_tmpCommitedCache);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CommittedPrayerWallPost findById(String committedPrayerWallPostId, String churchId) {
    final String _sql = "SELECT `CommittedPrayerWallPost`.`church_id` AS `church_id`, `CommittedPrayerWallPost`.`prayerwall_post_id` AS `prayerwall_post_id`, `CommittedPrayerWallPost`.`commitedCache` AS `commitedCache` FROM committedprayerwallpost WHERE church_id LIKE ? AND prayerwall_post_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (churchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, churchId);
    }
    _argIndex = 2;
    if (committedPrayerWallPostId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, committedPrayerWallPostId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChurchId = CursorUtil.getColumnIndexOrThrow(_cursor, "church_id");
      final int _cursorIndexOfPrayerwallPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "prayerwall_post_id");
      final int _cursorIndexOfCommitedCache = CursorUtil.getColumnIndexOrThrow(_cursor, "commitedCache");
      final CommittedPrayerWallPost _result;
      // Only the first matching row is mapped. With LIKE more than one row can qualify, and the
      // query sets no order among them. When nothing matches, the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpChurchId;
        if (_cursor.isNull(_cursorIndexOfChurchId)) {
          _tmpChurchId = null;
        } else {
          _tmpChurchId = _cursor.getString(_cursorIndexOfChurchId);
        }
        final String _tmpPrayerwallPostId;
        if (_cursor.isNull(_cursorIndexOfPrayerwallPostId)) {
          _tmpPrayerwallPostId = null;
        } else {
          _tmpPrayerwallPostId = _cursor.getString(_cursorIndexOfPrayerwallPostId);
        }
        final int _tmpCommitedCache;
        _tmpCommitedCache = _cursor.getInt(_cursorIndexOfCommitedCache);
        _result = new CommittedPrayerWallPost(_tmpPrayerwallPostId,_tmpChurchId,_tmpCommitedCache);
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
