/*
 * Follows a campus church from opening to a geofence alert. Location permissions, async
 * initialisation and push registration are in place before church 2 opens. Accepting its
 * notifications must send a ping naming it. An entry into its fence then has to post a
 * notification, and opening that notification's intent has to show the campus's message dialog.
 */
package com.vallenor.library.geofences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.LibApplication;
import com.vallenor.library.gcm.GCMSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class CampusAndGeofenceTest extends ChurchAppTest {

    /**
     * Returns the newest dialog only while it is showing and is not the given one, else null; null
     * accepts any shown dialog. As a poll target, a dismissed dialog or the excluded one keeps the
     * wait going.
     */
    private static Dialog shownDialogOtherThan(Dialog other) {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog != other && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void aCampusAsksForItsNotificationsAndEnteringItsFenceNotifies() throws Exception {
        startApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        waitFor(() -> app.isAsyncInitializedSucessfully());
        GCMSession.onRegisterComplete(app, "campus-token");
        openChurch(new Intent(app, ChurchActivity.class).putExtra(LibApplication.XTRA_CHURCH_ID, "2"));

        // Church 2 is a campus of church 1: it asks once whether its notifications are wanted.
        final AlertDialog members = (AlertDialog) waitFor(() -> shownDialogOtherThan(null));
        members.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Other posts under the token are skipped; only a ping whose favoritesWithNotifications is
        // 2 ends the wait.
        waitFor(() -> {
            for (Map<String, String> post : server.posts("campus-token")) {
                if ("ping".equals(post.get("action")) && "2".equals(post.get("favoritesWithNotifications"))) return true;
            }
            return false;
        });

        // The location service hands in the entry into the campus's fence.
        final PendingIntent fence = waitFor(() -> PendingIntent.getBroadcast(app, 0,
                new Intent("com.vallenor.library.geofences.ACTION_GEOFENCE", null, app, GeoFencesNotificationUtils.Receiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE));
        // The fill-in intent sets KEY_PROXIMITY_ENTERING to true, marking an entry rather than an
        // exit.
        fence.send(app, 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        final NotificationManager notifications = app.getSystemService(NotificationManager.class);
        final Notification notification = waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null
                : shadowOf(notifications).getAllNotifications().get(0));
        openChurch(shadowOf(notification.contentIntent).getSavedIntent());

        // The earlier notifications dialog is excluded, so only the new message dialog ends the
        // wait.
        final Dialog message = waitFor(() -> shownDialogOtherThan(members));
        assertEquals("Coffee is served in the hall", ((TextView) message.findViewById(android.R.id.message)).getText().toString());
    }
}
