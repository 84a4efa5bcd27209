/*
 * Room row holding one church's local state, keyed by church id, with its dates stored as epoch
 * milliseconds through DateTypeConverter.
 */
package com.vallenor.library.settings;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.vallenor.library.util.DateTypeConverter;

import java.util.Date;

/**
 * Per-church local state: last notification time, enabled notification groups, last photo update.
 */
@Entity(tableName = "ChurchInfo")
public class ChurchInfo {
  /**
   * This is the primary key, so the table has at most one row per church.
   */
  @PrimaryKey @ColumnInfo(name = "church_id") @NonNull public String churchId;

  @ColumnInfo(name = "last_notification")
  @TypeConverters(DateTypeConverter.class)
  public Date lastNotification;

  /**
   * SettingsUtils.getAllGroupNotifications parses this field, and the empty string means no group
   * is enabled.
   */
  @ColumnInfo(name = "enabled_groups") @NonNull public String enabledGroups;

  @ColumnInfo(name = "last_photo_update")
  @TypeConverters(DateTypeConverter.class)
  public Date lastPhotoUpdate;

  // Starts with no groups enabled and no dates.
  public ChurchInfo(@NonNull String churchId) {
    this.churchId = churchId;
    this.enabledGroups = "";
  }
}
