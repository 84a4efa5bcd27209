/*
 * Robolectric tests for the app database's DAOs, using the test application's database instance.
 * Writes and reads run through offMain on a worker thread. The second test then observes a
 * LiveData query on the main looper and polls until the query's background work delivers a value.
 */
package com.vallenor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.vallenor.library.downloadManager.DownloadItem;
import com.vallenor.library.geofences.ReceivedGeofenceNotification;
import com.vallenor.library.multicampus.InitializedMulticampus;
import com.vallenor.library.settings.ChurchInfo;
import com.vallenor.library.settings.EnabledNotificationChurch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

  private static void offMain(Callable<Void> work) throws Exception {
    // get() blocks until the work finishes and rethrows its failures, assertion errors included,
    // wrapped in an ExecutionException, so they fail the test.
    Executors.newSingleThreadExecutor().submit(work).get();
  }

  @Test
  public void newDaosRoundTrip() throws Exception {
    final AppDatabase db = AppDatabase.get(RuntimeEnvironment.getApplication());
    offMain(() -> {
      db.receivedGeofenceNotificationDao().insertAll(new ReceivedGeofenceNotification("c1", "g1"));
      assertEquals(1, (int) db.receivedGeofenceNotificationDao().getReceivedCount("c1", "g1"));
      assertEquals(0, (int) db.receivedGeofenceNotificationDao().getReceivedCount("c2", "g1"));

      ChurchInfo info = new ChurchInfo("c1");
      info.lastPhotoUpdate = new Date(1234L);
      db.churchInfoDao().insertAll(info);
      assertEquals(1234L, db.churchInfoDao().findByChurchId("c1").lastPhotoUpdate.getTime());
      // A field that was never set comes back null.
      assertNull(db.churchInfoDao().findByChurchId("c1").lastNotification);
      assertNull(db.churchInfoDao().findByChurchId("c2"));

      db.enabledNotificationChurchDao().insertAll(new EnabledNotificationChurch("m1", 1, "a,b"));
      // Same master id again: the test expects the second row to replace the first, leaving
      // counter 2 and the list a.
      db.enabledNotificationChurchDao().insertAll(new EnabledNotificationChurch("m1", 2, "a"));
      EnabledNotificationChurch enabled = db.enabledNotificationChurchDao().findByMasterChurchId("m1");
      assertEquals(2, enabled.usedCounter);
      assertEquals("a", enabled.enabledChurches);

      assertEquals(0, (int) db.initializedMulticampusDao().getInitializedCount("m1"));
      db.initializedMulticampusDao().insertAll(new InitializedMulticampus("m1"));
      assertEquals(1, (int) db.initializedMulticampusDao().getInitializedCount("m1"));
      return null;
    });
  }

  @Test
  public void loadAllByAreaTakesChurchThenArea() throws Exception {
    final AppDatabase db = AppDatabase.get(RuntimeEnvironment.getApplication());
    offMain(() -> {
      // The second and third arguments are the church and area values that the query below looks
      // up.
      db.downloadableItemDao().insertAll(new DownloadItem("http://h/x.mp3", "church", "area", "Area", "i1", "T"));
      return null;
    });
    LiveData<List<DownloadItem>> live = db.downloadableItemDao().loadAllByArea("church", "area");
    final List<List<DownloadItem>> seen = new ArrayList<>();
    live.observeForever(seen::add);
    // Up to 200 rounds of 10 ms, about two seconds, each draining the main looper so a posted
    // value reaches the observer; if nothing arrives, seen.get(0) throws and the test fails.
    for (int i = 0; i < 200 && seen.isEmpty(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(1, seen.get(0).size());
    assertEquals("http://h/x.mp3", seen.get(0).get(0).url);
  }
}
