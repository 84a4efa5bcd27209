/*
 * Room entity recording that a fence's notification was shown for a church. The composite primary
 * key of both ids allows one row per pair.
 */
package com.vallenor.library.geofences;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One row per church and geofence notification already received.
 */
@Entity(tableName = "ReceivedGeofenceNotification",
        primaryKeys = { "church_id", "geofence_notification_id" }
)
public class ReceivedGeofenceNotification {
  // Both key columns are non-null, as Room requires for primary key columns.
  @ColumnInfo(name = "church_id") @NonNull public String churchId;

  @ColumnInfo(name = "geofence_notification_id") @NonNull public String geofenceNotificationId;

  public ReceivedGeofenceNotification(@NonNull String churchId, @NonNull String geofenceNotificationId) {
    this.churchId = churchId;
    this.geofenceNotificationId = geofenceNotificationId;
  }
}
