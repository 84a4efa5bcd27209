/*
 * Room queries on InitializedMulticampus. The count gives 0 or 1 because the id is the key, and
 * the insert replaces any row with the same id.
 */
package com.vallenor.library.multicampus;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface InitializedMulticampusDao {
  /**
   * 1 when the master church has been set up, otherwise 0.
   */
  @Query("SELECT COUNT(*) FROM InitializedMulticampus WHERE master_church_id = :masterChurchId")
  Integer getInitializedCount(String masterChurchId);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(InitializedMulticampus... initializedMulticampus);
}
