/*
 * Keeps the app-wide state and services: the preferences that hold the home church id, the current
 * church, and helper objects built once in onCreate. onCreate sets the static instance, builds the
 * helpers in an order where later ones depend on earlier ones, then starts a background thread
 * that readies the database, resets playing download items and loads settings. That thread stores
 * a three-state result (null while running, then true or false) and sends it by local broadcast,
 * so screens can either poll the field or listen for the broadcast. Per-church badge counts live
 * in memory and each change is broadcast locally.
 */
package com.vallenor.library;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.downloadManager.DownloadManager;
import com.vallenor.library.fragment.alerts.AlertsNotificationUtils;
import com.vallenor.library.fragment.prayerwall.PrayerWallUtils;
import com.vallenor.library.gcm.GCMServerUtilities;
import com.vallenor.library.gcm.GCMSession;
import com.vallenor.library.geofences.GeoFencesNotificationUtils;
import com.vallenor.library.media.exoplayer.ExoPlayerContext;
import com.vallenor.library.model.BasicClickTarget;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Entry;
import com.vallenor.library.multicampus.MulticampusUtils;
import com.vallenor.library.settings.SettingsUtils;
import com.vallenor.library.util.DeviceUtil;
import com.vallenor.library.util.DeviceUuidFactory;
import com.vallenor.library.util.IOUtils;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.viewmodel.PlayingPodcastViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Subclasses can swap in their own builder, push-server helper or session callback by overriding
 * the create methods, which onCreate calls.
 */
public class LibApplication extends Application {
    /**
     * Opened in onCreate from a private preferences file; holds the home church id under
     * PREFS_HOME_ID.
     */
    protected SharedPreferences prefs;
    /**
     * May stay null until set by a caller or lazily loaded by getAlertMessageTitle.
     */
    protected Church currentChurch;
    /**
     * Single-slot backup written by storeChurchBackUp and consumed once by restoreChurchBackup.
     */
    private Church churchBackup;
    private IOUtils mLoader;
    private Config mConfig;
    private SettingsUtils settingsUtils;
    private GCMServerUtilities gcmServerUtilities;
    private AlertsNotificationUtils alertsNotificationUtils;
    private PrayerWallUtils prayerWallUtils;
    private GeoFencesNotificationUtils geoFencesNotificationUtils;
    private MulticampusUtils multicampusUtils;
    protected ChurchAreaBuilder churchAreaBuilder;
    private ExoPlayerContext exoPlayerContext;
    private String version;
    private String mDeviceIdHash;
    private String mDeviceId;
    private UserSessionActivityCallback mUserSessionActivityCallback;
    private AudioPlayerActivityCallback mAudioPlayerActivityCallback;
    private Stats stats;
    private DownloadManager downloadManager;
    private PlayingPodcastViewModel playingPodcastViewModel;

    /**
     * Holds whatever reference setSearchResults was given, so another screen can read it back.
     */
    private List<Church> searchResults;

    public static final String PREFS_PROFILE_USER_NAME = "PREFS_PROFILE_USER_NAME";
    public static final String PREFS_SERMON_NOTES_EMAIL = "PREFS_SERMON_NOTES_EMAIL";
    /**
     * Format pattern with one positional argument, filled in with String.format to build a
     * per-item preference key.
     */
    public static final String PREFS_SERMON_NOTES_DATA_FORMAT = "PREFS_SERMON_NOTES_DATA_%1$s";

    public static final String XTRA_AREA_ID = "com.vallenor.XTRA_AREA_ID";
    public static final String XTRA_CHURCH_ALT_ID = "com.vallenor.XTRA_CHURCH_ALT_ID";
    public static final String XTRA_CHURCH_ID = "com.vallenor.XTRA_CHURCH_ID";
    public static final String XTRA_CHURCH_LAST_UPDATED = "com.vallenor.XTRA_CHURCH_LAST_UPDATED";
    public static final String XTRA_ENTRY_ID = "com.vallenor.XTRA_ENTRY_ID";
    public static final String XTRA_ENTRY_INDEX = "com.vallenor.XTRA_ENTRY_INDEX";
    public static final String XTRA_ENTRY_RETURN_HOME = "com.vallenor.XTRA_ENTRY_RETURN_HOME";

    private static final String PREFS_NAME = "ValleNorPrefs";
    private static final String PREFS_HOME_ID = "HOME_CHURCH_ID";
    private static final boolean DEBUG = false;
    private static final String TAG = LibApplication.class.getSimpleName();

