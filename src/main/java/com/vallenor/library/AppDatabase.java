/*
 * Room database over seven entity tables at schema version 3, served as a lazily built
 * process-wide singleton through get. Callers take a DAO from the returned instance, and Room
 * supplies the abstract DAO getters. When the database file is first created, a callback moves
 * data from shared preferences into the new tables.
 */
package com.vallenor.library;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.vallenor.library.downloadManager.DownloadItem;
import com.vallenor.library.downloadManager.DownloadItemDao;
import com.vallenor.library.fragment.alerts.ReadAlert;
import com.vallenor.library.fragment.alerts.ReadAlertDao;
import com.vallenor.library.fragment.prayerwall.CommittedPrayerWallPost;
import com.vallenor.library.fragment.prayerwall.CommittedPrayerWallPostDao;
import com.vallenor.library.geofences.ReceivedGeofenceNotification;
import com.vallenor.library.geofences.ReceivedGeofenceNotificationDao;
import com.vallenor.library.multicampus.InitializedMulticampus;
import com.vallenor.library.multicampus.InitializedMulticampusDao;
import com.vallenor.library.settings.ChurchInfo;
import com.vallenor.library.settings.ChurchInfoDao;
import com.vallenor.library.settings.EnabledNotificationChurch;
import com.vallenor.library.settings.EnabledNotificationChurchDao;

/**
 * One database per process, built on first use. Room picks AppDatabase_Impl by name.
 */
@Database(entities = {ReceivedGeofenceNotification.class, ReadAlert.class, CommittedPrayerWallPost.class,
    ChurchInfo.class, EnabledNotificationChurch.class, InitializedMulticampus.class, DownloadItem.class},
    version = 3)
public abstract class AppDatabase extends RoomDatabase {
  private static final String DATABASE_NAME = "app_database";

  // volatile, so a thread that skips the lock still sees a fully built instance.
  private static volatile AppDatabase instance;

  // Double-checked locking: the outer test keeps later calls lock-free, and the inner test stops
  // two threads that both saw null from building two databases.
  public static AppDatabase get(Context context) {
    if (instance == null) {
      synchronized (AppDatabase.class) {
        if (instance == null) {
          // Assumes the application context is a LibApplication; any other Application class
          // throws ClassCastException here.
          final LibApplication app = (LibApplication) context.getApplicationContext();
          // Room opens the file lazily, so the callback below runs on the first database access
          // that finds no file, not on later opens.
          instance = Room.databaseBuilder(app, AppDatabase.class, DATABASE_NAME)
              .addCallback(new Callback() {
                @Override
                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                  // Read alerts were kept in the preferences before there was a database.
                  SharedPreferences.Editor editor = app.getSettings().edit();
                  // Writes through the raw database handed to the callback, with the preference
                  // editor passed in so the helper can stage its preference changes.
                  app.getAlertsNotificationUtils().migrateSettingToDb(db, app.getSettings(), editor);
                  // Applies the staged preference edits in one batch, after the rows were written.
                  editor.apply();
                }
              })
              .build();
        }
      }
    }
    return instance;
  }

  public abstract ReceivedGeofenceNotificationDao receivedGeofenceNotificationDao();

  public abstract ReadAlertDao readAlertDao();

  public abstract CommittedPrayerWallPostDao committedPrayerWallPostDao();

  public abstract ChurchInfoDao churchInfoDao();

  public abstract EnabledNotificationChurchDao enabledNotificationChurchDao();

  public abstract InitializedMulticampusDao initializedMulticampusDao();

  public abstract DownloadItemDao downloadableItemDao();
}
