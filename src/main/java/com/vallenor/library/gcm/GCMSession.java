/*
 * Keeps the latest push token in private shared preferences and keeps the push server in step with
 * it. onRegisterComplete reads the old token before it overwrites it, so the background thread can
 * unregister that token after the new one is stored. getRegistrationToken returns whatever the
 * last call stored.
 */
package com.vallenor.library.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vallenor.library.LibApplication;
import com.vallenor.library.util.StringUtils;

/**
 * Keeps the push registration token the messaging service hands over, and tells the push server
 * about it.
 */
public class GCMSession {
    private static final String TAG = GCMSession.class.getSimpleName();
    private static final String PREFS_NAME = "gcm_session";
    private static final String PREFS_TOKEN = "registration_token";

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE limits the preferences file to this app.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The last token handed over, or null before the first one.
     */
    public static String getRegistrationToken(Context context) {
        return getPrefs(context).getString(PREFS_TOKEN, null);
    }

    /**
     * Stores the token at once; on a background thread the replaced token, if any, is
     * unregistered and the new one registered with the push server.
     */
    public static void onRegisterComplete(Context context, final String token) {
        final LibApplication app = (LibApplication) context.getApplicationContext();
        // Read before the write below; after it, this would return the new token and the old one
        // would never be unregistered.
        final String oldToken = getRegistrationToken(app);
        getPrefs(app).edit().putString(PREFS_TOKEN, token).apply();

        new Thread(new Runnable() {
            public void run() {
                try {
                    GCMServerUtilities server = app.getGcmServerUtilities();
                    // Unregistering is skipped when the token is unchanged, so a repeated token is
                    // only registered again. Any exception is logged and dropped; nothing retries,
                    // and the stored token stays the new one.
                    if (StringUtils.isNotBlank(oldToken) && !oldToken.equals(token)) {
                        server.unregister(app, oldToken);
                    }
                    if (StringUtils.isNotBlank(token) && !server.register(token)) {
                        Log.w(TAG, "Push server registration failed");
                    }
                } catch (final Exception ex) {
                    Log.w(TAG, "Exception registering the token", ex);
                }
            }
        }).start();
    }
}
