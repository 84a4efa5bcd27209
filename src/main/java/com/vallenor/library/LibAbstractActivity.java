/*
 * Binds each app screen to a selected Church and applies its colors, titles and navigation, so
 * that subclasses only add their own content. onCreate runs initActivityWithFeature, which creates
 * a ChurchViewModel and observes its LiveData before calling super.onCreate. Each new or updated
 * church reaches applyChurch, which stores it, colors the status bar, navigation bar and toolbar,
 * then observes an AreaViewModel whose result lands in setArea. ClickTarget taps are routed by
 * handleClick to area selection, the in-app or external browser, video, email, phone, SMS or
 * external apps. The activity also keeps one tracked dialog, the toasts, runtime permission checks
 * through PermissionsUtils, and a loader task that is cancelled when leaving.
 */
package com.vallenor.library;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.area.LinkArea;
import com.vallenor.library.area.PageLayoutArea;
import com.vallenor.library.externalapps.Call;
import com.vallenor.library.externalapps.Email;
import com.vallenor.library.externalapps.ExternalApp;
import com.vallenor.library.externalapps.SMS;
import com.vallenor.library.media.Media;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.navigation.NavigationManager;
import com.vallenor.library.util.ColorUtil;
import com.vallenor.library.util.PermissionsUtils;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.ThemeHelper;
import com.vallenor.library.view.CenteredToolBar;
import com.vallenor.library.viewmodel.AreaViewModel;
import com.vallenor.library.viewmodel.ChurchViewModel;

/**
 * A is the concrete application class; initActivityWithFeature casts getApplication() to it
 * unchecked, so the running Application must be an A or later calls through app fail.
 */
public abstract class LibAbstractActivity<A extends LibApplication> extends AppCompatActivity {

    /**
     * Marker interface with no members.
     */
    public interface PortraitOnlyActivity {}

    private static final String TAG = LibAbstractActivity.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * Boolean extra read once in onCreate into mWasOpenFromSearch; goChurch always writes false
     * here.
     */
    public static final String XTRA_FROM_SEARCH = "com.vallenor.ChurchActivity.FROM_SEARCH";
    protected NavigationManager navigationManager;
    /**
     * Copied from the savedId argument of initActivityWithFeature.
     */
    private boolean restoreChurch;

    protected A app;
    protected String churchId;
    /**
     * Millisecond value of church.getUpdated(), or 0 when that is null; together with churchId it
     * is the key isChurchChanged compares against.
     */
    protected long churchUpdatedTime; // load a new Church if the church was updated

    /**
     * At most one dialog is tracked; setDialog replaces it and dialogOnDismissListener clears it.
     */
    private AlertDialog openDialog;
    private LiveData<AbstractArea> areaLiveData ;
    protected Church church = null;
    private LiveData<Church> churchLiveData;
    protected ChurchViewModel churchViewModel;
    protected ActionBar actionBar;
    /**
     * Filled by setArea from the area LiveData, or lazily by getArea from the intent's area id.
     */
    private AbstractArea area = null;

    protected CenteredToolBar toolbar = null; // used with a Toolbar instead of the regular ActionBar
    protected CharSequence title = "";
    private ThemeHelper themeHelper = null;
    private PermissionsUtils permissionsUtils = null;

    /**
     * Changed only through setActivityResumed; none of the lifecycle methods here update it.
     */
    private boolean isActivityResumed;

    /**
     * Cancelled and nulled by stopLoaderTasks, which runs in onStop and before goChurch starts a
     * new church.
     */
    protected AsyncTask<?, ?, ?> loaderTask;
    private View toolBarProgressBar;
    private boolean mWasOpenFromSearch;

    /**
     * Package-private so other classes in this package can set it; onPause and onStop cancel
     * whatever it holds.
     */
    Toast toast;
    private AreaViewModel areaViewModel;
    /**
     * The first child of the content frame, set by either setContentView overload.
     */
    private ViewGroup rootLayout;

    /**
     * The no-permission message id is also used as the request code, so onRequestPermissionsResult
     * hands the same number back to PermissionsUtils; there is no failure runnable.
     */
    public void checkCallPermission(Runnable runAfterCheck) {
        getPermissionsUtils().checkForPermissions(
                new String[]{Manifest.permission.CALL_PHONE},
                new int[]{R.string.dialog_permissions_call_no_permission}, runAfterCheck, null,
                R.string.dialog_permissions_call_no_permission);
    }

