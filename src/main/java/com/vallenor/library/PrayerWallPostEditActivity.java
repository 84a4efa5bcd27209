/*
 * Sends a new prayer request to the church's prayer wall and closes with RESULT_OK once the server
 * has accepted it. The send button's click checks the three fields and then posts them on a
 * background thread. The result comes back on the UI thread: on success it shows a toast and
 * finishes, and on failure it turns the button back on so the user can try again.
 */
package com.vallenor.library;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.vallenor.library.util.StringUtils;

import java.io.IOException;

/**
 * Writes a new prayer request and posts it to the church's prayer wall. The result is RESULT_OK
 * once the server took it.
 */
public class PrayerWallPostEditActivity extends LibAbstractActivity implements View.OnClickListener {

    private EditText nameText;
    private EditText titleText;
    private EditText contentText;
    private View sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayerwall_post_edit);
        setTitle(R.string.menu_add_pray_request);
        nameText = findViewById(R.id.prayerwall_post_name);
        titleText = findViewById(R.id.prayerwall_post_title);
        contentText = findViewById(R.id.prayerwall_post_content);
        sendButton = findViewById(R.id.prayerwall_post_send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed but never checked, so it may be sent blank; only the title and
        // content are required.
        final String name = nameText.getText().toString().trim();
        final String title = titleText.getText().toString().trim();
        final String content = contentText.getText().toString().trim();
        if (StringUtils.isBlank(title) || StringUtils.isBlank(content)) {
            warningToast(R.string.prayerwall_post_empty);
            return;
        }
        // The request goes to the church this activity was opened for, or to the app's home church
        // when there is none.
        final String postChurchId = church != null ? church.getId() : app.getHomeChurchId();
        // Turning the button off stops a second tap from sending the same request twice while the
        // first is still running; only the failure branch turns it back on.
        sendButton.setEnabled(false);
        new Thread(new Runnable() {
            public void run() {
                boolean posted = false;
                try {
                    // This network call must stay off the main thread. Only an IOException counts
                    // as a failure, so the flag stays false in that case.
                    app.getPrayerWallUtils().postPrayRequest(postChurchId, name, title, content);
                    posted = true;
                } catch (IOException e) {
                    // told below
                }
                final boolean ok = posted;
                // Toasts, views and finish() must run on the UI thread, so the result is handed
                // back there.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (ok) {
                            infoToast(R.string.prayerwall_post_sent);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            sendButton.setEnabled(true);
                            errorToast(R.string.prayerwall_post_error);
                        }
                    }
                });
            }
        }).start();
    }
}
