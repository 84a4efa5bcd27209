/*
 * Hosts the screens of one church. It starts on a loading layout. Once a church is applied and its
 * multicampus setup is done, applyWindowColors swaps in a layout and navigation helper chosen by
 * the church's menu type. Areas are then shown through showArea, which checks that the area is in
 * the church's area list, picks a fragment provider and hands it to the navigation manager.
 * setArea records the shown area's id, so it survives saved state and is picked again by
 * selectAreaFromIntent. applyChurch compares the old and new church to decide whether geofences
 * are rebuilt and whether the area builder is told of an update.
 */
package com.vallenor.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.externalapps.Email;
import com.vallenor.library.model.BlogEntry;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Entry;
import com.vallenor.library.model.Event;
import com.vallenor.library.model.FacebookPost;
import com.vallenor.library.model.InstagramPost;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.model.Tweet;
import com.vallenor.library.navigation.AreasDrawerHelper;
import com.vallenor.library.navigation.BottonMenuHelper;
import com.vallenor.library.navigation.NavigationHelper;
import com.vallenor.library.navigation.NavigationManager;
import com.vallenor.library.navigation.TutorialDrawerHelper;
import com.vallenor.library.util.DeviceUtil;
import com.vallenor.library.util.ShareHelper;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.Utils;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;

public class ChurchActivity extends LibAbstractActivity<LibApplication> implements LibAbstractActivity.PortraitOnlyActivity {

    @SuppressWarnings("unused")
    private static final String TAG = ChurchActivity.class.getSimpleName();

    /**
     * Used both as an intent extra and as a saved-state key, so a caller can ask for an area in
     * the same way a restored activity does.
     */
    private static final String STATE_SELECTED_AREA = "com.vallenor.ChurchActivity.STATE_SELECTED_AREA";
    /**
     * Id of the last area passed to setArea, or the one read from the intent or saved state;
     * selectAreaFromIntent prefers it while the church still has that area.
     */
    private String previousSelectedAreaId = null;

    /**
     * Reset only in onCreate, so the no-connection toast appears at most once for each activity
     * instance, however often it is restarted.
     */
    private boolean noConnectionAlertShown;

    private static final boolean DEBUG = false;

    /**
     * Both start as null and are compared in applyWindowColors, so the layout and helper are
     * rebuilt only when the church's menu type differs from the last one applied.
     */
    private Church.MENU_TYPE oldChurchMenuType;
    private Church.MENU_TYPE mChurchMenuType;

    /**
     * Stays null until applyWindowColors has a church with multicampus set up; every caller checks
     * for null and falls back to the default activity behaviour.
     */
    protected NavigationHelper navigationHelper;

    /**
     * Makes afterInitializationChecks run its intent processing at most once for each activity
     * instance.
     */
    @SuppressWarnings("BooleanVariableAlwaysNegated")
    private boolean initializationDone = false;

