/*
 * Robolectric tests of the church screen, built on ChurchFixture's loaded church "1". Each test
 * starts ChurchActivity for that church and lets the main looper run. It then checks which area
 * fragment sits in the content frame, or which intent the activity asked to start next. start
 * passes extra church attributes into the fixture, so one helper covers the menu styles, offline
 * mode and map coordinates. nextStarted takes queued intents from the application shadow one at a
 * time, so tests read them in the order the activity started them. Permissions, installed apps and
 * share targets are set on the shadow package manager before the action that needs them.
 */
package com.vallenor.library;

import static com.vallenor.library.ChurchFixture.app;
import static com.vallenor.library.ChurchFixture.idle;
import static com.vallenor.library.ChurchFixture.xml;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.vallenor.library.externalapps.ExternalApp;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.BlogEntry;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.ClickTarget.GOTOITEMTYPE;
import com.vallenor.library.util.PermissionsUtils;
import com.vallenor.library.util.ShareHelper;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChurchActivityTest {

    /**
     * Builds the launch intent that carries the church id under XTRA_CHURCH_ID; the fixture only
     * builds church "1", and id "2" is used below for a change of home church.
     */
    private static Intent churchIntent(String id) {
        return new Intent(app(), ChurchActivity.class).putExtra(LibApplication.XTRA_CHURCH_ID, id);
    }

    /**
     * The church is set up as the app's current church before the activity is built, so it is in
     * place during setup; the idle then lets posted main-looper work finish before the test looks
     * at the screen.
     */
    private static ChurchActivity start(String infoAttributes) throws Exception {
        ChurchFixture.church(infoAttributes);
        ChurchActivity activity = Robolectric.buildActivity(ChurchActivity.class, churchIntent("1")).setup().get();
        idle();
        return activity;
    }

    /**
     * Idles first so a fragment change queued by a click has been carried out; the content frame
     * must hold an AbstractFragment, or the cast throws ClassCastException.
     */
    private static String shownAreaId(ChurchActivity activity) {
        idle();
        return ((AbstractFragment<?, ?>) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getArea().getId();
    }

    /**
     * Each call removes and returns the next queued started intent, or null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Item id, area type and image are null, and the external-browser flag is false, so the cases
     * below differ only in type, URL and area id.
     */
    private static ClickTarget target(GOTOITEMTYPE type, String url, String areaId) {
        return new ClickTarget() {
            public GOTOITEMTYPE getGotoItemType() { return type; }
            public String getGotoItemId() { return null; }
            public String getGotoUrl() { return url; }
            public String getAreaId() { return areaId; }
            public String getAreaType() { return null; }
            public String getTitle() { return "Link"; }
            public String getImageURL() { return null; }
            public boolean isUseExternalBrowser() { return false; }
        };
    }

    @Test
    public void menuSelectionShowsTheArea() throws Exception {
        // Each menu style gets a fresh activity over a rebuilt church; the same click on the
        // "Events" item must show the "events" area and set both the current area's title and the
        // toolbar title.
        for (String menu : new String[]{"BOTTOM_MENU", "AREAS_DRAWER", "TUTORIAL_DRAWER"}) {
            ChurchActivity activity = start("menuType='" + menu + "'");
            assertEquals("home", shownAreaId(activity));
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            // Only the tutorial drawer starts open; the null check makes a layout with no
            // drawer_layout count as closed. The menu name is the assertion message, so a failure
            // says which style broke.
            assertEquals(menu, menu.equals("TUTORIAL_DRAWER"), drawer != null && drawer.isDrawerOpen(GravityCompat.START));
            ArrayList<View> items = new ArrayList<>();
            // The bottom menu and the two drawer styles hold their items in different containers,
            // so the view searched for the "Events" text depends on the style.
            View menuView = activity.findViewById(menu.equals("BOTTOM_MENU") ? R.id.bottom_menu : R.id.left_drawer);
            menuView.findViewsWithText(items, "Events", View.FIND_VIEWS_WITH_TEXT);
            items.get(0).performClick();
            assertEquals(menu, "events", shownAreaId(activity));
            assertEquals("Events", activity.getCurrentArea().getTitle());
            assertEquals(menu, "Events", String.valueOf(activity.getToolbar().getTitle()));
        }
    }

    @Test
    public void offlineChurchShowsOnlyItsContacts() throws Exception {
        // With online='false' the activity starts OfflineActivity; that intent is then used to
        // build the offline screen directly.
        start("online='false'");
        Intent offline = nextStarted();
        assertEquals(OfflineActivity.class.getName(), offline.getComponent().getClassName());
        OfflineActivity screen = Robolectric.buildActivity(OfflineActivity.class, offline).setup().get();
        // The fixture church has an email and a website but no phone or Twitter handle, so only
        // those two buttons show.
        assertEquals(View.GONE, screen.findViewById(R.id.phone_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.twitter_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.email_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_button).getVisibility());
    }

    @Test
    public void clickTargetsRoute() throws Exception {
        ChurchActivity activity = start("");
        // An Area target swaps the fragment in place rather than starting an activity.
        activity.handleClick(target(GOTOITEMTYPE.Area, null, "events"), false);
        assertEquals("events", shownAreaId(activity));

        // A WebUrl with no area id opens in the app's own browser activity, with the URL passed in
        // XTRA_URL.
        activity.handleClick(target(GOTOITEMTYPE.WebUrl, "https://grace.test/news", null), false);
        Intent browser = nextStarted();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://grace.test/news", browser.getStringExtra(WebBrowserActivity.XTRA_URL));

        // The same type, pointed at the "shop" area that the fixture marks external='true', goes
        // out as a plain ACTION_VIEW instead.
        activity.handleClick(target(GOTOITEMTYPE.WebUrl, "https://shop.grace.test/cart", "shop"), false);
        Intent external = nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://shop.grace.test/cart", external.getDataString());

        // Email, phone and SMS targets become mailto:, tel: and smsto: data URIs built from the
        // target's URL value.
        activity.handleClick(target(GOTOITEMTYPE.Email, "office@grace.test", null), false);
        assertEquals("mailto:office@grace.test", nextStarted().getDataString());

        // CALL_PHONE is granted first, so the phone target leads straight to ACTION_CALL rather
        // than to a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.handleClick(target(GOTOITEMTYPE.PhoneNumber, "5550100", null), false);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());

        activity.handleClick(target(GOTOITEMTYPE.SMSNumber, "5550100", null), false);
        assertEquals("smsto:5550100", nextStarted().getDataString());

        // an app that is not installed, with no message from its JSON or the church: the store prompt shows
        activity.getChurch().addExternalApp(ExternalApp.parseJSON(activity.getChurch(), new JSONObject(
                "{'id':'reader','appName':'Bible Reader','appScheme':'biblereader://','androidAppPackage':'org.example.biblereader'}")));
        // The URL's scheme matches the registered app's appScheme, and its package is not
        // installed in the shadow package manager, so a dialog with a Download button is shown.
        activity.handleClick(target(GOTOITEMTYPE.ExternalApp, "biblereader://john/3", null), false);
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        assertEquals("Download", store.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void locationRunsTheActionOnceBothPermissionsAreGranted() throws Exception {
        ChurchActivity activity = start("");
        // The two permissions are requested together, coarse first, and assertArrayEquals checks
        // that order.
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // A one-element array lets the lambdas count runs.
        int[] runs = {0};

        // approximate location only is not enough
        activity.checkLocationPermission(() -> runs[0]++);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(location, asked.requestedPermissions);
        // Coarse granted but fine denied: the action must not run.
        activity.onRequestPermissionsResult(asked.requestCode, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, runs[0]);

        // precise location was refused before: nothing is asked for until its reason is accepted
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.checkLocationPermission(() -> runs[0]++);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // Of the two actions passed in, the count of 1 shows only one runs once both permissions
        // come back granted under REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
        activity.onRequestPermissionsResult(PermissionsUtils.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, runs[0]);
    }

    @Test
    public void directionsGoToTheMapApp() throws Exception {
        // The church info attributes supply the coordinates that end up in the geo URI.
        ChurchActivity activity = start("latitude='39.78' longitude='-89.65'");
        // A map app is registered with an ACTION_VIEW filter for geo: URIs, so the map screen
        // finds a handler for its intent.
        ComponentName maps = new ComponentName("org.example.maps", "org.example.maps.Map");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, geo);

        // openChurchDirectionMap starts ChurchMapActivity; once set up, that activity starts the
        // geo intent and finishes itself.
        activity.openChurchDirectionMap(null);
        ChurchMapActivity map = Robolectric.buildActivity(ChurchMapActivity.class, nextStarted()).setup().get();
        // The URI starts with latitude,longitude and carries a query after q=.
        assertTrue(nextStarted().getDataString().startsWith("geo:39.78,-89.65?q="));
        assertTrue(map.isFinishing());
    }

    @Test
    public void newIntentForAnotherChurchMakesItHome() throws Exception {
        // Only create() is run here, so no looper work for church "1" is waited on before the new
        // intent arrives.
        ChurchFixture.church("");
        ActivityController<ChurchActivity> controller = Robolectric.buildActivity(ChurchActivity.class, churchIntent("1")).create();
        // An intent for church "2" makes it the home church, relaunches ChurchActivity with that
        // id and finishes this instance.
        controller.newIntent(churchIntent("2"));
        assertEquals("2", app().getHomeChurchId());
        assertEquals("2", nextStarted().getStringExtra(LibApplication.XTRA_CHURCH_ID));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void sharedEntryCarriesTitleAndLink() throws Exception {
        ChurchActivity activity = start("");
        // A single share target is registered for UTF-8 plain-text ACTION_SEND, so position 0 of
        // the resolver grid is that app.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.example.notes";
        app.activityInfo.name = "org.example.notes.Share";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "org.example.notes";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain; charset=utf-8"), app);
        BlogEntry entry = new BlogEntry(activity.getChurch());
        entry.decode(xml("<entry id='b1' title='Sunday notes' summary='Bring a friend' url='https://grace.test/blog/1'/>"));

        activity.shareEntry(entry);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.resolver_grid);
        // Clicking grid item 0 starts the send intent aimed at the one registered app.
        grid.performItemClick(null, 0, 0);
        String text = String.valueOf(nextStarted().getCharSequenceExtra(Intent.EXTRA_TEXT));
        // Title and link must both appear in the text; the summary is not checked here.
        assertTrue(text, text.contains("Sunday notes") && text.contains("https://grace.test/blog/1"));

        BlogEntry bare = new BlogEntry(activity.getChurch()); // absent parts are left out
        bare.decode(xml("<entry id='b2' title='Walking in light'/>"));
        activity.shareEntry(bare);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.resolver_grid)).performItemClick(null, 0, 0);
        // With only a title present, the text is exactly the title, with no separators left over.
        assertEquals("Walking in light", String.valueOf(nextStarted().getCharSequenceExtra(Intent.EXTRA_TEXT)));

        // an empty HTML body is not shown: an app that also takes HTML gets the plain text
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), app);
        // The empty string is the HTML body; although the app now also accepts text/html, the text
        // extra is the plain summary.
        new ShareHelper(activity, R.string.text_share_us_title, "Sunday notes", "Bring a friend", "", null, null).share();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.resolver_grid)).performItemClick(null, 0, 0);
        assertEquals("Bring a friend", String.valueOf(nextStarted().getCharSequenceExtra(Intent.EXTRA_TEXT)));
    }
}
