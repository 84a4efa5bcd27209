/*
 * Builds and posts the messages that tell the push server about this device: registration,
 * unregistration, pings, badge counts and session ends. Each message is a formatted string
 * resource filled from application state, the push-enabled setting, the per-member notification
 * ids and the group notification string. It is then sent with IOUtils.post to the configured
 * server URL. Only register retries and reports success. The other senders swallow IOException, so
 * their callers learn nothing of a failed post. The message builders are public and can be called
 * without sending anything.
 */
package com.vallenor.library.gcm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.StringRes;

import com.vallenor.library.Config;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.settings.SettingsUtils;
import com.vallenor.library.util.IOUtils;
import com.vallenor.library.util.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GCMServerUtilities {

    private static final boolean DEBUG = false;

    private static final String TAG = GCMServerUtilities.class.getSimpleName();

    // number of milliseconds to wait for first back off
    private static final int BACKOFF_MILLI_SECONDS = 2000;

    // number of times to try sending data to the app server before giving up
    private static final int MAX_ATTEMPTS = 5;

    // generate backoff exponenentially
    private static final Random random = new Random();

    /**
     * Captured once at construction, so a config or settings object that the application replaces
     * later is not picked up.
     */
    protected final LibApplication app;
    protected final Config config;
    protected final SettingsUtils settings;

    public GCMServerUtilities(LibApplication app) {
        super();

        this.app       = app;
        this.config    = app.getConfig();
        this.settings  = app.getSettingsUtils();
    }

    private String getString(@StringRes int resId, Object... formatArgs) {
        return app.getString(resId, formatArgs);
    }

    /**
     * Returns an empty string when no church is currently selected, so this format argument is
     * never null.
     */
    protected String getCurrentChurchId() {
        return app.getCurrentChurch() != null ? app.getCurrentChurch().getId() : "";
    }

    /**
     * Fills the fourth format argument of every message except unregister, and subclasses may
     * override it.
     */
    protected String getEmptyValue() {
        return "";
    }

    /**
     * Returns the home church id, or the master church id if no home church is set.
     */
    protected String getHomeOrMasterChurchId() {
        String churchId = app.getHomeChurchId();

        return StringUtils.isBlank(churchId) ? app.getMasterChurchId() : churchId;
    }

    /**
     * Fire-and-forget: an IOException is dropped, and nothing is logged or returned.
     */
    public void clearBadgetCount(String gcmRegistrationId) {

        final String message = getServerClearBadgetsMessage(gcmRegistrationId);

        try {
            IOUtils.post(config.getGcmServerPostUrl(), message);
        } catch (IOException ex) {
        }
    }

    /**
     * The arguments are positional for the string resource, so their order must match its
     * placeholders. This message carries the home church id, which may be blank, and the current
     * church id.
     */
    public final String getServerClearBadgetsMessage(String gcmRegistrationId) {
        return getString(R.string.config_GCMClearBadgetCountContent,
                "google", gcmRegistrationId, app.getHomeChurchId(),
                getEmptyValue(), app.getDeviceUuid(),
                app.getResources().getBoolean(R.bool.config_isCustomApp),
                app.getPackageName(),
                getCurrentChurchId(),
                settings.isPushNotificationsEnabled(),
                getServerFavoritesIdsWithNotifications(),
                getServerNotificationGroups());
    }

    /**
     * Takes the same arguments as the clear-badge message, with the session id and time appended
     * last.
     */
    public final String getServerEndSessionMessage(String gcmRegistrationId, long sessionId, long time) {
        return getString(R.string.config_GCMEndSession,
                "google", gcmRegistrationId, app.getHomeChurchId(),
                getEmptyValue(), app.getDeviceUuid(),
                app.getResources().getBoolean(R.bool.config_isCustomApp),
                app.getPackageName(),
                getCurrentChurchId(),
                settings.isPushNotificationsEnabled(),
                getServerFavoritesIdsWithNotifications(),
                getServerNotificationGroups(),
                sessionId,
                time);
    }

    /**
     * Empty when push is off, even if members have notifications enabled. Otherwise it is the
     * enabled member ids joined with commas, such as "12,40".
     */
    public String getServerFavoritesIdsWithNotifications() {
        String idsWithNotifications = "";
        if (settings.isPushNotificationsEnabled()) {
            idsWithNotifications =
                    StringUtils.join(settings.getAllMembersPushNotificationsEnabled(), ",");
        }
        return idsWithNotifications;
    }

    /**
     * Serialises each group as group:cat,cat, with groups separated by semicolons, so {a=[x, y],
     * b=[z]} gives "a:x,y;b:z". The order follows the map and set iteration order. An empty
     * category set yields "a:", and an empty map yields an empty string.
     */
    public String getServerNotificationGroups() {
        Map<String, Set<String>> allGroups = settings.getAllGroupNotifications();

        StringBuilder groupsString = new StringBuilder();
        for (Map.Entry<String, Set<String>> entry : allGroups.entrySet()) {
            if (groupsString.length() > 0)
                groupsString.append(';');
            groupsString.append(entry.getKey());
            groupsString.append(':');
            StringBuilder cats = new StringBuilder();
            for (String cat : entry.getValue()) {
                if (cats.length() > 0)
                    cats.append(',');
                cats.append(cat);
            }
            groupsString.append(cats);
        }
        return groupsString.toString();
    }

    /**
     * Unlike the badge and session messages, ping falls back to the master church id when no home
     * church is set and omits the current church id.
     */
    public final String getServerPingMessage(String gcmRegistrationId) {
        return getString(R.string.config_GCMPing,
                "google", gcmRegistrationId,
                getHomeOrMasterChurchId(),
                getEmptyValue(), app.getDeviceUuid(),
                app.getResources().getBoolean(R.bool.config_isCustomApp),
                app.getPackageName(),
                settings.isPushNotificationsEnabled(),
                getServerFavoritesIdsWithNotifications(),
                getServerNotificationGroups());
    }

    /**
     * Uses the same argument list as ping, with a different string resource.
     */
    public final String getServerRegisterMessage(String gcmRegistrationId) {
        return getString(R.string.config_GCMRegisterContent,
                "google", gcmRegistrationId,
                getHomeOrMasterChurchId(),
                getEmptyValue(), app.getDeviceUuid(),
                app.getResources().getBoolean(R.bool.config_isCustomApp),
                app.getPackageName(),
                settings.isPushNotificationsEnabled(),
                getServerFavoritesIdsWithNotifications(),
                getServerNotificationGroups());
    }

    /**
     * The badge count sits between the current church id and the push flag.
     */
    public final String getServerSetBadgetsCountMessage(String gcmRegistrationId, int badgetCount) {
        return getString(R.string.config_GCMSetBadgetCountContent,
                "google", gcmRegistrationId, app.getHomeChurchId(),
                getEmptyValue(), app.getDeviceUuid(),
                app.getResources().getBoolean(R.bool.config_isCustomApp),
                app.getPackageName(),
                getCurrentChurchId(),
                badgetCount,
                settings.isPushNotificationsEnabled(),
                getServerFavoritesIdsWithNotifications(),
                getServerNotificationGroups());
    }

    /**
     * Carries only the registration id, device uuid, custom-app flag and package name, with no
     * church or notification data.
     */
    public final String getServerUnregisterMessage(String gcmRegistrationId) {
        return getString(R.string.config_GCMUnregisterContent,
                gcmRegistrationId, app.getDeviceUuid(),
                app.getResources().getBoolean(R.bool.config_isCustomApp),
                app.getPackageName());
    }

    /**
     * Sends a ping message about notification settings to the push server.
     */
    public void ping(String gcmRegistrationId) {

        final String message = getServerPingMessage(gcmRegistrationId);

        try {
            IOUtils.post(config.getGcmServerPostUrl(), message);
        } catch (IOException ex) {
        }
    }

    /**
     * Register this account/device pair within the server.
     *
     * @return whether the registration succeeded or not.
     */
    public boolean register(String gcmRegistrationId) {
        final String message = getServerRegisterMessage(gcmRegistrationId);
        // As the server might be down, we will retry it a couple times.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        // Backoff starts between 2000 and 2999 ms and doubles after each failure. With 2500 the
        // waits are 2500, 5000, 10000 and 20000 ms, which is four sleeps across five attempts. A
        // full failure therefore blocks the calling thread for about 37 s, so this must run off
        // the main thread.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            try {
                IOUtils.post(config.getGcmServerPostUrl(), message);
                Log.w(TAG, "MESSAGE: From Vestry Server: "
                        + "successfully added device!");
                return true;
            } catch (IOException e) {
                // retrying on any error
                // no point in waiting if it doesn't suceed
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // restore the interrupted status
                    Thread.currentThread().interrupt();
                    // Returns at once instead of retrying on an interrupted thread.
                    return false;
                }
                backoff *= 2;
            }
        }
        return false;
    }

    /**
     * Posts the end-session message once, and an IOException is dropped.
     */
    public void sessionEnds(Context context, String gcmRegistrationId, long sessionId, long time) {

        final String message = getServerEndSessionMessage(gcmRegistrationId, sessionId, time);

        try {
            IOUtils.post(config.getGcmServerPostUrl(), message);
        } catch (IOException ex) {
        }
    }

    /**
     * Makes one attempt, and an IOException is dropped.
     */
    public void setBadgetCount(String gcmRegistrationId, int badgetCount) {

        final String message = getServerSetBadgetsCountMessage(gcmRegistrationId, badgetCount);

        try {
            IOUtils.post(config.getGcmServerPostUrl(), message);
        } catch (IOException ex) {
        }
    }

    /**
     * Unregister this account/device pair within the server.
     */
    public void unregister(Context context, String gcmRegistrationId) {

        final String message = getServerUnregisterMessage(gcmRegistrationId);

        // Unlike the other one-shot senders, a failure here is logged as a warning with the
        // exception message.
        try {
            IOUtils.post(config.getGcmServerPostUrl(), message);
        } catch (IOException ex) {
            Log.w(TAG, "MESSAGE: "
                    + String.format("Could not unregister device on Vestry Server (%1$s)", ex.getMessage()));
        }
    }
}
