/*
 * Two single-thread executors split the work. dbExecutor inserts and deletes rows, and after each
 * insert hands the item to downloadExecutor, which fetches one file at a time and writes its own
 * status rows. The threads share only the cancelled set: delete adds a url, download checks it
 * before starting, before each buffer and before the final write, and update skips row writes
 * while the url is in it. enqueue takes the url out again, so a deleted item can be queued anew.
 */
package com.vallenor.library.downloadManager;

import android.util.Log;

import com.vallenor.library.LibApplication;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads media files one at a time with the app's HTTP client into DownloadItem.getLocalFile(),
 * keeping each DownloadItem row's status, size and progress up to date.
 */
public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();
    /**
     * Minimum gap between progress writes, so a download writes about two rows a second instead of
     * one per 16 KB buffer.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final LibApplication app;
    private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    // Urls deleted while queued or downloading; their download stops and writes nothing back.
    private final Set<String> cancelled = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Read by enqueue on the caller's thread, so a new church applies only to items queued
     * afterwards.
     */
    private String currentChurchId;

    public DownloadManager(LibApplication app, String churchId) {
        this.app = app;
        this.currentChurchId = churchId;
    }

    private DownloadItemDao getDao() {
        return app.getDatabase().downloadableItemDao();
    }

    /**
     * Clears the playing flag left from an earlier run. Not for the main thread.
     */
    public void resetPlayingItems() {
        getDao().resetPlayingItems();
    }

    public void setCurrentChurch(String churchId) {
        this.currentChurchId = churchId;
    }

    /**
     * Adds (or replaces) the row of the url for the current church as QUEUED and downloads it in
     * turn.
     */
    public void enqueue(String url, String areaId, String areaTitle, String itemId, String title) {
        final DownloadItem item = new DownloadItem(url, currentChurchId, areaId, areaTitle, itemId, title);
        item.setDownloadStatus(Status.QUEUED);
        cancelled.remove(url);
        dbExecutor.execute(() -> {
            getDao().insertAll(item);
            // Queued only after the insert, so update has a row to write to. The separate executor
            // keeps a long download from delaying inserts and deletes.
            downloadExecutor.execute(() -> download(item));
        });
    }

    /**
     * Deletes the given items, or, when none are given, every item of the area; files and rows.
     * A null area with no items deletes nothing.
     */
    public void delete(final String churchId, final String areaId, final DownloadItem... items) {
        dbExecutor.execute(() -> {
            DownloadItemDao dao = getDao();
            // Example: delete(c, "a1") loads every row of area a1 for church c, while delete(c,
            // null) gives an empty list, so nothing happens. Given items are used as they are and
            // the area is ignored.
            List<DownloadItem> list = items.length > 0 || areaId == null
                    ? Arrays.asList(items) : dao.getAllByArea(churchId, areaId);
            for (DownloadItem item : list) {
                // Marked before the file goes, so a running download stops at its next buffer,
                // removes its partial file and writes no row.
                cancelled.add(item.getUrl());
                File file = item.getLocalFile();
                if (file.exists() && !file.delete()) {
                    Log.w(TAG, "Could not delete " + file);
                }
            }
            dao.delete(list.toArray(new DownloadItem[0]));
        });
    }

    private void update(DownloadItem item, Status status) {
        item.setDownloadStatus(status);
        item.setLastUpdate(new Date());
        if (!cancelled.contains(item.getUrl())) {
            getDao().updateAll(item);
        }
    }

    /**
     * Blocking; runs on downloadExecutor. A non-2xx reply ends FAILED, with HTTP_NOT_FOUND for 404
     * and REQUEST_NOT_SUCCESSFUL otherwise. A cancel drops the partial file without a final write,
     * and a full read ends COMPLETED.
     */
    void download(DownloadItem item) {
        if (cancelled.contains(item.getUrl())) return;
        final File file = item.getLocalFile();
        update(item, Status.DOWNLOADING);
        Request request = new Request.Builder().url(item.getUrl()).build();
        try (Response response = app.getLoader().getHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                fail(item, response.code() == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL);
                return;
            }
            ResponseBody body = response.body();
            // OkHttp reports -1 when the length is unknown; the size is replaced by the real byte
            // count at the end.
            item.setSize(body.contentLength());
            long done = 0;
            long lastUpdate = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled.contains(item.getUrl())) break;
                    out.write(buffer, 0, read);
                    done += read;
                    if (System.currentTimeMillis() - lastUpdate > PROGRESS_INTERVAL_MS) {
                        lastUpdate = System.currentTimeMillis();
                        item.setDownloadedBytes(done);
                        update(item, Status.DOWNLOADING);
                    }
                }
            }
            // Also catches a cancel that came after the last buffer. The file is deleted here
            // because the output stream may have recreated it after delete removed it.
            if (cancelled.contains(item.getUrl())) {
                file.delete();
                return;
            }
            item.setDownloadedBytes(done);
            // Example: a body reporting -1 that streams 2,000,000 bytes ends with size and
            // downloadedBytes both 2,000,000.
            item.setSize(done);
            update(item, Status.COMPLETED);
        } catch (UnknownHostException e) {
            fail(item, Error.UNKNOWN_HOST);
        } catch (SocketTimeoutException e) {
            fail(item, Error.CONNECTION_TIMED_OUT);
        } catch (IOException e) {
            Log.w(TAG, "Download failed: " + item.getUrl(), e);
            // Chooses UNKNOWN_IO_ERROR when any file is at the path, even one left by an earlier
            // run, and FILE_NOT_CREATED when none is.
            fail(item, file.exists() ? Error.UNKNOWN_IO_ERROR : Error.FILE_NOT_CREATED);
        }
    }

    private void fail(DownloadItem item, Error error) {
        // Set before update, so the error code and the FAILED status go out in the same row write.
        item.setErrorCode(error.getValue());
        update(item, Status.FAILED);
    }
}
