/*
 * Room table holding one row per master church id that has been set up. The id is the primary key,
 * so inserting the same id again replaces the row rather than adding another.
 */
package com.vallenor.library.multicampus;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row exists once the multicampus master church has been set up.
 */
@Entity(tableName = "InitializedMulticampus")
public class InitializedMulticampus {
  @PrimaryKey @ColumnInfo(name = "master_church_id") @NonNull public String masterChurchId;

  public InitializedMulticampus(@NonNull String masterChurchId) {
    this.masterChurchId = masterChurchId;
  }
}
