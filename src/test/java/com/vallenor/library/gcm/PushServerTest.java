package com.vallenor.library.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.UserSessionActivityCallback;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class PushServerTest extends ChurchAppTest {

    @Test
    public void startsWithTheServersSettingsAndKeepsThePushServerInformed() throws Exception {
        startApp();
        assertTrue(waitFor(() -> app.isAsyncInitializedSucessfully()));
        assertEquals("http://localhost:" + server.port() + "/", app.getConfig().getBaseUrl());

        Robolectric.setupService(GCMessagesListenerService.class).onNewToken("token-1");
        waitFor(() -> server.registered("token-1"));
        final List<Map<String, String>> posts = server.posts("token-1");
        assertEquals("1", posts.get(posts.size() - 1).get("churchId"));
        assertEquals(app.getDeviceId_2(), posts.get(posts.size() - 1).get("deviceId"));

        app.reportHomeOrFavoritesChanges();
        waitFor(() -> server.pings("token-1") == 1);

        app.newBadgeCountBroadcastMessage("1", 3);
        app.clearBadgetCount("1");
        waitFor(() -> "clearBadge".equals(last("token-1").get("action")));
        assertEquals(0, app.getBadgetCount("1"));

        final UserSessionActivityCallback session = new UserSessionActivityCallback(app);
        final Activity screen = Robolectric.buildActivity(Activity.class).get();
        session.onActivityStarted(screen);
        session.onActivityStopped(screen);
        waitFor(() -> server.sessionEnds("token-1") == 1);
    }

    private Map<String, String> last(String token) {
        final List<Map<String, String>> posts = server.posts(token);
        return posts.get(posts.size() - 1);
    }
}
