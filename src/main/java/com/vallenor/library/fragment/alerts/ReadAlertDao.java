/*
 * Room access to the ReadAlert table: queries, inserts that replace rows on the same
 * church-and-alert key, and deletes matched by that key.
 */
package com.vallenor.library.fragment.alerts;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ReadAlertDao {
  @Query("SELECT * FROM ReadAlert")
  List<ReadAlert> getAll();

  @Query("SELECT * FROM ReadAlert WHERE alert_id IN (:readAlertIid)")
  List<ReadAlert> loadAllByIds(int[] readAlertIid);

  /**
   * Counts rows for the given church plus rows stored under "*", so any result above zero means
   * the alert is read.
   */
  @Query("SELECT COUNT(*) FROM ReadAlert " +
      "WHERE (church_id LIKE :churchId OR church_id LIKE '*') AND alert_id LIKE :readAlertId")
  Integer getReadAlertCount(String readAlertId, String churchId);

  @Query("SELECT * FROM ReadAlert WHERE church_id LIKE :churchId")
  List<ReadAlert> loadAllByChurch(String churchId);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(ReadAlert... readAlert);

  @Delete
  void delete(ReadAlert readAlert);
}
