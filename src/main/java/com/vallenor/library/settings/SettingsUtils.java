/*
 * Reads and writes notification settings: a push switch in the app preferences, and per-church
 * rows fetched through the two DAOs. Missing rows are replaced by defaults, either a new
 * ChurchInfo or the favorites, so callers never get null from them. Writes first read the current
 * row, change one field and store the whole row back. The reminder about blocked system
 * notifications keeps an in-memory set so that it runs at most once per church for this instance.
 */
package com.vallenor.library.settings;

import android.content.Intent;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.fragment.alerts.AlertsNotificationUtils;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The user's notification settings (preferences) and per-church local state (ChurchInfo and
 * EnabledNotificationChurch rows). The database methods are not for the main thread.
 */
public class SettingsUtils {
    private static final String PREFS_PUSH_NOTIFICATIONS_ENABLED = "PREFS_PUSH_NOTIFICATIONS_ENABLED";

    private final LibApplication app;
    /**
     * Holds the church ids already checked by checkNotificationGroupsUpdated; the set lives only
     * in memory and starts empty for each new instance.
     */
    private final Set<String> checkedChurches = new HashSet<>();

    public SettingsUtils(LibApplication app) {
        this.app = app;
    }

    /**
     * On by default.
     */
    public boolean isPushNotificationsEnabled() {
        return app.getSettings().getBoolean(PREFS_PUSH_NOTIFICATIONS_ENABLED, true);
    }

    public void setPushNotificationsEnabled(boolean enabled) {
        app.getSettings().edit().putBoolean(PREFS_PUSH_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    private ChurchInfo getChurchInfo(String churchId) {
        ChurchInfo info = app.getDatabase().churchInfoDao().findByChurchId(churchId);
        // This unsaved default spares readers a null check, and it is stored only when a setter
        // writes it.
        return info != null ? info : new ChurchInfo(churchId);
    }

    public Date getChurchLastPhotosUpdate(String churchId) {
        return getChurchInfo(churchId).lastPhotoUpdate;
    }

    public void setChurchLastPhotosUpdate(Church church, Date date) {
        // The row is read first so that the REPLACE keeps the stored notification time and groups.
        ChurchInfo info = getChurchInfo(church.getId());
        info.lastPhotoUpdate = date;
        app.getDatabase().churchInfoDao().insertAll(info);
    }

    /**
     * The campuses of the current master church chosen for notifications; before any choice, the
     * favorites (the home church).
     */
    public Collection<String> getAllMembersPushNotificationsEnabled() {
        EnabledNotificationChurch enabled =
                app.getDatabase().enabledNotificationChurchDao().findByMasterChurchId(app.getMasterChurchId());
        if (enabled == null) {
            return app.getFavoritesIds();
        }
        Collection<String> ids = new ArrayList<>();
        // For "a,,b," the split gives a, an empty string and b, and only a and b are kept; a
        // stored empty string yields an empty list, not the favorites.
        for (String id : enabled.enabledChurches.split(",")) {
            if (StringUtils.isNotBlank(id)) ids.add(id);
        }
        return ids;
    }

    /**
     * The enabled notification groups of all favorite churches, merged: group to categories. A
     * church stores them as "group:cat1,cat2;group2:cat3".
     */
    public Map<String, Set<String>> getAllGroupNotifications() {
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        for (String churchId : app.getFavoritesIds()) {
            // For "news:a,b;events:c" this gives news mapped to {a, b} and events mapped to {c};
            // the same group in another favorite adds its categories to the one set.
            for (String group : getChurchInfo(churchId).enabledGroups.split(";")) {
                int colon = group.indexOf(':');
                // Entries without a colon, or with nothing before it, are skipped, while "news:"
                // keeps news with an empty set.
                if (colon <= 0) continue;
                Set<String> cats = groups.get(group.substring(0, colon));
                if (cats == null) {
                    cats = new LinkedHashSet<>();
                    groups.put(group.substring(0, colon), cats);
                }
                for (String cat : group.substring(colon + 1).split(",")) {
                    if (!cat.isEmpty()) cats.add(cat);
                }
            }
        }
        return groups;
    }

    /**
     * With push notifications on but blocked by the device (app, alerts channel or group), tells
     * the user how to allow them; once per church while the app runs.
     */
    public void checkNotificationGroupsUpdated(ChurchActivity activity, Intent intent) {
        Church church = activity.getChurch();
        // add returns false for a church already checked. It runs last, so a church is marked only
        // when the other tests pass, and a church seen while push was off is still checked after
        // push is switched on.
        if (church == null || !isPushNotificationsEnabled() || !checkedChurches.add(church.getId())) {
            return;
        }
        if (!AlertsNotificationUtils.isAppNotificationsEnabled(app)
                || !AlertsNotificationUtils.isChannelNotificationsEnabled(app)
                || !AlertsNotificationUtils.isGroupSystemNotificationsEnabled(app)) {
            app.getAlertsNotificationUtils().showSystemNotificationsDisabled(activity, church);
        }
    }
}
