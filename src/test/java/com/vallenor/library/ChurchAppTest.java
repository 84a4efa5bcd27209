/*
 * Abstract base for end-to-end tests that open the app against ChurchServer, which is started once
 * per class. startApp binds the app's BackgroundAudioService into the shadow application.
 * openChurch runs the splash and follows its intent into ChurchActivity, and openArea and
 * chooseFromMenu then move to a screen. Every wait goes through waitFor, which advances the main
 * looper's clock and also sleeps in real time so background threads can progress. Subclasses call
 * startApp or openChurch themselves; controller and activity are set only by openChurch.
 */
package com.vallenor.library;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media.MediaBrowserServiceCompat;

import com.vallenor.stubs.ChurchServer;
import com.vallenor.stubs.MediaSessionBridge;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Opens the app as a user does, against the stand-in church server: splash, then the home
 * church, then an area from its menu. The JDK's own TLS serves and reads the server's https.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = MediaSessionBridge.Controllers.class)
public abstract class ChurchAppTest {
    protected static ChurchServer server;
    protected LibApplication app;
    protected ActivityController<ChurchActivity> controller;
    protected ChurchActivity activity;

    @BeforeClass
    public static void startServer() {
        server = ChurchServer.start();
    }

    /**
     * Each test is a new install: the database that an earlier test opened (a campus set up, say)
     * is not kept.
     */
    @Before
    public void newDatabase() throws Exception {
        // Sets AppDatabase's private static field "instance" to null by reflection; if that field
        // is renamed, every test fails here with NoSuchFieldException.
        final Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The app process with its audio service: as on the device, the app's media browser binds to it.
     */
    protected void startApp() {
        app = (LibApplication) RuntimeEnvironment.getApplication();
        MediaSessionBridge.install(app);
        final BackgroundAudioService audio = Robolectric.setupService(BackgroundAudioService.class);
        // Registers the binder from onBind for the service's component, so a bindService to
        // BackgroundAudioService from the app receives this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundAudioService.class),
                audio.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    protected ChurchActivity openChurch() {
        startApp();
        // MainActivity started with no intent is the splash; waitFor returns the first intent it
        // starts, and that intent launches the church screen.
        final MainActivity<?> main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return openChurch(waitFor(() -> shadowOf(main).getNextStartedActivity()));
    }

    protected ChurchActivity openChurch(Intent intent) {
        controller = Robolectric.buildActivity(ChurchActivity.class, intent).setup();
        activity = controller.get();
        // Setup alone does not finish the job: this waits until the activity has a church and that
        // church reports itself loaded.
        waitFor(() -> activity.getChurch() != null && activity.getChurch().isLoaded());
        return activity;
    }

    /**
     * Shows the area of the type and returns its fragment of the class once it is on screen.
     */
    protected <F extends Fragment> F openArea(String type, Bundle extras, Class<F> fragmentClass) {
        // The wait returns the first added fragment of the class whose view exists, searching
        // nested fragments too.
        activity.selectArea(activity.getChurch().getAreaByType(type), extras);
        return waitFor(() -> find(activity.getSupportFragmentManager(), fragmentClass));
    }

    /**
     * Taps the bottom menu's button of the title, or picks the title from its "More" list.
     */
    protected void chooseFromMenu(String title) {
        final View menu = activity.findViewById(R.id.bottom_menu);
        final ArrayList<View> buttons = new ArrayList<>();
        menu.findViewsWithText(buttons, title, View.FIND_VIEWS_WITH_TEXT);
        // A direct button wins; otherwise the item is taken from the "More" popup.
        if (!buttons.isEmpty()) {
            buttons.get(0).performClick();
            return;
        }
        // buttons is still empty here, so index 0 is the More button; if neither is found, get(0)
        // throws IndexOutOfBoundsException.
        menu.findViewsWithText(buttons, activity.getString(R.string.menu_more), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        final PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < more.getMenu().size(); i++) {
            // The listener is invoked directly for each item whose title matches, so duplicate
            // titles are each clicked.
            if (title.equals(more.getMenu().getItem(i).getTitle().toString()))
                shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().getItem(i));
        }
    }

    /**
     * Depth-first over added fragments: a match whose view is not yet created is passed over, but
     * its children are still searched. It returns null when nothing matches, which waitFor treats
     * as not ready.
     */
    protected static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded()) continue;
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
            final F child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Runs the main looper until the value is there (not null, not false).
     */
    protected static <T> T waitFor(Supplier<T> value) {
        // Up to 200 rounds of 50 ms of looper time plus a 50 ms real sleep, so about 10 s of wall
        // clock pass before the timeout.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            final T v = value.get();
            // Boolean.FALSE counts as not ready, so a supplier can be a condition as well as a
            // value; any other non-null value is returned.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
