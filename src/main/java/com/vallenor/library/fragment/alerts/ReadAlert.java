/*
 * Room entity for the ReadAlert table: one row per alert marked read for a church, keyed by church
 * id and alert id together, with "*" as church id meaning every church.
 */
package com.vallenor.library.fragment.alerts;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "ReadAlert",
        primaryKeys = { "church_id", "alert_id" }
)
public class ReadAlert {
  @ColumnInfo(name = "church_id") @NonNull public String churchId;

  @ColumnInfo(name = "alert_id") @NonNull public String alertId;

  // Arguments come in alert-then-church order, the reverse of the column order.
  public ReadAlert(@NonNull String alertId, String churchId) {
    this.alertId = alertId;
    this.churchId = churchId;
  }

  @NonNull
  public String getAlertId() {
    return alertId;
  }

  public String getChurchId() {
    return churchId;
  }
}
