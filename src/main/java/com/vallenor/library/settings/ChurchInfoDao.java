/*
 * Room access to ChurchInfo rows: a lookup by church id and a batch insert in which a row with an
 * id already stored replaces the old row.
 */
package com.vallenor.library.settings;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ChurchInfoDao {
  /**
   * null when the church has no row yet.
   */
  @Query("SELECT * FROM ChurchInfo WHERE church_id = :churchId")
  ChurchInfo findByChurchId(String churchId);

  /**
   * REPLACE overwrites the whole row, so callers update a row read with findByChurchId.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(ChurchInfo... churchInfos);
}
