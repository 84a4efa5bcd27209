/*
 * Room row that lists, for one master church, the comma-separated ids of the campuses with
 * notifications enabled, together with a counter.
 */
package com.vallenor.library.settings;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The campuses of a multicampus master whose notifications are enabled, with a use counter.
 */
@Entity(tableName = "EnabledNotificationChurch")
public class EnabledNotificationChurch {
  /**
   * There is one row per master church.
   */
  @PrimaryKey @ColumnInfo(name = "master_church_id") @NonNull public String masterChurchId;

  @ColumnInfo(name = "used_counter") public int usedCounter;

  /**
   * SettingsUtils.getAllMembersPushNotificationsEnabled reads this field, splitting it on commas
   * and dropping blank ids.
   */
  @ColumnInfo(name = "enabled_churches") @NonNull public String enabledChurches;

  public EnabledNotificationChurch(@NonNull String masterChurchId, int usedCounter, @NonNull String enabledChurches) {
    this.masterChurchId = masterChurchId;
    this.usedCounter = usedCounter;
    this.enabledChurches = enabledChurches;
  }
}
