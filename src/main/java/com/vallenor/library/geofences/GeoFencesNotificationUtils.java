/*
 * Turns a church's geofence list into proximity alerts, and turns those alerts into one-time
 * notifications. addGeofences checks the permission and starts a thread for registerGeofences,
 * which reads the XML, skips fences already recorded and keeps each PendingIntent it registers for
 * removeGeofences to cancel. Receiver runs on each alert, records the fence and posts a
 * notification carrying the fence's extras, which processGeoFenceNotification shows in a dialog
 * once ChurchActivity opens. The register and remove methods synchronize on the instance, because
 * both touch the same list.
 */
package com.vallenor.library.geofences;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.IOUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A church's geofences (church/&lt;id&gt;/geofences.xml: &lt;geofence id latitude longitude radius
 * title message/&gt;) are handed to the device's location service as proximity alerts. Entering
 * one posts a notification once per fence; tapping it opens the church and shows the message.
 */
public class GeoFencesNotificationUtils {
    private static final String TAG = GeoFencesNotificationUtils.class.getSimpleName();
    private static final String ACTION_GEOFENCE = "com.vallenor.library.geofences.ACTION_GEOFENCE";
    static final String XTRA_GEOFENCE_ID = "com.vallenor.XTRA_GEOFENCE_ID";
    static final String XTRA_GEOFENCE_TITLE = "com.vallenor.XTRA_GEOFENCE_TITLE";
    static final String XTRA_GEOFENCE_MESSAGE = "com.vallenor.XTRA_GEOFENCE_MESSAGE";

    private final LibApplication app;
    /**
     * Alerts registered by this instance, in order; each one's index is also the request code it
     * was created with.
     */
    private final List<PendingIntent> registered = new ArrayList<>();

    public GeoFencesNotificationUtils(LibApplication app) {
        this.app = app;
    }

    private static int mutableFlag() {
        // Android 12 and later require an explicit mutability flag. Mutable is chosen because the
        // location service fills the entering extra into the intent when it fires.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
    }

    /**
     * Asks for the location permission, then loads the church's fences off the main thread and
     * registers those not yet received.
     */
    public void addGeofences(ChurchActivity activity, final Church church) {
        activity.checkLocationPermission(new Runnable() {
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        registerGeofences(church.getId());
                    }
                }).start();
            }
        });
    }

    synchronized void registerGeofences(String churchId) {
        // Returns quietly without the permission, since addProximityAlert would otherwise throw a
        // SecurityException.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        String url = app.getConfig().getBaseUrl() + "church/" + churchId + "/geofences.xml";
        // The catch covers the whole loop, so a bad number or a parse error stops at that fence,
        // and fences registered before it stay registered.
        try (InputStream is = app.getLoader().getCachedInputStream(url, true)) {
            NodeList fences = IOUtils.getXMLFromStream(is).getElementsByTagName("geofence");
            for (int i = 0; i < fences.getLength(); i++) {
                Element fence = (Element) fences.item(i);
                String id = fence.getAttribute("id");
                // A fence already notified is never registered again, so each fence fires at most
                // once per church.
                if (app.getDatabase().receivedGeofenceNotificationDao().getReceivedCount(churchId, id) > 0) {
                    continue;
                }
                Intent intent = new Intent(ACTION_GEOFENCE, null, app, Receiver.class)
                        .putExtra(LibApplication.XTRA_CHURCH_ID, churchId)
                        .putExtra(XTRA_GEOFENCE_ID, id)
                        .putExtra(XTRA_GEOFENCE_TITLE, fence.getAttribute("title"))
                        .putExtra(XTRA_GEOFENCE_MESSAGE, fence.getAttribute("message"));
                // A distinct request code per alert keeps the PendingIntents apart: intents that
                // differ only in extras would match, and FLAG_UPDATE_CURRENT would overwrite the
                // earlier fence's extras with the later ones. The codes start again at 0 once
                // removeGeofences clears the list.
                PendingIntent pi = PendingIntent.getBroadcast(app, registered.size(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | mutableFlag());
                lm.addProximityAlert(Double.parseDouble(fence.getAttribute("latitude")),
                        Double.parseDouble(fence.getAttribute("longitude")),
                        Float.parseFloat(fence.getAttribute("radius")), -1, pi);
                registered.add(pi);
            }
        } catch (Exception ex) {
            Log.w(TAG, "Geofences of " + churchId + " not registered", ex);
        }
    }

    public synchronized void removeGeofences() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (PendingIntent pi : registered) {
            lm.removeProximityAlert(pi);
            // Cancelling as well means the intent can no longer be sent once its alert is gone.
            pi.cancel();
        }
        registered.clear();
    }

    /**
     * Shows the message of the geofence notification that opened the activity, once.
     */
    public void processGeoFenceNotification(ChurchActivity activity, Intent intent) {
        // Only intents built from a geofence notification carry the fence id; any other launch
        // intent is ignored.
        if (intent == null || intent.getStringExtra(XTRA_GEOFENCE_ID) == null) {
            return;
        }
        String title = intent.getStringExtra(XTRA_GEOFENCE_TITLE);
        String message = intent.getStringExtra(XTRA_GEOFENCE_MESSAGE);
        // Removing the id makes a later call on the same intent, for example after the activity is
        // recreated, return early instead of showing the dialog again.
        intent.removeExtra(XTRA_GEOFENCE_ID);
        activity.showDialog(new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null));
    }

    /**
     * Receives the proximity alerts. On entering a fence not received before, records it and
     * posts a notification that opens the church with the fence's message.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The location service also broadcasts exits; only entries lead to a notification.
            if (!intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)) {
                return;
            }
            final LibApplication app = (LibApplication) context.getApplicationContext();
            // goAsync keeps the broadcast alive while the database is used on another thread, and
            // finish in the finally block releases it even if notifying throws.
            final PendingResult result = goAsync();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        notifyEntered(app, intent);
                    } finally {
                        result.finish();
                    }
                }
            }).start();
        }

        private static void notifyEntered(LibApplication app, Intent intent) {
            String churchId = intent.getStringExtra(LibApplication.XTRA_CHURCH_ID);
            String id = intent.getStringExtra(XTRA_GEOFENCE_ID);
            ReceivedGeofenceNotificationDao dao = app.getDatabase().receivedGeofenceNotificationDao();
            // Checked again because an alert registered before the record existed can still fire.
            // Together with the REPLACE insert, this keeps a single row per fence.
            if (dao.getReceivedCount(churchId, id) > 0) {
                return;
            }
            dao.insertAll(new ReceivedGeofenceNotification(churchId, id));

            // The opening intent copies all of the alert's extras, including the church id and the
            // fence fields that processGeoFenceNotification reads.
            Intent open = new Intent(app, ChurchActivity.class)
                    .putExtras(intent)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            open.removeExtra(LocationManager.KEY_PROXIMITY_ENTERING);
            // The hash of the fence id serves as both the request code and the notification id, so
            // each fence gets its own pending intent and notification. Two ids with the same hash
            // would replace each other's.
            PendingIntent pi = PendingIntent.getActivity(app, id.hashCode(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "alerts")
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentTitle(intent.getStringExtra(XTRA_GEOFENCE_TITLE))
                    .setContentText(intent.getStringExtra(XTRA_GEOFENCE_MESSAGE))
                    .setAutoCancel(true)
                    .setContentIntent(pi);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(id.hashCode(), builder.build());
        }
    }
}
