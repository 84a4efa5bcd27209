/*
 * Room access to the records that make each geofence notify only once: a count to test whether a
 * fence was notified, and an insert to record it.
 */
package com.vallenor.library.geofences;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ReceivedGeofenceNotificationDao {
  /**
   * 0 when the notification has not been received for this church yet.
   */
  @Query("SELECT COUNT(*) FROM ReceivedGeofenceNotification " +
      "WHERE church_id = :churchId AND geofence_notification_id = :geofenceNotificationId")
  Integer getReceivedCount(String churchId, String geofenceNotificationId);

  /**
   * REPLACE turns a repeated church and fence pair into an overwrite of the same row, so recording
   * it twice doesn't fail.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(ReceivedGeofenceNotification... notifications);
}
