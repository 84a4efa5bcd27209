/*
 * Receives Firebase Cloud Messaging traffic: direct messages become alert notifications and
 * badge-count broadcasts, and topic messages are ignored. Each refreshed token is handed to
 * GCMSession to finish registration.
 */
package com.vallenor.library.gcm;

import com.vallenor.library.LibApplication;
import com.vallenor.library.model.RecentEntry;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class GCMessagesListenerService extends FirebaseMessagingService {

    private static final boolean DEBUG = false;

    private static final String TAG = GCMessagesListenerService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String from = message.getFrom();
        Map<String, String> data = message.getData();

        final LibApplication app = (LibApplication) getApplicationContext();

        // A null sender counts as a direct message, and only senders starting with /topics/ are
        // skipped.
        if (from == null || !from.startsWith("/topics/")) {
            // normal downstream message.
            String orgId = data.get("orgId");

            String subjectTitle = data.get("subject");
            String msg = data.get("alert");
            final String imageURL = data.get("imageUrl");
            final String webLink = RecentEntry.decodeAppLinkUrl(data.get("webLink"));
            String badgetCount = data.get("badge");

            // Missing keys come back null, and a notification is raised only when alert text is
            // present.
            if (msg != null) {
                app.getAlertsNotificationUtils().newAlertNotification(orgId, subjectTitle, msg, imageURL, webLink);
            }

            if (badgetCount != null) {
                // parseInt throws NumberFormatException if the badge value isn't a decimal
                // integer. The count is broadcast for the home church, not for the message's
                // orgId.
                int count = Integer.parseInt(badgetCount);
                app.newBadgeCountBroadcastMessage(app.getHomeChurchId(), count);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        GCMSession.onRegisterComplete(this, token);
    }
}
