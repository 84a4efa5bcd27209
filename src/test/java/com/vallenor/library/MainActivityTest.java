/*
 * Tests the splash MainActivity with ChurchServer running and the fixture's home church "1". After
 * its wait the splash starts ChurchActivity for that church, and a tap starts it at once. A pause
 * and resume does not shorten the wait, and a failed-init broadcast shows the no-connection
 * dialog. Each test takes started intents from the application shadow.
 */
package com.vallenor.library;

import static com.vallenor.library.ChurchFixture.app;
import static com.vallenor.library.ChurchFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenor.stubs.ChurchServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @BeforeClass
    public static void startServer() {
        ChurchServer.start();
    }

    @Before
    public void setUp() throws Exception {
        ChurchFixture.church("");
        // Polls up to 500 times, 20 ms apart, for async init; the result is not checked, so a test
        // may begin with init still pending.
        for (int i = 0; i < 500 && app().isAsyncInitializedSucessfully() == null; i++) Thread.sleep(20);
    }

    private Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheHomeChurch() throws Exception {
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        Intent started = null;
        // Alternates a 20 ms sleep with main-looper idling until an intent appears or about 2 s
        // have passed.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            idle();
            started = nextStarted();
        }
        assertNotNull(started);
        assertEquals(ChurchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra(LibApplication.XTRA_CHURCH_ID));
    }

    @Test
    public void tapSkipsTheWait() {
        MainActivity<?> splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The tap starts ChurchActivity even though the splash still reports itself not
        // initialised.
        splash.findViewById(R.id.splash_bg).performClick();
        assertFalse(splash.isInitialized());
        assertEquals(ChurchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pausedAndResumedSplashStillWaitsForItsDelay() {
        // the church and the finished init are counted; a pause and resume counts neither again
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class, launcher).create().start().resume();
        // After a pause and resume there is still no started intent, and the splash is still not
        // initialised.
        splash.pause().resume();
        assertFalse(splash.get().isInitialized());
        assertNull(nextStarted());
    }

    @Test
    public void failedInitShowsNoConnectivity() {
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // LocalBroadcastManager posts delivery to the main looper, so the idle below is what hands
        // the false result to the splash.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent(LibApplication.BROADCAST_INITIALIZED_ACTION)
                .putExtra(LibApplication.XTRA_INITIALIZED, false));
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app().getString(R.string.error_no_connection), message.getText().toString());
    }
}
