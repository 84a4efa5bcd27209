/*
 * Drives one app process through two starts, then checks what the church server records under a
 * push token. The first start runs with the server stopped and must show the no-connection dialog;
 * the finally block restarts the server even if those checks fail. The second start must take the
 * server's base URL. After that, a new token, a favorites change, a badge clear and an ended
 * session must each reach the server.
 */
package com.vallenor.library.gcm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.MainActivity;
import com.vallenor.library.R;
import com.vallenor.library.UserSessionActivityCallback;
import com.vallenor.stubs.ChurchServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class PushServerTest extends ChurchAppTest {

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void startsWithTheServersSettingsAndKeepsThePushServerInformed() throws Exception {
        server.stop(); // the app is created while its server is down: the splash ends in the no-connectivity dialog
        try {
            startApp();
            // setup() runs create, start and resume, so the splash has acted before the dialog is
            // looked for.
            final ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
            final TextView message = waitFor(ShadowDialog::getLatestDialog).findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.error_no_connection), message.getText().toString());
            splash.pause().stop().destroy();
        } finally {
            // The base URL check below reads its port from this new instance, so the field must be
            // reassigned, not just restarted.
            server = ChurchServer.start();
        }
        openChurch(); // with the server back, a later start in the same process loads
        assertEquals("http://localhost:" + server.port() + "/", app.getConfig().getBaseUrl());

        // The platform's path is followed: the messaging service is created and handed a new
        // token, and the checks read only the newest post for it.
        Robolectric.setupService(GCMessagesListenerService.class).onNewToken("token-1");
        waitFor(() -> server.registered("token-1"));
        final List<Map<String, String>> posts = server.posts("token-1");
        assertEquals("1", posts.get(posts.size() - 1).get("churchId"));
        assertEquals(app.getDeviceUuid(), posts.get(posts.size() - 1).get("deviceId"));

        app.reportHomeOrFavoritesChanges();
        // The count must equal exactly 1, so a duplicate ping before the check also keeps the wait
        // from matching.
        waitFor(() -> server.pings("token-1") == 1);

        // A badge of 3 is set first so the clear has something to reset and the read after it
        // shows the drop to 0.
        app.newBadgeCountBroadcastMessage("1", 3);
        app.clearBadgetCount("1");
        waitFor(() -> "clearBadge".equals(last("token-1").get("action")));
        assertEquals(0, app.getBadgetCount("1"));

        final UserSessionActivityCallback session = new UserSessionActivityCallback(app);
        final Activity screen = Robolectric.buildActivity(Activity.class).get();
        // A start followed by a stop is the shortest session the callback sees; the server must
        // count one end for it.
        session.onActivityStarted(screen);
        session.onActivityStopped(screen);
        waitFor(() -> server.sessionEnds("token-1") == 1);
    }

    /**
     * With no posts, the index is -1 and get throws, so this is only called once posts are
     * expected.
     */
    private Map<String, String> last(String token) {
        final List<Map<String, String>> posts = server.posts(token);
        return posts.get(posts.size() - 1);
    }
}
