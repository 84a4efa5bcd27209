/*
 * Checks how alerts keep their read state and how a push message leads to them. The first test
 * simulates an install whose read alerts sit in a preference. It resets the AppDatabase singleton
 * and deletes its file, then checks that the preference moves into the database and that every
 * read-state change is broadcast locally. The second sends a push through the messaging service,
 * follows the dialog to the alerts list and detail, and checks that showing an alert marks it
 * read. The third turns notifications off and expects the church to offer the app's notification
 * settings.
 */
package com.vallenor.library.fragment.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenor.library.AppDatabase;
import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.google.firebase.messaging.RemoteMessage;
import com.vallenor.library.area.AlertsArea;
import com.vallenor.library.gcm.GCMessagesListenerService;
import com.vallenor.library.model.Alert;
import com.vallenor.library.model.Church;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AlertsTest extends ChurchAppTest {

    /**
     * Runs the work on a new single-thread executor and blocks for its result, keeping loads and
     * database reads off the test's thread. An exception thrown by the work comes back wrapped in
     * an ExecutionException.
     */
    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void readStateMovesFromThePreferenceAndChangesAreBroadcast() throws Exception {
        // An install from before the database: its read alerts sit in the preferences.
        final LibApplication started = (LibApplication) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is in place before the database is
        // created again.
        started.getSettings().edit().putString("PREFS_READ_ALERTS", "a2").commit();
        // Clearing the private static instance and deleting the database file make the next
        // database access build a new one, as on a first start.
        final Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        started.deleteDatabase("app_database");
        openChurch();

        final Church church = activity.getChurch();
        final AlertsArea alerts = (AlertsArea) church.getAlertsArea();
        offMain(() -> alerts.loadEntries(0));
        final Alert a1 = alerts.getEntryById("a1"), a2 = alerts.getEntryById("a2");
        assertFalse(a1.isRead());
        assertTrue(a2.isRead());
        // The preference must be removed once moved, so it is not applied again on a later start.
        assertFalse(app.getSettings().contains("PREFS_READ_ALERTS"));
        // The read state of a2 must also be reported when asked with a church created for id 2.
        assertTrue(offMain(() -> app.getAlertsNotificationUtils().isAlertRead("a2", app.createChurch("2"))));

        final AtomicInteger changes = new AtomicInteger();
        // The receiver counts read-state broadcasts. Each setAlertRead or setAlertsRead call must
        // send exactly one, even setAlertsRead with two alerts.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                changes.incrementAndGet();
            }
        }, new IntentFilter("com.vallenor.library.fragment.BROADCAST_ALERTS_READ_CHANGED"));
        app.getAlertsNotificationUtils().setAlertRead(a2, false);
        waitFor(() -> changes.get() == 1);
        assertFalse(offMain(() -> app.getAlertsNotificationUtils().isAlertRead("a2", church)));
        app.getAlertsNotificationUtils().setAlertsRead(Arrays.asList(a1, a2), church);
        waitFor(() -> changes.get() == 2);
        assertTrue(offMain(() -> app.getAlertsNotificationUtils().isAlertRead("a1", church)
                && app.getAlertsNotificationUtils().isAlertRead("a2", church)));
    }

    @Test
    public void thePushDialogOpensTheAlertsAndAnAlertShownIsRead() throws Exception {
        openChurch();
        // The service is called directly with a built message whose data carries the org id, a
        // subject, the alert text and a link naming the alerts area.
        Robolectric.setupService(GCMessagesListenerService.class).onMessageReceived(new RemoteMessage.Builder("1@push")
                .addData("orgId", "1").addData("subject", "Service moved").addData("alert", "At 11")
                .addData("webLink", "http://www.example.org/x?area=alerts").build());
        // getLatestDialog can hold a dialog already dismissed, so the poll also requires it to be
        // showing.
        final AlertDialog dialog = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        final AtomicInteger changes = new AtomicInteger();
        // The receiver is registered before the click, so the read change caused by showing the
        // alert is counted.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                changes.incrementAndGet();
            }
        }, new IntentFilter("com.vallenor.library.fragment.BROADCAST_ALERTS_READ_CHANGED"));
        // The neutral button must open the alerts area.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        final AlertsFragment list = waitFor(() -> find(activity.getSupportFragmentManager(), AlertsFragment.class));
        waitFor(() -> list.mRecyclerView.getChildCount() == 2);
        // The pushed subject must appear as the first row's title.
        assertEquals("Service moved", ((TextView) list.mRecyclerView.getChildAt(0).findViewById(R.id.itemTitle)).getText().toString());
        list.mRecyclerView.getChildAt(0).performClick();
        final AlertDetailFragment detail = waitFor(() -> find(activity.getSupportFragmentManager(), AlertDetailFragment.class));
        waitFor(() -> "Sunday service starts at 11 this week.".equals(((TextView) detail.getView().findViewById(R.id.summary)).getText().toString()));
        // Showing the detail marks a1 read and sends one broadcast. Loading the entries again must
        // show a1 read and leave a2 unread.
        waitFor(() -> changes.get() == 1);
        final AlertsArea alerts = (AlertsArea) activity.getChurch().getAlertsArea();
        offMain(() -> alerts.loadEntries(0));
        assertTrue("read when loaded again", alerts.getEntryById("a1").isRead());
        assertFalse(alerts.getEntryById("a2").isRead());

        // An intent naming the alerts area and entry a2 opens that alert's detail directly.
        openChurch(new Intent(activity.getIntent()).putExtra(LibApplication.XTRA_AREA_ID, "alerts").putExtra(LibApplication.XTRA_ENTRY_ID, "a2"));
        final AlertDetailFragment opened = waitFor(() -> find(activity.getSupportFragmentManager(), AlertDetailFragment.class));
        waitFor(() -> "Welcome".equals(((TextView) opened.getView().findViewById(R.id.title)).getText().toString()));
        waitFor(() -> changes.get() == 2); // a2 is marked read too, before the next test's database
    }

    @Test
    public void withNotificationsOffTheChurchOffersTheSystemSettings() {
        // Notifications are switched off in the shadow NotificationManager before the church
        // opens, so the church can react to that on start.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        openChurch();
        final AlertDialog dialog = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        // The positive button must lead to the system's app notification settings. The intent is
        // looked for among activities started from the application, and unrelated ones are skipped
        // while polling.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent settings = waitFor(() -> {
            final Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && "android.settings.APP_NOTIFICATION_SETTINGS".equals(started.getAction()) ? started : null;
        });
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