    /**
     * Null means the background initialization is still running or has not started; true or false
     * is its last outcome.
     */
    private Boolean asyncInitializedSucessfully = null;
    public static final String BROADCAST_INITIALIZED_ACTION = "com.vallenor.library.BROADCAST_INITIALIZED_ACTION";
    public static final String XTRA_INITIALIZED = "com.vallenor.library.XTRA_INITIALIZED";

    public static final String BROADCAST_NEW_BADGET_ACTION = "com.vallenor.BROADCAST_NEW_BADGET_ACTION";
    public static final String XTRA_NEW_BADGET_CHURCH_ID = "com.vallenor.XTRA_NEW_BADGET_CHURCH_ID";
    public static final String XTRA_NEW_BADGET_COUNT = "com.vallenor.XTRA_NEW_BADGET_COUNT";

    /**
     * Called once from onCreate after the helpers it may need have been built.
     */
    protected ChurchAreaBuilder createChurchAreaBuilder() {
        return new ChurchAreaBuilder(this);
    }

    protected GCMServerUtilities createGcmServerUtilities() {
        return new GCMServerUtilities(this);
    }

    protected UserSessionActivityCallback createUserSessionActivityCallback() {
        return new UserSessionActivityCallback(this);
    }

    /**
     * Returns null while initialization is running, so callers must check for null before
     * unboxing.
     */
    public Boolean isAsyncInitializedSucessfully() {
        return asyncInitializedSucessfully;
    }

    /**
     * A failed initialization runs again, e.g. when the splash is shown once more after the
     * network is back.
     */
    public void retryFailedInitialization() {
        // Only a recorded failure restarts the work; null (still running) and true do nothing, so
        // repeated calls do not start parallel threads.
        if (Boolean.FALSE.equals(asyncInitializedSucessfully)) {
            asyncInitializedSucessfully = null;
            asyncInitialization();
        }
    }

    /**
     * Runs on a plain thread because settings loading and the push-server call block; any
     * exception outside the badge step counts as a failed initialization.
     */
    private void asyncInitialization() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Called first so the database is ready before the download manager touches
                    // its playing items.
                    getDatabase(); // make sure the database init is complete

                    downloadManager.resetPlayingItems();

                    // The loader receives 0 when DeviceUtil reports the device online and -1
                    // otherwise.
                    int connectionStatus = DeviceUtil.isOnline(getApplicationContext()) ? 0 : -1;
                    mConfig = getLoader().loadSettings(mConfig, connectionStatus);

                    //Clear Regid Badgets Count
                    try {
                        final String regId = GCMSession.getRegistrationToken(LibApplication.this);
                        if (StringUtils.isNotBlank(regId)) {
                            gcmServerUtilities.clearBadgetCount(regId);
                        }
                    } catch (final Exception ex) {
                        Log.w(TAG, "Exception clearing badgets", ex);
                    }

