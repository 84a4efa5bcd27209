/*
 * Counts the app's started activities so that it can tell when the user session starts and ends,
 * and remembers the library activity that was resumed last. The first start after a session ended
 * stamps the session start. The last stop that is not a configuration change reports the session's
 * id and length to the push server on a background thread. Resume and pause also set each library
 * activity's resumed flag, and resuming a ChurchActivity retries its one-time checks.
 */
package com.vallenor.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.vallenor.library.gcm.GCMSession;
import com.vallenor.library.util.StringUtils;

/**
 * Follows the app's activities: how many are started, which library activity was resumed last,
 * and the user session, whose end (last activity stopped) is reported to the push server.
 */
public class UserSessionActivityCallback implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = UserSessionActivityCallback.class.getSimpleName();

    protected final LibApplication app;
    /**
     * Activities started but not yet stopped.
     */
    private int activityCount;
    private LibAbstractActivity currentActivity;
    /**
     * Set through setExited and cleared by the next activity created.
     */
    private boolean exited;
    /**
     * Zero means no session is running. It also serves as the session id sent when the session
     * ends.
     */
    private long sessionStart;

    public UserSessionActivityCallback(LibApplication app) {
        this.app = app;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public LibAbstractActivity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isExited() {
        return exited;
    }

    public void setExited() {
        exited = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A new activity after an exit starts over.
        exited = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The zero test keeps a rotation inside one session. The stop brings the count from 1 to 0
        // but is skipped as a configuration change, so sessionStart stays set and the next start,
        // from 0 to 1, does not restamp it.
        if (activityCount++ == 0 && sessionStart == 0) {
            sessionStart = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only library activities are tracked; others leave the current activity as it was.
        if (activity instanceof LibAbstractActivity) {
            currentActivity = (LibAbstractActivity) activity;
            currentActivity.setActivityResumed(true);
            // The one-time checks wait for the resumed flag, so they are retried now.
            if (activity instanceof ChurchActivity) {
                ((ChurchActivity) activity).afterInitializationChecks();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof LibAbstractActivity) {
            ((LibAbstractActivity) activity).setActivityResumed(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--activityCount == 0 && !activity.isChangingConfigurations()) {
            // The id and the duration are copied before sessionStart is reset, so the next start
            // begins a new session while this thread still reports the old one.
            final long sessionId = sessionStart;
            final long time = System.currentTimeMillis() - sessionStart;
            sessionStart = 0;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Without a registration token nothing is sent, and any failure is only
                        // logged.
                        final String regId = GCMSession.getRegistrationToken(app);
                        if (StringUtils.isNotBlank(regId)) {
                            app.getGcmServerUtilities().sessionEnds(app, regId, sessionId, time);
                        }
                    } catch (final Exception ex) {
                        Log.w(TAG, "Exception reporting the session end", ex);
                    }
                }
            }).start();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the one held, so a newer
        // activity is kept.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
