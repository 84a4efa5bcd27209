/*
 * Runs the app's download manager against a local JDK HTTP server, where one URL serves 100,000
 * bytes and the other has no handler and answers 404. The test polls the download table until each
 * row reaches the expected status, then checks the saved bytes and the error code. Finally it
 * deletes the church's "sermons" downloads and checks that both the row and the file are gone.
 */
package com.vallenor.library.downloadManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Status;
import com.vallenor.library.LibApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private DownloadItem waitFor(LibApplication app, String url, Status status) throws Exception {
        // Each read is submitted to a fresh single-thread executor and awaited, so the DAO call
        // never runs on the test thread.
        Callable<DownloadItem> read = () -> app.getDatabase().downloadableItemDao().getByUrl(url);
        for (int i = 0; i < 100; i++) {
            DownloadItem item = Executors.newSingleThreadExecutor().submit(read).get();
            // A null status waits for the row to disappear; otherwise it waits until the stored
            // status equals status.getValue(), trying up to 100 times 50 ms apart, about 5 s.
            if (status == null ? item == null : item != null && item.getDownloadStatus() == status.getValue()) return item;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + (status == null ? "deletion of the" : status) + " row for " + url);
    }

    @Test
    public void downloadsToTheItemFileAndRecordsStatus() throws Exception {
        final byte[] audio = new byte[100_000];
        // Bytes cycle 0 to 255 and then wrap, so a shifted or truncated copy fails
        // assertArrayEquals.
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) i;
        // Port 0 lets the OS choose a free port, which is read back when base is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/talk.mp3", ex -> {
            ex.sendResponseHeaders(200, audio.length);
            ex.getResponseBody().write(audio);
            ex.close();
        });
        server.start();
        try {
            LibApplication app = (LibApplication) RuntimeEnvironment.getApplication();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            app.getDownloadManager().enqueue(base + "/talk.mp3", "sermons", "Sermons", "42", "Easter");
            // No context is registered for this path, so the server answers 404, recorded as
            // HTTP_NOT_FOUND.
            app.getDownloadManager().enqueue(base + "/missing.mp3", "sermons", "Sermons", "43", "Lent");

            DownloadItem done = waitFor(app, base + "/talk.mp3", Status.COMPLETED);
            assertEquals(audio.length, done.getSize());
            assertArrayEquals(audio, Files.readAllBytes(done.getLocalFile().toPath()));
            DownloadItem failed = waitFor(app, base + "/missing.mp3", Status.FAILED);
            assertEquals(Error.HTTP_NOT_FOUND.getValue(), failed.getErrorCode());

            // Deletion is by church id and area id; the wait for a null row and the file check
            // confirm both are removed.
            app.getDownloadManager().delete(done.getChurchId(), "sermons");
            waitFor(app, base + "/talk.mp3", null);
            assertFalse(done.getLocalFile().exists());
        } finally {
            // Stopped in finally, so a failed wait does not leave the server running.
            server.stop(0);
        }
    }
}