                    broadcastInitializationResult(true);

                } catch (Exception ex) {
                    Log.w(TAG, "Exception initializing", ex);
                    broadcastInitializationResult(false);
                }
            }
        }).start();
    }

    private void broadcastInitializationResult(boolean success) {
        // The field is set before the broadcast so a screen that registers its receiver too late
        // can still read the outcome through isAsyncInitializedSucessfully.
        asyncInitializedSucessfully = success;
        Intent subIntent = new Intent(LibApplication.BROADCAST_INITIALIZED_ACTION);
        subIntent.putExtra(LibApplication.XTRA_INITIALIZED, success);
        LocalBroadcastManager.getInstance(this).sendBroadcast(subIntent);
    }

    /**
     * Set at the start of onCreate and stays null before that.
     */
    private static LibApplication instance;

    public static LibApplication getInstance() {
        return instance;
    }

    /**
     * Does nothing when no badge is recorded locally; otherwise the server reset runs on a
     * background thread while the local count is cleared and broadcast as 0 at once, without
     * waiting for the server.
     */
    public void clearBadgetCount(String churchId) {
        if (getBadgetCount(churchId) > 0) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        final String regId = GCMSession.getRegistrationToken(LibApplication.this);
                        if (StringUtils.isNotBlank(regId)) {
                            gcmServerUtilities.clearBadgetCount(regId);
                        }
                    } catch (final Exception ex) {
                        Log.w(TAG, "ClearBadgetsCount() Exception clearing badgets!!", ex);
                    }
                }
            }).start();
            newBadgeCountBroadcastMessage(churchId, 0);
        }
    }

    public Church createChurch(String churchId) {
        return churchAreaBuilder.createChurch(churchId);
    }

    public int getActivityCount() {
        return mUserSessionActivityCallback.getActivityCount();
    }

    public String getAlertMessageBody(final String message) {
        return message;
    }

    /**
     * The message is not used; the title is the current church's name. When no church is current,
     * the home church is created and, if not yet loaded, fully loaded with connection status -1;
     * if loading returns null, the title is an empty string.
     */
    public String getAlertMessageTitle(final String message) {
        if (currentChurch == null) {
            currentChurch = churchAreaBuilder.createChurch(getHomeChurchId());
            if (!currentChurch.isLoaded()) {
                currentChurch = loadMainChurch(currentChurch, -1);
            }
        }
        if (currentChurch != null) {
            return currentChurch.getName();
        } else {
            return "";
        }
    }

    public AlertsNotificationUtils getAlertsNotificationUtils() {
        return alertsNotificationUtils;
    }

    /**
     * A non-blank church download link wins; otherwise the Play Store URL is built from this app's
     * package name.
     */
    public String getAppDownloadLink(Church currChurch) {
        if (StringUtils.isNotBlank(currChurch.getAppDownloadLink())) {
            return currChurch.getAppDownloadLink();
        } else {
            return DeviceUtil.getPlayStoreAppUrl(getPackageName());
        }
    }

    /**
     * Uses the same link choice as getAppDownloadLink but wraps it in one of two share-text string
     * resources.
     */
    public String getAppShareText(Church currChurch) {
        if (StringUtils.isNotBlank(currChurch.getAppDownloadLink())) {
            return getString(R.string.text_share_us_branch_link, currChurch.getAppDownloadLink());
        } else {
            return getString(R.string.text_share_us_custom_app, DeviceUtil.getPlayStoreAppUrl(getPackageName()));
        }
    }

    /**
     * Maps church id to unread badge count; only positive counts are stored, because a count of 0
     * removes the entry.
     */
    private final Map<String, Integer> badgets = new HashMap<>();

    /**
     * A church with no entry reports 0.
     */
    public int getBadgetCount(String churchId) {
        final Integer val = badgets.get(churchId);
        return val != null ? val : 0;
    }

    public ChurchAreaBuilder getChurchAreaBuilder() {
        return churchAreaBuilder;
    }

    public Config getConfig() {
        return mConfig;
    }

    public LibAbstractActivity getCurrentActivity() {
        return mUserSessionActivityCallback.getCurrentActivity();
    }

    public Church getCurrentChurch() {
        return currentChurch;
    }

    public AppDatabase getDatabase() {
        return AppDatabase.get(LibApplication.this);
    }

    public String getDeviceUuid() {
        return mDeviceId;
    }

    public String getDeviceIdHash() {
        return mDeviceIdHash;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * The base application adds no extra drawer items and returns null.
     */
    public List<BasicClickTarget> getDrawerBottomListItems(ChurchActivity activity) {
        return null;
    }

    /**
     * The result is cast unchecked to the caller's type T. It returns null when church or extras
     * is null, the area id is blank, the area is missing or is not a feed area, or any exception
     * is thrown; a feed that is not yet loaded has its entries loaded from index 0 before the
     * lookup.
     */
    public <T extends Entry> T getEntryFromIntent(Church church, final Bundle extras) {
        Entry entry = null;
        if (church != null && extras != null) {
            try {
                String areaId = extras.getString(LibApplication.XTRA_AREA_ID);
                if (StringUtils.isNotBlank(areaId)) {
                    AbstractArea area = church.getAreaById(areaId);
                    if (area != null) {
                        String entryId = extras.getString(LibApplication.XTRA_ENTRY_ID);
                        if (area instanceof AbstractFeedArea) {
                            AbstractFeedArea feed = (AbstractFeedArea) area;
                            //TODO possible to avoid loading into memory???
                            if (!feed.isLoaded()) {
                                feed.loadEntries(0);
                            }
                            entry = feed.getEntryById(entryId);
                        }
                    }
                }
            } catch (final Exception ignore) {
                Log.w(TAG, ignore);
            }
        }
        return (T) entry;
    }

    /**
     * Synchronized so that concurrent first calls create only one player context.
     */
    public synchronized ExoPlayerContext getExoPlayerContext() {
        if (exoPlayerContext == null) {
            exoPlayerContext = new ExoPlayerContext(this);
        }
        return exoPlayerContext;
    }

    /**
     * The list holds only the home church id.
     */
    public List<String> getFavoritesIds() {
        List<String> idsList = new ArrayList<>();
        idsList.add(getHomeChurchId());
        return idsList;
    }

    public GCMServerUtilities getGcmServerUtilities() {
        return gcmServerUtilities;
    }

    public GeoFencesNotificationUtils getGeoFencesNotificationUtils() {
        return geoFencesNotificationUtils;
    }

    /**
     * Falls back to the configured church id resource when no home church has been saved.
     */
    public String getHomeChurchId() {
        return prefs.getString(PREFS_HOME_ID, getString(R.string.config_churchId));
    }

    public IOUtils getLoader() {
        return mLoader;
    }

    /**
     * Uses the current church's master campus id when a church is current, otherwise the
     * configured church id.
     */
    public String getMasterChurchId() {
        if (currentChurch != null) {
            return currentChurch.getMasterCampusId();
        } else {
            return getString(R.string.config_churchId);
        }
    }

    public MulticampusUtils getMulticampusUtils() {
        return multicampusUtils;
    }

    public PlayingPodcastViewModel getPlayingPodcastViewModel() {
        return playingPodcastViewModel;
    }

    public PrayerWallUtils getPrayerWallUtils() {
        return prayerWallUtils;
    }

    public List<Church> getSearchResults() {
        return searchResults;
    }

    public SharedPreferences getSettings() {
        return prefs;
    }

    public SettingsUtils getSettingsUtils() {
        return settingsUtils;
    }

    public Stats getStats() {
        return stats;
    }

    public boolean isExited() {
        return mUserSessionActivityCallback.isExited();
    }

    /**
     * Compares with the home id's equals, so a null churchId gives false.
     */
    public boolean isHomeOrFavorite(String churchId) {
        return getHomeChurchId().equals(churchId); // OR fav list...
    }

    /**
     * churchId must not be null. The current church is reused when its id matches; otherwise an
     * info-only church is loaded with connection status -1. Glide's submit().get() blocks the
     * calling thread, so this belongs off the main thread as in ChurchLogoLoadingTask. A blank
     * logo URL, a null church or any load exception all give the default notification icon.
     */
    public Bitmap loadChurchLogoBitmap(String churchId) {
        final Church _church = churchId.equals(currentChurch != null ? currentChurch.getId() : null)
                ? currentChurch
                : loadSimpleChurch(createChurch(churchId), -1);
        if (_church != null) {
            final String url = _church.getLogoURL();
            if (StringUtils.isNotBlank(url)) {
                try {
                    Future<Bitmap> future = Glide.with(this)
                            .asBitmap()
                            .load(url)
                            .submit();
                    return future.get();
                } catch (final Exception ex) {
                    //Ignore
                }
            }
        }
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_icon);
    }

    /**
     * churchId is not used; every church gets the same bundled icon.
     */
    public Bitmap loadChurchNotificationIconBitmap(String churchId) {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_icon);
    }

    /**
     * Loads at FULL_LOADED and turns notifications on only when the loader returns a church.
     */
    public Church loadMainChurch(Church church, int connectionStatus) {
        church = getLoader().loadChurch(church, connectionStatus, Church.LOAD_LEVEL.FULL_LOADED);
        if (church != null) {
            church.setEnabledNotifications(true);
        }
        return church;
    }

    /**
     * Loads only the church info level, with no notification change.
     */
    public Church loadSimpleChurch(Church church, int connectionStatus) {
        church = getLoader().loadChurch(church, connectionStatus, Church.LOAD_LEVEL.ONLY_INFO);
        return church;
    }

    /**
     * The icon is set only when iconID is positive. A non-null strMessage takes priority over
     * strMessageID.
     */
    public Toast makeToast(LibAbstractActivity activity, int strMessageID, String strMessage, int iconID, int length) {
        final Toast toast = new Toast(activity);
        final LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with the activity's root layout as parent but not attached, so the view's
        // layout params resolve while the toast owns the view.
        final View view = inflater.inflate(R.layout.toast_loading, activity.getRootLayout(), false);
        if (iconID > 0)
            ((ImageView) view.findViewById(R.id.toastIcon)).setImageResource(iconID);
        TextView txtMessage = view.findViewById(R.id.toastTitle);
        if (strMessage != null) {
            txtMessage.setText(strMessage);
        } else {
            txtMessage.setText(strMessageID);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(length);
        toast.setView(view);
        toast.show();
        return toast;
    }

    /**
     * Example: count 3 stores {churchId: 3} and broadcasts 3; count 0 or a negative count removes
     * the entry, so getBadgetCount returns 0, and broadcasts the count as passed.
     */
    public void newBadgeCountBroadcastMessage(String churchId, int count) {
        if (count > 0) {
            badgets.put(churchId, count);
        } else {
            badgets.remove(churchId);
        }

        if (getBadgetCount(churchId) >= 0) {
            Intent intent = new Intent(LibApplication.BROADCAST_NEW_BADGET_ACTION);
            intent.putExtra(LibApplication.XTRA_NEW_BADGET_CHURCH_ID, churchId);
            intent.putExtra(LibApplication.XTRA_NEW_BADGET_COUNT, count);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Subclasses supply onPostExecute; the background step expects exactly one church id and
     * yields null for any other argument count or on any exception.
     */
    public abstract static class ChurchLogoLoadingTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                if (params.length == 1) {
                    return LibApplication.getInstance().loadChurchLogoBitmap(params[0]);
                }
            } catch (final Exception ex) {
            }
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so getInstance works for anything triggered during the rest of onCreate.
        instance = this;
        // Both the device id and its HMAC-SHA256 hash come from the same factory instance.
        final DeviceUuidFactory DUC = new DeviceUuidFactory(this);
        this.mDeviceId = DUC.getDeviceUuid().toString();
        this.mDeviceIdHash = DUC.getDeviceUuidHashWithHmac256();

        this.mLoader = new IOUtils(this);
        this.mConfig = new Config(this);
        // Preferences must exist before the DownloadManager line, because getHomeChurchId reads
        // them.
        this.prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        this.settingsUtils = new SettingsUtils(this);
        this.gcmServerUtilities = createGcmServerUtilities();
        this.alertsNotificationUtils = new AlertsNotificationUtils(this);
        this.prayerWallUtils = new PrayerWallUtils(this);
        this.geoFencesNotificationUtils = new GeoFencesNotificationUtils(this);
        this.multicampusUtils = new MulticampusUtils(this);
        this.downloadManager = new DownloadManager(this, getHomeChurchId());
        this.churchAreaBuilder = createChurchAreaBuilder();

        // Started only after the loader, config, push-server helper and download manager exist,
        // since the background thread uses all four.
        asyncInitialization();

        try {
            // version stays null if the package lookup fails.
            this.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Each callback is stored in its field in the same expression that registers it.
        this.registerActivityLifecycleCallbacks((stats = new Stats(this)));
        this.registerActivityLifecycleCallbacks((mUserSessionActivityCallback = createUserSessionActivityCallback()));
        this.registerActivityLifecycleCallbacks((mAudioPlayerActivityCallback = new AudioPlayerActivityCallback(this)));
        this.playingPodcastViewModel = new PlayingPodcastViewModel(this);

    }

    /**
     * Sends a push-server ping with the current registration token on a background thread and does
     * nothing when the token is blank.
     */
    public void reportHomeOrFavoritesChanges() {
        new Thread(new Runnable() {
            public void run() {
                //Notify Server of Reg Id
                final String regId = GCMSession.getRegistrationToken(LibApplication.this);
                if (StringUtils.isNotBlank(regId)) {
                    gcmServerUtilities.ping(regId);
                }
            }
        }).start();
    }

    /**
     * Restores only when a backup exists and then clears it, so a second call returns the current
     * church unchanged.
     */
    public Church restoreChurchBackup() {
        if (churchBackup != null) {
            currentChurch = churchBackup;
            churchBackup = null;
        }
        return currentChurch;
    }

    /**
     * Only writes into the caller's editor; the caller must apply or commit it.
     */
    public void saveHomeChurch(final SharedPreferences.Editor editor, Church church) {
        editor.putString(PREFS_HOME_ID, church.getId());
    }

    /**
     * apply() writes the preference in the background; the download manager is then pointed at the
     * new church id.
     */
    public void saveHomeChurch(Church church) {
        final SharedPreferences.Editor editor = prefs.edit();
        saveHomeChurch(editor, church);
        editor.apply();
        downloadManager.setCurrentChurch(church.getId());
    }

    public void setCurrentChurch(Church currentChurch) {
        this.currentChurch = currentChurch;
    }

    public void setExited() {
        mUserSessionActivityCallback.setExited();
    }

    public void setSearchResults(List<Church> searchResults) {
        this.searchResults = searchResults;
    }

    public void showOfflineDialog(LibAbstractActivity activity) {
        activity.startActivity(new Intent(this, OfflineActivity.class));
        activity.finish();
    }

    /**
     * Overwrites any earlier backup, including with null when no church is current.
     */
    public Church storeChurchBackUp() {
        this.churchBackup = currentChurch;
        return this.churchBackup;
    }

    /**
     * Replays the resume callback so the audio player state is synced to this activity.
     */
    public void syncAudioPlayer(LibAbstractActivity activity) {
        mAudioPlayerActivityCallback.onActivityResumed(activity);
    }

}
