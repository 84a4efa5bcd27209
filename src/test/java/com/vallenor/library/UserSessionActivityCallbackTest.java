package com.vallenor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.vallenor.library.gcm.GCMSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserSessionActivityCallbackTest {
    @Test
    public void newTokenIsRegisteredAndSessionEndIsReported() throws Exception {
        final BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/push", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                posts.add(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            LibApplication app = (LibApplication) RuntimeEnvironment.getApplication();
            while (app.isAsyncInitializedSucessfully() == null) Thread.sleep(20);
            app.getConfig().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");

            GCMSession.onRegisterComplete(app, "token-1");
            assertEquals("token-1", GCMSession.getRegistrationToken(app));
            String register = Executors.newSingleThreadExecutor()
                    .submit(() -> app.getGcmServerUtilities().getServerRegisterMessage("token-1")).get();
            assertEquals(register, posts.poll(5, TimeUnit.SECONDS));

            UserSessionActivityCallback callback = new UserSessionActivityCallback(app);
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            callback.onActivityStarted(activity);
            assertEquals(1, callback.getActivityCount());
            callback.onActivityStopped(activity);
            String end = posts.poll(5, TimeUnit.SECONDS);
            assertTrue(end, end != null && end.contains("token-1"));
        } finally {
            server.stop(0);
        }
    }
}
