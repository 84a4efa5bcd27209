/*
 * Robolectric tests of push messages handled by GCMessagesListenerService. Each test builds a
 * RemoteMessage with orgId, subject and alert data and passes it to onMessageReceived on a service
 * that Robolectric sets up. With the app only started, messages post notifications, and opening
 * the church from the first one's content intent shows that message's text in a dialog. With the
 * church open, the message shows a dialog at once, sets the badge count and offers its link on the
 * neutral button. On the splash MainActivity, that button opens the link in WebBrowserActivity.
 */
package com.vallenor.library.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.MainActivity;
import com.vallenor.library.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PushMessageTest extends ChurchAppTest {

    @Test
    public void aPushMessageNotifiesAndItsTapShowsTheDialog() {
        startApp();
        // The service is set up only after asynchronous initialisation reports success.
        waitFor(() -> app.isAsyncInitializedSucessfully());
        final GCMessagesListenerService service = Robolectric.setupService(GCMessagesListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("1@push")
                .addData("orgId", "1").addData("subject", "Service moved").addData("alert", "We meet at 11 today").build());

        final NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Returns the first posted notification once there is one.
        final Notification notification = waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null
                : shadowOf(notifications).getAllNotifications().get(0));
        // a second alert gets its own notification; the tap on the first still shows the first
        service.onMessageReceived(new RemoteMessage.Builder("2@push")
                .addData("orgId", "1").addData("subject", "Choir practice").addData("alert", "Tonight at 7").build());
        // Two notifications show that the second message did not replace the first.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        // The saved intent behind the first notification's PendingIntent opens the church, as a
        // tap on it would.
        openChurch(shadowOf(notification.contentIntent).getSavedIntent());

        final Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        final TextView message = dialog.findViewById(android.R.id.message);
        // The dialog must carry the first message's subject and alert, not the second's.
        assertTrue(message.getText().toString().contains("Service moved"));
        assertTrue(message.getText().toString().contains("We meet at 11 today"));
    }

    @Test
    public void aPushMessageOnAnOpenScreenShowsItsDialogWithTheLinkAndSetsTheBadge() {
        openChurch();
        Robolectric.setupService(GCMessagesListenerService.class).onMessageReceived(new RemoteMessage.Builder("1@push")
                .addData("orgId", "1").addData("subject", "Choir practice").addData("alert", "Tonight at 7")
                .addData("webLink", "http://www.example.org/x?area=blogs").addData("badge", "3").build());
        // Asserted without waiting, so the badge count for org 1 is already 3 when
        // onMessageReceived returns.
        assertEquals(3, app.getBadgetCount("1"));

        final AlertDialog dialog = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Choir practice"));
        // The link carries area=blogs, and the neutral button reads Blog.
        assertEquals("Blog", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The click takes the church screen to the area whose id is blogs.
        waitFor(() -> "blogs".equals(activity.getCurrentArea().getId()));
    }

    @Test
    public void aPushLinkShownOnTheSplashOpensTheLink() {
        startApp();
        waitFor(() -> app.isAsyncInitializedSucessfully());
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.setupService(GCMessagesListenerService.class).onMessageReceived(new RemoteMessage.Builder("1@push")
                .addData("orgId", "1").addData("subject", "Retreat").addData("alert", "Sign up online")
                .addData("webLink", "https://www.example.org/retreat").build());

        final AlertDialog dialog = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // getNextStartedActivity removes each started intent it returns, so intents for other
        // activities are skipped until WebBrowserActivity's appears.
        final Intent browser = waitFor(() -> {
            final Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && WebBrowserActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        // The link reaches the browser unchanged under XTRA_URL.
        assertEquals("https://www.example.org/retreat", browser.getStringExtra(WebBrowserActivity.XTRA_URL));
    }
}
