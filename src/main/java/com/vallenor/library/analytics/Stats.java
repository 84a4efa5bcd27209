/*
 * Keeps a bounded, in-memory log of usage events that getEvents returns as a snapshot. Static
 * logAction, logArea and logItem reach the last-constructed instance through a static field and
 * are dropped when no instance exists. As an activity-lifecycle callback it records SessionStart
 * and SessionEnd from a count of started activities, and init records the API key whenever it
 * changes. Every event carries a name, a parameter map and the time it was made.
 */
package com.vallenor.library.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vallenor.library.LibApplication;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Entry;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Usage events kept in memory, newest last, at most MAX_EVENTS of them. Sessions start when the
 * first activity starts and end when the last one stops.
 */
public class Stats implements Application.ActivityLifecycleCallbacks {

    /**
     * Once the log is past this size, each new event pushes out the oldest.
     */
    public static final int MAX_EVENTS = 200;

    public static class Event {
        public final String name;
        public final Map<String, String> params;
        public final long time;

        Event(String name, Map<String, String> params) {
            this.name = name;
            // The map is wrapped read-only; params() builds a new map for each event, so events do
            // not share maps.
            this.params = Collections.unmodifiableMap(params);
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * The static log methods use this field. Each new Stats replaces it, and until the first one
     * exists their events are lost.
     */
    private static Stats instance;

    private final LinkedList<Event> events = new LinkedList<>();
    private String apiKey;
    private int startedActivities;
    private boolean inSession;

    public Stats(LibApplication app) {
        instance = this;
    }

    /**
     * A new non-blank key starts reporting under it; the same key again changes nothing.
     */
    public void init(String apiKey) {
        // A blank key is ignored. Calling init("k") twice records one Init event, and a later
        // init("k2") records a second.
        if (StringUtils.isNotBlank(apiKey) && !apiKey.equals(this.apiKey)) {
            this.apiKey = apiKey;
            Map<String, String> params = params(null, null);
            params.put("apiKey", apiKey);
            record("Init", params);
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can walk it while new events are still being
     * recorded.
     */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    private synchronized void record(String name, Map<String, String> params) {
        events.add(new Event(name, params));
        // With 200 events held, the 201st is added and then the oldest is removed, which leaves
        // 200.
        if (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
    }

    /**
     * Null ids are left out of the map rather than stored as null values.
     */
    private static Map<String, String> params(String churchId, String areaId) {
        Map<String, String> params = new HashMap<>();
        if (churchId != null) params.put("churchId", churchId);
        if (areaId != null) params.put("areaId", areaId);
        return params;
    }

    private static void log(String name, Map<String, String> params) {
        if (instance != null) {
            instance.record(name, params);
        }
    }

    public static void logAction(String churchId, String areaId, String action) {
        Map<String, String> params = params(churchId, areaId);
        params.put("action", action);
        log("Action", params);
    }

    /**
     * The church may be null (SettingsFragment logs before its church is shown).
     */
    public static void logArea(Church church, AbstractArea area) {
        // The area must not be null, since its id and title are read directly; logItem, unlike
        // this method, accepts a null area.
        Map<String, String> params = params(church != null ? church.getId() : null, area.getId());
        params.put("title", area.getTitle());
        log("Area", params);
    }

    public static void logItem(Church church, AbstractArea area, Entry entry) {
        Map<String, String> params = params(church != null ? church.getId() : null, area != null ? area.getId() : null);
        params.put("itemId", entry.getId());
        params.put("title", entry.getTitle());
        if (entry instanceof RecentEntry) {
            // Recent entries add their own parameters, and these can overwrite the itemId and
            // title set above.
            params.putAll(((RecentEntry) entry).getStatLogParamters());
        }
        log("Item", params);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // inSession keeps a rotation inside one session: its stop is skipped, so the restart finds
        // inSession still true and does not log another start.
        if (startedActivities++ == 0 && !inSession) {
            inSession = true;
            record("SessionStart", params(null, null));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the last stop that is not a configuration change ends the session.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            inSession = false;
            record("SessionEnd", params(null, null));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
