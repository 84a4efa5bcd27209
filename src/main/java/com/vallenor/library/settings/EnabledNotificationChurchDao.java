/*
 * Room access to EnabledNotificationChurch rows by master church id; inserting a row whose id is
 * already stored replaces the whole old row.
 */
package com.vallenor.library.settings;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface EnabledNotificationChurchDao {
  /**
   * null when the master church has no row yet.
   */
  @Query("SELECT * FROM EnabledNotificationChurch WHERE master_church_id = :masterChurchId")
  EnabledNotificationChurch findByMasterChurchId(String masterChurchId);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(EnabledNotificationChurch... enabledNotificationChurches);
}