    /**
     * Registered in onStart and unregistered in onStop, so it gets local badge broadcasts only
     * while the activity is started; it compares the broadcast's church id with the current
     * church.
     */
    private BroadcastReceiver mBroadcastBadgetsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String churchId = intent.getStringExtra(LibApplication.XTRA_NEW_BADGET_CHURCH_ID);
            if (church.getId().equals(churchId)) {
                intent.getIntExtra(LibApplication.XTRA_NEW_BADGET_COUNT, 0);
            }
        }
    };

    /**
     * Opens an email to the church's support address, with a subject formatted with the church id.
     */
    public final View.OnClickListener contactSupportOnCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Email.sendEmail(ChurchActivity.this, church.getAppSupportEmail(),
                    getString(R.string.contact_support_subject, church.getId()), null, "ContactSupport", null);
        }
    };

    /**
     * Opens the store page for this app's own package name.
     */
    public final View.OnClickListener rateAppOnStoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DeviceUtil.openStore(ChurchActivity.this, getPackageName());
        }
    };

    /**
     * Builds an ACTION_INSERT intent on the calendar events URI, so a calendar app opens a
     * prefilled new event rather than the app writing to the calendar itself.
     */
    public void addEventToCalendar(Event event){
        try{
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, event.getTitle())
                    .putExtra(CalendarContract.Events.DESCRIPTION, event.getContentOrSummary());
            // The church email is added only when it is not blank, so no empty address is passed.
            if(StringUtils.isNotBlank(event.getChurch().getEmail())){
                intent.putExtra(Intent.EXTRA_EMAIL, event.getChurch().getEmail());
            }

            // All-day events carry only the flag and begin time; timed events also carry the end
            // time in epoch milliseconds from getEnd.
            if(event.isAllDay()){
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
            }else{
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEnd().getTime());
            }
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStart().getTime());
            // A home-location event uses the church's first address line if that is not blank;
            // otherwise the event's own address is used, and if both are blank no location is set.
            if(event.isHomeLocation() && StringUtils.isNotBlank(event.getChurch().getAddress1())) {
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getChurch().getAddress1());
            }else if(StringUtils.isNotBlank(event.getAddress())) {
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getAddress());
            }
            startActivity(intent);
        }catch(Exception e){
            // Any failure while building or starting the intent is logged, for example an
            // ActivityNotFoundException when no app handles the insert, so the activity keeps
            // running.
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void afterInitializationChecks() {
        if (!initializationDone) {
            // Both a resumed activity and a loaded church are needed; otherwise the flag stays
            // false and a later call, such as the one at the end of applyWindowColors, tries
            // again.
            if (isActivityResumed() && church != null) {
                initializationDone = true;
                // To listen for updates notifications of selected groups for the church
                app.getSettingsUtils().checkNotificationGroupsUpdated(this, getIntent());
                // If activity is created for alert notification then show the alert
                app.getAlertsNotificationUtils().processAlertNotification(this, getIntent());
                // If activity is created for a geofence trigger
                app.getGeoFencesNotificationUtils().processGeoFenceNotification(this, getIntent());
            }
        }
    }

    /**
     * Returns -1 when there is no church or no current area, or when the current area is not in
     * the church's area list; showArea compares this value with the target area's index.
     */
    public int getCurrentAreaIndex() {
        int index = -1;
        if (church != null && getCurrentArea() != null) {
            index = church.getAreas().indexOf(getCurrentArea());
        }
        return index;
    }

    /**
     * Ignored until a navigation helper exists.
     */
    public void highlightArea(AbstractArea area) {
        if (navigationHelper != null) {
            navigationHelper.highlightArea(area);
        }
    }

    /**
     * Returns false without selecting anything while the church is missing, offline or not set up
     * for multicampus; otherwise it always selects an area and returns true.
     */
    @Override
    protected boolean selectAreaFromIntent() {
        if (church == null) {
            return false;
        }

        // Offline churches get a dialog instead of an area.
        if (!church.isOnline()) {
            app.showOfflineDialog(this);
            return false;
        }

        if (!church.isInitializedMulticampus()) {
            return false;
        }
        // A remembered area wins over the intent. If the church no longer has that id, getAreaById
        // gives null and the intent path below is used.
        if (previousSelectedAreaId != null) {
            AbstractArea area = church.getAreaById(previousSelectedAreaId);
            if (area != null) {
                selectArea(area.getId());
                return true;
            }
        }
        boolean selected = super.selectAreaFromIntent();
        // If the intent named no usable area, the church's home area is shown as the fallback.
        if (!selected) {
            AbstractArea area = church.getHomeArea();
            selectArea(area.getId());
        }
        return true;
    }

    /**
     * Applies a church only when isChurchChanged reports a difference. Otherwise the user is told
     * with a snackbar that nothing was updated.
     */
    @Override
    void applyChurch(Church church) {
        if (isChurchChanged(church)) {
            // The previous geofence date and update stamp are read before super.applyChurch,
            // because that call replaces this.church.
            Date previousGeofencesLastUpdate = null;
            if (this.church != null) {
                previousGeofencesLastUpdate = this.church.getGeoFencesLastUpdate();
            }
            // True only when a church was already loaded and the new one has a later update date;
            // a first load counts as not updated.
            boolean updated = this.church != null && this.church.getUpdated().before(church.getUpdated());

            super.applyChurch(church);

            // Stats and geofence setup run whenever a church was given.
            if (churchId != null && church != null) {
                // Stats are initialised with the new church's key each time a changed church is
                // applied.
                app.getStats().init(this.church.getFlurryAPIKey());
                refreshGeofences(previousGeofencesLastUpdate);
                if (updated) {
                    app.getChurchAreaBuilder().afterChurchUpdated(this.church);
                }
            }
        } else {
            showChurchNotUpdated();
        }
    }

    /**
     * Returns the helper only when the church's menu type created a tutorial drawer; otherwise it
     * returns null, including before any helper exists.
     */
    @SuppressWarnings("ObjectEquality")
    public TutorialDrawerHelper getTutorialDrawerHelper() {
        if (this.navigationHelper instanceof TutorialDrawerHelper) {
            return (TutorialDrawerHelper) this.navigationHelper;
        }
        return null;
    }

    /**
     * The helper gets the back press first, for example for its own navigation; the activity only
     * goes back when the helper does not consume it.
     */
    @Override
    public void onBackPressed() {
        if (this.navigationHelper == null || !this.navigationHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Forwarded so the helper can adjust its navigation UI to the new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.navigationHelper != null) {
            this.navigationHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No fragment is restored before the church is there; the saved area is shown again.
        super.onCreate(null);
        // An area id from the intent is read first; a saved state holding the key replaces it
        // below.
        this.previousSelectedAreaId = this.getIntent().getStringExtra(STATE_SELECTED_AREA);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_AREA)) {
            this.previousSelectedAreaId = savedInstanceState.getString(STATE_SELECTED_AREA);
        }
        // The loading layout stays until applyWindowColors picks the real layout for the church's
        // menu type.
        this.noConnectionAlertShown = false;
        setContentView(R.layout.activity_church_loading);
    }

    /**
     * With a helper the helper fills the menu and true shows it; before that the default menu
     * handling is used.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.navigationHelper != null) {
            this.navigationHelper.onCreateOptionsMenu(menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * An intent for another church starts a fresh activity for it and finishes this one. The same
     * id, or none, keeps this activity, which shows the area and entry the intent names.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newChurchId = intent.getStringExtra(LibApplication.XTRA_CHURCH_ID);
        if (newChurchId != null && !newChurchId.equals(this.churchId)) {
            Church newChurch = app.createChurch(newChurchId);
            goChurch(ChurchActivity.this, newChurch);
            finish();
        } else if (church != null) {
            // Calls the parent's selection directly, so neither the remembered area nor the
            // home-area fallback of this class's override is used here.
            super.selectAreaFromIntent();
        }
    }

    /**
     * The helper handles the item first; any item it does not consume goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume = this.navigationHelper != null && this.navigationHelper.onOptionsItemSelected(item);
        return consume || super.onOptionsItemSelected(item);
    }

    /**
     * A helper that already exists at this point gets its post-create step here; one built later
     * in applyWindowColors is handled there.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this.navigationHelper != null) {
            this.navigationHelper.onPostCreate();
        }
    }

    /**
     * The helper adjusts the menu, but the result is still the default one.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.navigationHelper != null) {
            this.navigationHelper.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs after onCreate with the same bundle and re-reads the key, so the saved id again
     * replaces the intent's extra.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(STATE_SELECTED_AREA)) {
            this.previousSelectedAreaId = savedInstanceState.getString(STATE_SELECTED_AREA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is saved before the church is loaded, so a restore then falls back to the
        // intent's extra in onCreate.
        if (church != null) {
            outState.putString(STATE_SELECTED_AREA, previousSelectedAreaId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Registers the badge receiver and, on each start, either warns about a missing connection or
     * reopens the multicampus members dialog.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A finishing activity registers no receiver and shows no warnings.
        if (isFinishing()) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter(LibApplication.BROADCAST_NEW_BADGET_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mBroadcastBadgetsReceiver, intentFilter);

        // The warning and the members dialog are alternatives: on a start that shows the toast,
        // the dialog is not opened.
        if (!DeviceUtil.isOnline(this) && !this.noConnectionAlertShown) {
            this.noConnectionAlertShown = true;
            warningToast(R.string.warning_no_connection);
        } else if (church != null && !church.isInitializedMulticampus()) {
            app.getMulticampusUtils().openMembersDialog(this, church, false);
        }
    }

    /**
     * Paired with the registration in onStart, so the receiver is not kept once the activity
     * stops.
     */
    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastBadgetsReceiver);
        super.onStop();
    }

    /**
     * The church's layout is set up here, after the parent's window colours: nothing happens
     * without a church, and a church without multicampus setup opens the members dialog instead.
     */
    @Override
    protected void applyWindowColors() {
        super.applyWindowColors();
        if (church == null) {
            return;
        }
        if (!church.isInitializedMulticampus()) {
            app.getMulticampusUtils().openMembersDialog(this, church, false);
            return;
        }

        // The old type is kept so the comparison below rebuilds the layout only on a real change;
        // a church reload with the same type keeps the current layout and helper.
        oldChurchMenuType = mChurchMenuType;
        mChurchMenuType = church.getMenuType();

        // Each menu type pairs a layout with its matching helper; setContentView replaces the
        // whole view, the loading layout included.
        if (mChurchMenuType != oldChurchMenuType) {
            switch (church.getMenuType()) {
                case BOTTOM_MENU:
                    setContentView(R.layout.activity_church_menu);
                    navigationHelper = new BottonMenuHelper(this, navigationManager);
                    break;
                case TUTORIAL_DRAWER:
                    setContentView(R.layout.activity_church_drawer_menu);
                    navigationHelper = new TutorialDrawerHelper(this, navigationManager);
                    break;
                case AREAS_DRAWER:
                    setContentView(R.layout.activity_church_drawer);
                    navigationHelper = new AreasDrawerHelper(this, navigationManager);
                    break;
            }
            // Only while the lifecycle is in the CREATED state does this call the new helper's
            // onPostCreate directly; in other states it is not called here.
            if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
                navigationHelper.onPostCreate();
            }
        }
        // A reloaded church has areas of its own, so the menu is built again from them.
        navigationHelper.refreshChurch(church);

        // The audio player, the options menu and the one-time intent checks are refreshed after
        // each church application, once the navigation UI exists.
        app.syncAudioPlayer(this);
        invalidateOptionsMenu();
        afterInitializationChecks();
    }


    /**
     * Rebuilds all geofences when the church's geofence date differs from the previous one in a
     * way that counts as an update.
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "ObjectEquality"})
    protected void refreshGeofences(Date previousGeofencesLastUpdate) {
        // With a previous date, a later new date or a missing new date counts as updated, for
        // example a date of 1 March replaced by 5 March, while equal dates do not. Without a
        // previous date, only a non-null new date counts.
        boolean geofencesUpdated = (previousGeofencesLastUpdate != null) ? (church.getGeoFencesLastUpdate() == null || previousGeofencesLastUpdate.before(church.getGeoFencesLastUpdate()))
                : church.getGeoFencesLastUpdate() != null;
        if (geofencesUpdated) {
            app.getGeoFencesNotificationUtils().removeGeofences();
            if (church != null) {
                app.getGeoFencesNotificationUtils().addGeofences(this, church);
            }
        }
    }

    /**
     * Shows the area as a first level area with the intent's extras (so an entry id it names is
     * opened); an unknown id makes showArea return false.
     */
    @Override
    public void selectArea(String areaId) {
        super.selectArea(areaId);
        selectFirstLevelArea(church.getAreaById(areaId), getIntent().getExtras());
    }

    /**
     * Same as selectFirstLevelArea: selects the menu item, with no animation.
     */
    public boolean selectArea(AbstractArea area, Bundle parameters) {
        return showArea(area, parameters, true, NavigationManager.FRAGMENT_ANIMATION.NONE);
    }

    /**
     * Passes false as the menu-item flag, so only a two-panel area's detail provider for these
     * parameters is used; the item argument itself is not read.
     */
    public boolean selectAreaItem(AbstractArea area, Entry item, Bundle parameters) {
        return showArea(area, parameters, false, NavigationManager.FRAGMENT_ANIMATION.NONE);
    }

    public boolean selectFirstLevelArea(AbstractArea area, Bundle parameters) {
        return showArea(area, parameters, true, NavigationManager.FRAGMENT_ANIMATION.NONE);
    }

    /**
     * The same as a first-level selection, but the fragment enters from the right;
     * selectTopSubArea below uses the top.
     */
    public boolean selectRightSubArea(AbstractArea area, Bundle parameters) {
        return showArea(area, parameters, true, NavigationManager.FRAGMENT_ANIMATION.RIGHT);
    }

    public boolean selectTopSubArea(AbstractArea area, Bundle parameters) {
        return showArea(area, parameters, true, NavigationManager.FRAGMENT_ANIMATION.TOP);
    }

    /**
     * The area-changed check is made before super.setArea, which changes what getCurrentArea
     * returns.
     */
    @Override
    public void setArea(AbstractArea area) {
        boolean areaChanged = getCurrentArea() != area;
        super.setArea(area);
        // Keeps the id for saved state and for selectAreaFromIntent; a null area leaves the last
        // id in place.
        if (area != null) previousSelectedAreaId = area.getId();

        if (areaChanged) {
            setTitle(area);
        }
    }

    /**
     * Without a helper, the up indicator comes from shouldDisplayHomeUp; with one, the helper sets
     * it up itself.
     */
    @Override
    public void setupDisplayHomeUp() {
        boolean isHomeAsUp = shouldDisplayHomeUp();
        if (this.navigationHelper != null) {
            this.navigationHelper.setupDisplayHomeUp();
        } else {
            setUpIndicator(isHomeAsUp);
        }
    }

    /**
     * Picks title and body templates by the entry's type, fills them with title, content and
     * alternate URL, and hands the plain and HTML bodies to ShareHelper.
     */
    public void shareEntry(RecentEntry entry){
        @StringRes int titleResId = 0;
        @StringRes int htmlResId = 0;
        @StringRes int textResId = 0;
        if (entry instanceof InstagramPost) {
            titleResId = R.string.fragment_home_activity_share_instagram_title;
            htmlResId = R.string.fragment_home_activity_share_instagram_content_html;
            textResId = R.string.fragment_home_activity_share_instagram_content_text;
        } else if (entry instanceof FacebookPost) {
            titleResId = R.string.fragment_home_activity_share_facebook_title;
            htmlResId = R.string.fragment_home_activity_share_facebook_content_html;
            textResId = R.string.fragment_home_activity_share_facebook_content_text;
        } else if (entry instanceof Tweet) {
            titleResId = R.string.fragment_home_activity_share_tweeter_title;
            htmlResId = R.string.fragment_home_activity_share_tweeter_content_html;
            textResId = R.string.fragment_home_activity_share_tweeter_content_text;
        } else if (entry instanceof PodCast) {
            titleResId = R.string.fragment_home_activity_share_podcast_title;
            htmlResId = R.string.fragment_home_activity_share_podcast_content_html;
            textResId = R.string.fragment_home_activity_share_podcast_content_text;
        } else if (entry instanceof BlogEntry) {
            titleResId = R.string.fragment_home_activity_share_blog_title;
            htmlResId = R.string.fragment_home_activity_share_blog_content_html;
            textResId = R.string.fragment_home_activity_share_blog_content_text;
        }
        // The templates use positional placeholders: %1$s for the title, %2$s for the content and
        // %3$s for the URL.
        String content = entry.getContentOrSummary();
        String subject = getString(titleResId);
        // Absent parts are left out, with the line they would take.
        String text = getString(textResId), html = getString(htmlResId);
        // String.format would print "null" for a missing value, so the placeholder and the line
        // break before it are removed from both templates first.
        if (content == null) { text = text.replace("\n%2$s", ""); html = html.replace("<br/>%2$s", ""); }
        // The plain text drops its URL line. The HTML is cut at its last <br/>, which removes the
        // part after it, where the code expects %3$s.
        if (entry.getAlternateURL() == null) { text = text.replace("\n%3$s", ""); html = html.substring(0, html.lastIndexOf("<br/>")); }
        // The same three arguments are used for both bodies; a placeholder already removed simply
        // leaves its argument unused.
        String body = String.format(text, entry.getTitle(), content, entry.getAlternateURL());
        Spanned htmlBody = Utils.fromHtml(String.format(html, entry.getTitle(), content, entry.getAlternateURL()));
        String url = entry.getAlternateURL();
        new ShareHelper(this, R.string.text_share_us_title, subject, body, htmlBody, body, url).share();
    }


    /**
     * Shown on the root layout when applyChurch gets a church that isChurchChanged does not report
     * as changed.
     */
    @SuppressWarnings("ConstantConditions")
    public void showChurchNotUpdated() {
        Snackbar.make(getRootLayout(), R.string.church_not_updated_snack_message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Returns true only when a fragment was shown. Every other case returns false, including a
     * call with no church, an area that is null or not in the church, the area already current, or
     * an area that activates itself.
     */
    protected boolean showArea(final AbstractArea area, Bundle extras, boolean selectMenuItem, NavigationManager.FRAGMENT_ANIMATION animation) {
        int previousAreaIndex = -1;
        AbstractArea previousArea = getCurrentArea();
        if (church == null) {
            return false;
        }

        // The drawer is closed even when the checks below end up showing nothing, but not for the
        // first area shown, so a tutorial drawer opened by itself stays open.
        if (navigationHelper != null && previousArea != null) {
            navigationHelper.closeDrawer();
        }

        // The index is read after the drawer is closed but before any change, so it still names
        // the area shown before this call.
        previousAreaIndex = getCurrentAreaIndex();

        int newAreaIndex = -1;
        if (area != null) {
            newAreaIndex = church.getAreas().indexOf(area);
        }
        // An area outside the church's list, or a null area, cannot be shown. For example, with
        // areas [Home, Events], an area from another church gives -1.
        if (newAreaIndex == -1) {
            return false;
        }

        // Selecting the current area again does nothing. With [Home, Events] and Home shown,
        // selecting Home gives 0 == 0 and returns false.
        if (previousAreaIndex != newAreaIndex) {
            AbstractArea.FragmentProviderArea fragmentProviderArea = null;
            // Menu selection uses the area's own fragment; an optional provider counts only when
            // hasFragment is true.
            if (selectMenuItem) {

                if (area instanceof AbstractArea.OptionalFragmentProviderArea) {
                    if (((AbstractArea.OptionalFragmentProviderArea) area).hasFragment()) {
                        fragmentProviderArea = (AbstractArea.FragmentProviderArea) area;
                    }
                } else if (area instanceof AbstractArea.FragmentProviderArea) {
                    fragmentProviderArea = (AbstractArea.FragmentProviderArea) area;
                }
            } else {
                // A detail selection only works for two-panel areas, whose detail provider is
                // chosen from the extras.
                if (area instanceof AbstractFeedArea.TwoPanelDisplay) {
                    fragmentProviderArea = ((AbstractFeedArea.TwoPanelDisplay) area).getDetailFragmentProvider(extras);
                }
            }
            // The current area, the highlight and the fragment change together; the flag passed on
            // is true only for first-level areas selected as menu items.
            if (fragmentProviderArea != null) {
                setArea(area);
                highlightArea(area);
                navigationManager.showContentMainFragment(fragmentProviderArea, extras, area.isFirstLevelMenu() && selectMenuItem, area.getId(), animation);
                return true;
            } else {
                // An area without a fragment acts itself through activate, but not when it is the
                // first area shown, so nothing fires before any area is on screen.
                if (previousAreaIndex != -1) {
                    area.activate(this, extras);
                }

            }
        }
        return false;
    }
}