    /**
     * code is the request code PermissionsUtils matches in onRequestPermissionsResult;
     * failureRunnable runs when the permission is refused.
     */
    public void checkCoarseLocationPermission(Runnable runAfterCheck, Runnable failureRunnable, int code) {
        getPermissionsUtils().checkForPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{R.string.dialog_permissions_location_coarse_no_permission},
                runAfterCheck, failureRunnable, code);
    }

    /**
     * The three public overloads fill in defaults (null failure runnable, request code 0) for the
     * private version, which asks for coarse and fine location together.
     */
    public void checkLocationPermission(Runnable runAfterCheck) {
        checkLocationPermission(runAfterCheck, null, 0);
    }

    public void checkLocationPermission(Runnable runAfterCheck, int code) {
        checkLocationPermission(runAfterCheck, null, code);
    }

    public void checkLocationPermission(Runnable runAfterCheck, Runnable failureRunnable) {
        checkLocationPermission(runAfterCheck, failureRunnable, 0);
    }

    /**
     * Same pattern as checkCallPermission: message id doubles as request code, no failure
     * runnable.
     */
    public void checkStoragePermission(Runnable runAfterCheck) {
        getPermissionsUtils().checkForPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{R.string.permissions_storage_no_permission}, runAfterCheck, null,
                R.string.permissions_storage_no_permission);
    }

    /**
     * The built dialog becomes the tracked openDialog; a dialog tracked before is forgotten but
     * not dismissed.
     */
    public AlertDialog createDialog(AlertDialog.Builder dialogBuilder) {
        return setDialog(dialogBuilder.create());
    }

    /**
     * Convenience form using the launcher icon; the dialog is created and tracked but not shown.
     */
    public AlertDialog createDialog(String title, CharSequence msg) {
        return createDialog(new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setIcon(R.mipmap.ic_launcher));
    }

    /**
     * Toast helpers: int versions pass the resource id with null text, String versions pass id 0
     * with the text; error toasts are long and warning toasts short, both with the warning icon.
     */
    public Toast errorToast(int msgId) {
        return app.makeToast(this, msgId, null, R.drawable.ic_warning_white_24dp, Toast.LENGTH_LONG);
    }

    public Toast errorToast(String msg) {
        return app.makeToast(this, 0, msg, R.drawable.ic_warning_white_24dp, Toast.LENGTH_LONG);
    }

    public Toast warningToast(int msgId) {
        return app.makeToast(this, msgId, null, R.drawable.ic_warning_white_24dp, Toast.LENGTH_SHORT);
    }

    public Toast warningToast(String msg) {
        return app.makeToast(this, 0, msg, R.drawable.ic_warning_white_24dp, Toast.LENGTH_SHORT);
    }

    /** Always follow the linked Area ID, if one was given regardless if we are restoring the activity */
    public AbstractArea getArea() {
        // Resolves only when the intent has extras and a church is loaded; a found area is cached,
        // while a blank or unknown id leaves null so the lookup repeats on the next call.
        if (area == null && getIntent().getExtras() != null && church != null) {
            String areaId = getIntent().getStringExtra(LibApplication.XTRA_AREA_ID);
            if (StringUtils.isNotBlank(areaId)) area = church.getAreaById(areaId);
        }
        return area;
    }

    public Church getChurch() {
        return church;
    }

    public LiveData<Church> getChurchLiveData() {
        return churchLiveData;
    }

    public AbstractArea getCurrentArea() {
        return area;
    }

    /**
     * Without a church the navBarColor resource is used, so toolbar colors work before the first
     * church arrives.
     */
    protected int getMenuBackColor() {
        return (church != null) ? church.getNavBarColor() :
                ContextCompat.getColor(this, R.color.navBarColor);
    }

    /**
     * Without a church, white is chosen over a dark navBarColor resource and black over a light
     * one.
     */
    public int getMenuItemColor() {
        return (church != null) ? church.getNavBarComplementaryColor() :
                (ColorUtil.isDarkColor(ContextCompat.getColor(this, R.color.navBarColor)))
                        ? Color.WHITE : Color.BLACK;
    }

    /**
     * menuIconsColor is only used when no church is loaded; a church supplies its own
     * complementary filter.
     */
    public ColorFilter getMenuItemColorFilter(int menuIconsColor) {
        return (church != null) ? church.getNavBarComplementaryColorFilter() :
                new PorterDuffColorFilter(menuIconsColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Disabled icons are tinted light grey whatever the church colors are.
     */
    public ColorFilter getMenuItemDisabledColorFilter() {
        return new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    /**
     * Created on first use and then reused for this activity.
     */
    public ThemeHelper getThemeHelper() {
        return themeHelper != null ? themeHelper : (themeHelper = new ThemeHelper(this));
    }

    public CenteredToolBar getToolbar() {
        return toolbar;
    }

    /**
     * finish is false here, so the started ChurchActivity always gets FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void goChurch(LibAbstractActivity from, Church church) {
        goChurch(from, church.getId(), null, false);
    }

    public void goChurch(LibAbstractActivity from, String churchId, String areaID, boolean finish) {
        // if we're in a different church, need to save this one as home church
        String currentChurchId = app.getHomeChurchId();
        // Running loader work for the current church is cancelled before switching.
        stopLoaderTasks(); // stop current Tasks and loader for this activity
        // churchId must not be null since equals is called on it; a different id is created and
        // saved as the new home church before the activity starts.
        if (!churchId.equals(currentChurchId)) {
            Church church = app.createChurch(churchId);
            app.saveHomeChurch(church);
        }
        // now start our church activity - using flags to clear the activities above it
        Intent intent = new Intent(from, ChurchActivity.class);
        // The finish flag only decides whether CLEAR_TOP is added; goChurchFromSearch passes true,
        // so search results open without clearing unless an area id is given.
        if (!finish) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(LibApplication.XTRA_CHURCH_ID, churchId);
        intent.putExtra(XTRA_FROM_SEARCH, false); // we don't know yet
        // A non-blank area id forces CLEAR_TOP whatever finish says, and the id goes in as the
        // area to select.
        if (StringUtils.isNotBlank(areaID)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(LibApplication.XTRA_AREA_ID, areaID);
        }
        // Started from the from activity, not necessarily this one.
        from.startActivity(intent);
    }

    public void goChurchFromSearch(LibAbstractActivity from, String churchId) {
        goChurch(from, churchId, null, true);
    }

    /**
     * Overloads fill in a null area, null title, in-app browser and a fresh Bundle.
     */
    public void goUrl(String url, String areaId) {
        goUrl(url, areaId, null);
    }

    public void goUrl(String url, String areaId, AbstractArea area) {
        goUrl(url, areaId, area, null, false);
    }

    public void goUrl(String url, String areaId, AbstractArea area, String title, boolean useExternalBrowser) {
        Bundle bundle = new Bundle();
        goUrl(url, areaId, area, title, useExternalBrowser, bundle);
    }

    public void goUrl(String url, String areaId, AbstractArea area, String title, boolean useExternalBrowser, @NonNull Bundle bundle) {
        if (StringUtils.isNotBlank(url) && (URLUtil.isValidUrl(url)||url.startsWith("market://"))) {
            // Fills area and id from each other and the title from the area when blank, e.g.
            // areaId "x" with a null area looks up church area "x" and takes its id and title.
            if (area == null && areaId != null && church != null) area = church.getAreaById(areaId);
            if (areaId == null && area != null) areaId = area.getId();
            if (StringUtils.isBlank(title) && area != null) title = area.getTitle();
            bundle.putString(LibApplication.XTRA_AREA_ID, areaId);
            bundle.putString(WebBrowserActivity.XTRA_TITLE, title);
            bundle.putString(WEB_URL_FIELD, url);
            bundle.putBoolean(SET_PAGE_TITLE, false); // don't set title since we may have a title or not
            // The external browser is used when the caller asks for it or LinkArea decides the URL
            // or area needs it.
            boolean openExternal =
                    useExternalBrowser || LinkArea.checkUseExternalBrowser(url, area, church);
            try {
                // The action is logged before the start is attempted, so it is recorded even if no
                // app handles the intent.
                Stats.logAction(church != null ? church.getId() : null, areaId, "WebBrowser");
                // A different string returned by fixURls replaces url, so both branches below use
                // the adjusted URL.
                String fixedUrl = LinkArea.fixURls(url);
                if (fixedUrl != url) {
                    url = fixedUrl;
                }
                Intent intent;
                // External links go to any app handling ACTION_VIEW in a new task; the extras
                // bundle is not attached in this branch.
                if (openExternal) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    // The in-app browser gets the bundle plus the URL under both its own key and
                    // WEB_URL_FIELD.
                    intent = new Intent(this, WebBrowserActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra(WebBrowserActivity.XTRA_URL, url);
                    intent.putExtra(WEB_URL_FIELD, url);
                }

                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Thrown by startActivity when no app can handle the intent; the user sees a short
                // warning toast.
                Log.e(TAG, "NOT A VALID URL:>" + url + "<", e); warningToast(R.string.warning_unable_to_show_url);
            }
        } else {
            Log.w(TAG, getClass().getSimpleName() + ".goURL() with not valid url!!! " + url);
        }
    }

    //	Selections and Navigation
    public void handleClick(ClickTarget target, Bundle extras, boolean fromSearch) {
        // Area, AreaItem and ExternalApp targets read church, so a church must be applied before
        // clicks are handled.
        switch (target.getGotoItemType()) {
            case Area:
                // When no area has the target's id, the first match by area type is used instead.
                AbstractArea selectedArea = church.getAreaById(target.getAreaId());
                if (selectedArea == null) {
                    selectedArea = church.getAreaByType(target.getAreaType());
                }
                // Selection only happens inside a ChurchActivity; on other screens an Area click
                // does nothing.
                if (selectedArea != null && (this instanceof ChurchActivity)) {
                    ((ChurchActivity) this).selectArea(selectedArea, extras);
                }
                break;
            case AreaItem:
                AbstractArea area = church.getAreaById(target.getAreaId());
                // Only feed areas can show a single entry; other area kinds and other activities
                // ignore the click.
                if (area instanceof AbstractFeedArea && this instanceof ChurchActivity) {
                    AbstractFeedArea<?, ?> feedArea = (AbstractFeedArea<?, ?>) area;
                    feedArea.showEntry((ChurchActivity)this, target, fromSearch);
                }
                break;
            case WebUrl:
                // The area is passed as null so goUrl resolves it from the target's area id.
                goUrl(target.getGotoUrl(), target.getAreaId(), null, target.getTitle(), target.isUseExternalBrowser());
                break;
            case Video:
                // A video target must also implement Media.MediaProvider to supply the media;
                // otherwise only a warning is logged.
                if (target instanceof Media.MediaProvider) {
                    playVideo((Media.MediaProvider) target);
                } else {
                    Log.w(TAG, "handleClick() VIDEO target is not a MediaProvider");
                }
                break;
            case Email:
                // The target's area id is passed as the actionType argument of sendEmail, with no
                // area object.
                sendEmail(target.getGotoUrl(), target.getAreaId(), null);
                break;
            case PhoneNumber:
                Call.makeCall(this, target.getGotoUrl(), target.getAreaId(), null);
                break;
            case SMSNumber:
                SMS.sendSMS(this, target.getGotoUrl(), target.getAreaId(), null);
                break;
            case ExternalApp:
                // Nothing happens when the church has no external app matching the URL.
                ExternalApp externalApp = church.getExternalAppForUrl(target.getGotoUrl());
                if (externalApp != null) externalApp.openApp(this, target.getGotoUrl());
                break;
        }
    }

    public void handleClick(ClickTarget target, boolean fromSearch) {
        handleClick(target, null, fromSearch);
    }

    /**
     * Checks coarse location only, unlike hasLocationPermission, which accepts either coarse or
     * fine.
     */
    public boolean hasCoarseLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED;
    }

    public Toast infoToast(int msgId) {
        return app.makeToast(this, msgId, null, R.drawable.ic_info_white_24dp, Toast.LENGTH_LONG);
    }

    public Toast infoToast(String msg) {
        return app.makeToast(this, 0, msg, R.drawable.ic_info_white_24dp, Toast.LENGTH_LONG);
    }

    public boolean isActivityResumed() {
        return isActivityResumed;
    }

    /**
     * True while a dialog is tracked, even if it was created but never shown.
     */
    public boolean isDialogOpen() {
        return openDialog != null;
    }

    /**
     * Class name plus identity hash in hex, e.g. "ChurchActivity[1a2b3c]", to tell instances apart
     * in logs.
     */
    protected String getInstanceTag() {
        return this.getClass().getSimpleName() + '[' +
                Integer.toHexString(System.identityHashCode(this)) + ']';
    }

    protected void goHomeChurch() {
        String currentChurchId = app.getHomeChurchId();
        // Does nothing when no home church id is stored.
        if (!StringUtils.isBlank(currentChurchId)) {
            goChurch(this, app.createChurch(currentChurchId));
        }
    }

    /**
     * Same as initActivityWithFeature with no window feature.
     */
    protected void initActivity(final Bundle savedInstanceState, final boolean savedId) {
        initActivityWithFeature(savedInstanceState, savedId, 0);
    }

    public Toast loadingToast(int msgId) {
        return app.makeToast(this, msgId, null, R.drawable.ic_refresh_white_24dp, Toast.LENGTH_SHORT);
    }

    protected void initActivityWithFeature(final Bundle savedInstanceState, final boolean savedId,
            int feature) {
        // Vector drawables from resources are enabled before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        app = (A) getApplication();
        // just for activities that need a loader
        app.getLoader();
        restoreChurch = savedId;
        navigationManager = new NavigationManager(this);
        // Window features must be requested before content is added, which is why this precedes
        // super.onCreate and any setContentView.
        if (feature != 0) {
            supportRequestWindowFeature(feature);
        }
        // With savedId false no ChurchViewModel is created, so churchLiveData stays null and
        // applyChurch is never triggered from here.
        if (savedId) {
            churchViewModel = new ViewModelProvider(this).get(ChurchViewModel.class);
            churchLiveData = churchViewModel.getSelectedChurch();
            // The intent extras, possibly null, tell the view model which church to select.
            churchViewModel.selectChurch(getIntent().getExtras());
            // Observing with this activity as owner delivers churches only while started and
            // removes the observer on destroy.
            churchLiveData.observe(this, this::applyChurch);
        }
        // super.onCreate runs last, so the view model and observer exist before the platform
        // restores fragments.
        super.onCreate(savedInstanceState);
    }

    protected boolean selectAreaFromIntent() {
        // Returns true when the intent names an area; the area itself arrives later through
        // areaLiveData, and areaViewModel must already exist, which applyChurch guarantees.
        String areaId = getIntent().getStringExtra(LibApplication.XTRA_AREA_ID);
        if (StringUtils.isNotBlank(areaId)) {
            selectArea(areaId);
            return true;
        } else {
            return false;
        }
    }

    void applyChurch(Church church) {
        // only apply when the church differs or was updated
        if (isChurchChanged(church)) {
            this.church = church;
            this.churchId = church.getId();
            // A null update time is stored as 0, the same value isChurchChanged uses, so such
            // churches compare equal.
            if (church.getUpdated() != null) {
                this.churchUpdatedTime = church.getUpdated().getTime();
            } else {
                this.churchUpdatedTime = 0;
            }
            // Colors are applied first; the area from the intent is requested before observing so
            // the observer receives it.
            applyWindowColors();
            // ViewModelProvider returns the same AreaViewModel for this activity on each call.
            areaViewModel = new ViewModelProvider(this).get(AreaViewModel.class);
            areaLiveData = areaViewModel.getSelectedArea();
            selectAreaFromIntent();
            areaLiveData.observe(this, this::setArea);
        }
    }

    @Override
    public void onBackPressed() {
        // NavigationManager decides whether it handled the back press itself; the default behavior
        // runs only when it returns true.
        if (navigationManager.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Always restores by church id; subclasses that need another mode call initActivity
        // themselves, since super.onCreate happens inside initActivityWithFeature.
        initActivityWithFeature(savedInstanceState, true, 0);

        mWasOpenFromSearch = getIntent().getBooleanExtra(XTRA_FROM_SEARCH, false);
        // navigationManager was created in initActivityWithFeature, so this must come after it.
        navigationManager.registerOnBackStackChangedListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getArea, selectAreaFromIntent and openChurchDirectionMap see the new
        // intent's extras.
        super.onNewIntent(intent);
        // have to have this in order for getIntent() to return the latest intent
        setIntent(intent);
        intent.getStringExtra(LibApplication.XTRA_CHURCH_ID);
        intent.getLongExtra(LibApplication.XTRA_CHURCH_LAST_UPDATED, 0L);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The home/up button is treated like a back press.
            case android.R.id.home:
                return onSupportNavigateUp();

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A pending toast is cancelled so it does not stay on top of the next screen.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Icons of enabled items get the church or menu color filter, disabled ones light grey;
        // items without icons are skipped.
        if (menu.hasVisibleItems()) {
            ColorFilter itemFilter = getMenuItemColorFilter(getMenuItemColor());
            ColorFilter disabledItemFilter = getMenuItemDisabledColorFilter();

            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                Drawable menuItemIcon = item.getIcon();

                if (menuItemIcon != null) {
                    ColorFilter colorFilter = item.isEnabled() ? itemFilter : disabledItemFilter;
                    menuItemIcon.setColorFilter(colorFilter);
                }
            }
        }

        // Menu changes alter the toolbar width, so the content is centered again.
        if (toolbar != null) toolbar.centerContent();

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionsUtils matches the request code and runs the success or failure runnable given
        // when the check started.
        getPermissionsUtils()
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Colors are reapplied on resume only when a church is known; setupToolBar already used
        // the fallback color otherwise.
        if (church != null && toolbar != null)
            toolbar.setBackgroundColor(getMenuBackColor());

    }

    @Override
    protected void onStop() {
        // Order on stop: cancel the toast, cancel loader work, dismiss any tracked dialog, then
        // the platform onStop.
        if (toast != null) {
            toast.cancel();
        }

        stopLoaderTasks();

        // dismiss any open dialog
        dialogOnDismissListener.onDismiss(openDialog);

        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation always counts as handled and behaves like back.
        onBackPressed();
        return true;
    }

    /**
     * All extras of the current intent, including the church id, are copied to the map activity; v
     * is not used.
     */
    public void openChurchDirectionMap(View v) {
        Intent intent = new Intent(this, ChurchMapActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    public void playVideo(Media.MediaProvider mediaProvider) {
        // A null provider is logged; a media object or URL that is null is skipped without
        // logging.
        if (mediaProvider != null) {
            Media media = mediaProvider.getMedia();
            if (media != null && media.getUrl() != null) {
                Intent intent = new Intent(getApplication(), VideoPlayerActivity.class);

                // add the media parameters to the provider's arguments
                Bundle bundle = mediaProvider.getArguments();
                // Media parameters are written into the provider's own arguments bundle, which
                // then becomes the player's extras.
                media.addMediaParameters(bundle);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            Log.w(TAG, getInstanceTag() + ".playVideo() No video entry to play!");
        }
    }

    protected void applyWindowColors() {
        // Nothing is colored until a church is applied.
        if (church == null) return;

        Window window = getWindow();
        // Translucent status must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int navColor = church.getNavBarColor(); // for the status bar
        // The status bar is derived from the nav bar color: darker colors are lightened with 0.2
        // and others darkened with 0.8 through ColorUtil.
        int statusColor = (ColorUtil.isDarkerColor(navColor)) ?
                ColorUtil.lighten(navColor, 0.2f) : ColorUtil.darken(navColor, 0.8f);
        window.setStatusBarColor(statusColor);

        // Light status bar icons exist from API 23; the flag is cleared for a dark status color
        // and set for a light one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (ColorUtil.isDarkerColor(statusColor)) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }

        // The navigation bar follows the tab bar background with the same lighten-or-darken rule.
        navColor = church.getTabBarBackgroundColor();
        if (ColorUtil.isDarkerColor(navColor)) {
            navColor = ColorUtil.lighten(navColor, 0.2f);
        } else {
            navColor = ColorUtil.darken(navColor, 0.8f);
        }

        window.setNavigationBarColor(navColor);

        // make the icons a light color when the Nav bar is dark
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (ColorUtil.isDarkerColor(navColor)) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
        }
        // Ends by finding the toolbar again so it picks up the church's menu color.
        setupToolBar();
    }

    void setImmersiveMode(boolean show) {
        // Determine the new UI visibility state.
        int newUiOptions = (!show)
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    protected boolean isChurchChanged(Church church) {
        String compareId = churchId;
        long compareTime = churchUpdatedTime;
        // Examples: stored id "a" with time 1000 and a church "a" updated at 2000 gives true; same
        // id and time gives false; null gives false. Before the first church churchId is null, so
        // any church counts as changed; church.getId() must not be null.
        return (church != null &&
                (!church.getId().equals(compareId)
                        || ((church.getUpdated() != null ? church.getUpdated().getTime() : 0L) != compareTime)));
    }

    public void selectArea(String areaId) {
        // Needs areaViewModel from applyChurch; the selected area comes back through setArea.
        areaViewModel.selectArea(church, areaId);
    }

    /** This will start the native email app with the church's email address.
     * @param v the current View context which is ignored
     */
    public void sendChurchEmail(View v) {
        // Uses the church's address with action type "EmailUs", so a church must be loaded.
        sendEmail(getChurch().getEmail(), "EmailUs", null);
    }

    public void sendEmail(String emailAddress, String actionType, AbstractArea area) {
        Email.sendEmail(this, emailAddress, null, null, actionType, area);
    }

    public void setActivityResumed(boolean resumed) {
        isActivityResumed = resumed;
    }

    public void setArea(AbstractArea area) {
        this.area = area;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only a ViewGroup first child becomes rootLayout; otherwise the earlier value stays. The
        // toolbar is looked up after inflation because it only exists then.
        ViewGroup contentView = findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        if (rootView instanceof ViewGroup) {
            rootLayout = (ViewGroup) rootView;
        }
        setupToolBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The view must be a ViewGroup, since it is cast without a check.
        rootLayout = (ViewGroup) view;
        setupToolBar();
    }

    public AlertDialog setDialog(AlertDialog dialog) {
        openDialog = dialog;
        // The shared listener clears openDialog when this dialog is dismissed.
        openDialog.setOnDismissListener(dialogOnDismissListener);
        return openDialog;
    }

    /**
     * Does nothing for a null area or one that hides its title. Page layouts not yet loaded keep
     * the stored title but leave the toolbar unchanged.
     */
    public void setTitle(AbstractArea area) {
        if (area == null || !area.showAreaTitle()) return;

        title = area.getLongTitle();
        // page layouts that are not loaded yet leave the toolbar as it is
        if (area instanceof PageLayoutArea && !((PageLayoutArea)area).isLoaded()) {
            return;
        }

        String logoUrl = null;
        // Logo priority: the home area uses the church nav logo, otherwise the area's own logo;
        // with neither, the text title is shown.
        if (area.isHomeArea() && StringUtils.isNotBlank(church.getNavLogoURL())) {
            logoUrl = church.getNavLogoURL();
        } else if (StringUtils.isNotBlank(area.getNavBarLogoURL())) {
            logoUrl = area.getNavBarLogoURL();
        }

        if (toolbar != null) {
            if (logoUrl != null) {
                toolbar.showTitleImage();
                toolbar.setImageUrl(logoUrl);
                // With a logo the title is dropped, so the text title below is not set.
                title = null;
            } else {
                toolbar.showTitleText();
                // A 10dp left inset is applied and the current right inset kept.
                toolbar.setContentInsetsAbsolute((int) ThemeHelper.dipToPixels(10),
                            toolbar.getContentInsetRight());
            }
        }
        if (title != null) {
            setTitle(title);
        }

        // Invalidating the menu reruns onPrepareOptionsMenu, which re-tints icons and recenters
        // the toolbar.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The field keeps the title even though setupToolBar empties the window title for the
        // custom title view.
        this.title = title;
        super.setTitle(title);
    }

    public void setToolbarProgressBarIndeterminateVisibility(boolean visible) {
        // The progress view exists only when the toolbar layout contains it.
        if( toolBarProgressBar != null ) toolBarProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUpIndicator() {
        setUpIndicator(true);
    }

    @SuppressWarnings("SameParameterValue")
    public void setUpIndicator(boolean home) {
        // Enables the home and up button, then recolors and recenters the toolbar, which is
        // expected to exist whenever the action bar does.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(home);
            actionBar.setDisplayHomeAsUpEnabled(home);
            toolbar.setBackgroundColor(getMenuBackColor());

            toolbar.centerContent();
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void setupDisplayHomeUp() {
    }

    public void setupToolBar() {
        // Without a toolbar in the layout, actionBar comes from the theme, if it has one.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null)
        {
            // Emptied first: the action bar built here takes a title the toolbar already shows as
            // one the app set, and would then ignore every window title.
            toolbar.setTitle(null);
            setSupportActionBar(toolbar);
            // The progress view must be a child of the toolbar to be found.
            toolBarProgressBar = toolbar.findViewById(R.id.toolbarIndeterminateProgress);
            // The window title is emptied so only the toolbar's own title view shows text.
            super.setTitle(""); // allows us to use a Title view

            int navBackColor = getMenuBackColor();
            toolbar.setBackgroundColor(navBackColor);
        }
        actionBar = getSupportActionBar();
    }

    public boolean shouldDisplayHomeUp() {
        return navigationManager.shouldDisplayHomeUp();
    }

    public AlertDialog showDialog(AlertDialog.Builder builder) {
        // Shown before theming because AlertDialog buttons only exist once the dialog is shown.
        createDialog(builder).show();
        themeDialog(openDialog);

        return openDialog;
    }

    public void showNoConnectivityDialog() {
        showDialog(new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.error_no_connection)
                    .setIcon(R.mipmap.ic_launcher));
    }

    public void showToolbarViews() {
        if (toolbar != null) toolbar.showToolbarViews();
    }

    public void stopLoaderTasks() {
        // cancel(true) may interrupt a running task; the field is nulled in every case.
        if (loaderTask != null && loaderTask.getStatus() != AsyncTask.Status.FINISHED) {
            loaderTask.cancel(true);
        }
        loaderTask = null;
    }

    public AlertDialog themeDialog(AlertDialog dialog) {
        // Buttons are read from openDialog, not from the argument, which is only returned; call it
        // while the dialog to theme is the tracked, shown one.
        Button positiveButton = openDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = openDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button neutralButton = openDialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        getThemeHelper().setDialogButtonsColor(positiveButton, negativeButton, neutralButton);
        return dialog;
    }

    public void visitChurchWebsite(View v) {
        String url = getChurch().getWebsite();
        // "VisitWebsite" is passed as the area id, so goUrl looks for a church area with that id
        // for title and browser choice.
        if (StringUtils.isNotBlank(url)) {
            goUrl(url, "VisitWebsite");
        }
    }

    private void checkLocationPermission(Runnable runAfterCheck, Runnable failureRunnable, int code) {
        // Coarse and fine location are requested together; the message ids line up with the
        // permissions by index.
        getPermissionsUtils().checkForPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{R.string.dialog_permissions_location_coarse_no_permission,
                                R.string.dialog_permissions_location_fine_no_permission},
                runAfterCheck, failureRunnable, code);
    }

    private PermissionsUtils getPermissionsUtils() {
        // One instance per activity, so results reach the same object that made the request.
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils(this);
        }
        return permissionsUtils;
    }

    private void restoreCurrentChurch(Intent intent) {
        // Picks the church from one of three sources: an alternate id uses storeChurchBackUp, a
        // church id uses restoreChurchBackup, and neither uses the app's current church.
        Church restoredChurch;
        String requestedId = intent.getStringExtra(LibApplication.XTRA_CHURCH_ALT_ID);
        if (StringUtils.isNotBlank(requestedId)) {
            restoredChurch = app.storeChurchBackUp();
        } else {
            requestedId = intent.getStringExtra(LibApplication.XTRA_CHURCH_ID);
            if (requestedId != null) {
                restoredChurch = app.restoreChurchBackup();
            } else {
                restoredChurch = app.getCurrentChurch();
                if (restoredChurch != null) requestedId = restoredChurch.getId();
            }
        }
        // load the church again when it is missing, a different one or not fully loaded
        if (restoredChurch == null ||
                (requestedId != null && !requestedId.equals(restoredChurch.getId()))
                || !restoredChurch.isLoaded()) {

            // With no requested id, a partly loaded church is reloaded under its own id.
            if (StringUtils.isBlank(requestedId)
                    && (restoredChurch != null && !restoredChurch.isLoaded()))  {
                // whack partially loaded church data
                requestedId = restoredChurch.getId();
            }
            if (StringUtils.isNotBlank(requestedId)) {
                // The app's current church is reused when it has the requested id and is fully
                // loaded; otherwise the church is created and loaded with -1.
                if (app.getCurrentChurch() != null
                        && app.getCurrentChurch().getId().equals(requestedId)
                        && app.getCurrentChurch().isLoaded()) {
                    // the current church is already the loaded one
                    restoredChurch = app.getCurrentChurch();
                } else {
                    restoredChurch = app.loadMainChurch(app.createChurch(requestedId), -1);
                }
            }
        }
        app.setCurrentChurch(restoredChurch);
        // A null church passes through applyChurch without effect, because isChurchChanged returns
        // false for null.
        applyChurch(restoredChurch);
    }

    public void addToolbarViews(View container, RelativeLayout.LayoutParams layoutParams) {
        // Ignored when the layout has no toolbar.
        if (toolbar != null)toolbar.addToolbarViews(container, layoutParams);
    }

    public void callChurch(View view) {
        // Needs a loaded church; "CallUs" is the action type passed on.
        Call.makeCall(this, getChurch().getPhone(), "CallUs", null);
    }

    /**
     * Bundle keys written by goUrl; SET_PAGE_TITLE is always false there.
     */
    private final static String WEB_URL_FIELD = "com.vallenor.library.fragment.WebBrowserFragment.ARG_URL";
    private final static String SET_PAGE_TITLE = "com.vallenor.library.fragment.WebBrowserFragment.SET_PAGE_TITLE";

    /**
     * Acts only on the tracked dialog: dismisses it if still showing and forgets it. onStop calls
     * this directly with openDialog to close any dialog left open.
     */
    private final DialogInterface.OnDismissListener dialogOnDismissListener =
            new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the tracked dialog is cleared, so dismissing a replaced dialog does not
                // forget a newer one; onStop passing a null openDialog does nothing.
                if (openDialog != null && openDialog == dialog) {
                    if (openDialog.isShowing()) openDialog.dismiss();
                    openDialog = null;
                }
            }
        };
}
