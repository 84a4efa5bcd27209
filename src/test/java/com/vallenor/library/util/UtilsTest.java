/*
 * Checks that getRedirectUrl returns where a URL redirects to, and returns the given URL unchanged
 * when the request cannot be made.
 */
package com.vallenor.library.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsTest {
    @Test
    public void redirectUrlFollowsRedirectsAndFallsBackToTheGivenUrl() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/live", ex -> {
            ex.getResponseHeaders().add("Location", "/stream.m3u8");
            // A length of -1 sends no body; the Location is relative, yet the expected answer is
            // the absolute URL on the same host.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/stream.m3u8", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(base + "/stream.m3u8", Utils.getRedirectUrl(base + "/live"));
        } finally {
            server.stop(0);
        }
        // The connection to port 1 is expected to fail, so the given URL must come back as is.
        assertEquals("http://127.0.0.1:1/x", Utils.getRedirectUrl("http://127.0.0.1:1/x"));
    }
}
