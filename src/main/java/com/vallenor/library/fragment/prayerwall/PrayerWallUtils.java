/*
 * Talks to the church server's prayer wall. It sends a commit for a post, reads back the post's
 * commit list to count it and records the commit in the local database. It also posts new prayer
 * requests. The click listeners it builds run the blocking commit on a new thread and come back on
 * the UI thread, where they update the request and report to a CommitToPrayResult.
 */
package com.vallenor.library.fragment.prayerwall;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.PrayRequest;
import com.vallenor.library.util.IOUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Commit-to-pray and new prayer requests, posted to the church server; committed posts are
 * remembered in the CommittedPrayerWallPost table.
 */
public class PrayerWallUtils {

    public interface CommitToPrayResult {
        void sucess(int countVal);

        void error();
    }

    private final LibApplication app;

    public PrayerWallUtils(LibApplication app) {
        this.app = app;
    }

    private String getPrayerWallUrl(String churchId, String path) {
        // The church id goes in unencoded; callers pass an already encoded path.
        return app.getConfig().getBaseUrl() + "store/church/" + churchId + "/prayerwall/" + path;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Null is sent as an empty value; UTF-8 form encoding turns spaces into "+".
        return URLEncoder.encode(value != null ? value : "", "UTF-8");
    }

    public View.OnClickListener getAlreadyCommittedOnClickListener(final LibAbstractActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.infoToast(R.string.prayerwall_already_committed);
            }
        };
    }

    /**
     * A click commits off the main thread; the result (the post's commit count) is told on the
     * main thread, if the fragment is still live.
     */
    public View.OnClickListener getCommitToPrayClickListener(final LibAbstractActivity activity, final Fragment fragment,
                                                             final PrayRequest request, final CommitToPrayResult result) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the commit runs, so repeated taps can't send more commits.
                v.setEnabled(false);
                new Thread(new Runnable() {
                    public void run() {
                        // -1 stands for failure; any count of 0 or more is a success.
                        int count = -1;
                        try {
                            count = commitToPray(request.getChurch().getId(), request.getId());
                        } catch (IOException | JSONException ex) {
                            // reported below
                        }
                        final int countVal = count;
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                v.setEnabled(true);
                                // The request is marked committed even when the fragment is gone,
                                // so the model keeps the commit.
                                if (countVal >= 0) request.setAlreadyCommited(true);
                                // Callbacks and the error toast are skipped once the fragment is
                                // no longer live.
                                if (!AbstractFragment.isLiveFragment(activity, fragment)) return;
                                if (countVal >= 0) {
                                    result.sucess(countVal);
                                } else {
                                    activity.errorToast(R.string.prayerwall_commit_error);
                                    result.error();
                                }
                            }
                        });
                    }
                }).start();
            }
        };
    }

    /**
     * Blocking. Adds this device's commit to the post's commit list on the server, remembers the
     * post as committed and returns the length of the list.
     */
    int commitToPray(String churchId, String postId) throws IOException, JSONException {
        String url = getPrayerWallUrl(churchId, encode(postId) + "/commits");
        // If the post throws, nothing is read or stored.
        IOUtils.post(url, "deviceId=" + encode(app.getDeviceUuid()));
        // The count is the length of the JSON array the loader returns for the same commits URL.
        int count = new JSONArray(app.getLoader().getCachedString(url, true)).length();
        // The row is written only after the server calls succeed.
        app.getDatabase().committedPrayerWallPostDao().insertAll(new CommittedPrayerWallPost(postId, churchId, 1));
        return count;
    }

    /**
     * Blocking. Posts a new prayer request to the church's prayer wall.
     */
    public void postPrayRequest(String churchId, String name, String title, String content) throws IOException {
        // Each field is form encoded, and a null field is sent empty.
        String body = "name=" + encode(name) + "&title=" + encode(title) + "&content=" + encode(content)
                + "&deviceId=" + encode(app.getDeviceUuid());
        IOUtils.post(getPrayerWallUrl(churchId, "posts"), body);
    }
}
