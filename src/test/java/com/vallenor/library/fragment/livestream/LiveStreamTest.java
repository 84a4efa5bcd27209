/*
 * Robolectric tests of the live stream area's countdown. countingDown opens the church and the
 * livestream area and waits for the countdown text to show. Each test then reaches the area's
 * liveStreamChat LiveData by reflection and sets a stream built by stream(), or null, as a reload
 * would deliver it. The first test checks that a stream starting within seconds swaps the
 * countdown panel for the video panel. The second checks that a missing stream shows the no-video
 * panel and clears the countdown timer field, and that the profile dialog still saves a chat name.
 */
package com.vallenor.library.fragment.livestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.R;
import com.vallenor.library.model.LiveStreamChat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Instant;

public class LiveStreamTest extends ChurchAppTest {

    @Test
    public void theCountdownTurnsIntoTheVideoAtTheStart() throws Exception {
        final LiveStreamVideoChatPlayerFragment live = countingDown();
        final View root = live.getView();

        // The stream the church starts one to two seconds from now.
        final MutableLiveData<LiveStreamChat> streams = ReflectionHelpers.getField(live.getArea(), "liveStreamChat");
        // The current time is cut down to a whole second before two seconds are added, so the
        // start lands 1 to 2 s ahead: at 10,300 ms it becomes 12,000 ms, which is 1.7 s away.
        streams.setValue(stream("soon", (System.currentTimeMillis() / 1000 + 2) * 1000));

        waitFor(() -> root.findViewById(R.id.videoPanel).getVisibility() == View.VISIBLE);
        // Checked as GONE, so the countdown panel takes no space at all once the video panel is
        // visible.
        assertEquals(View.GONE, root.findViewById(R.id.videoCountDownPanel).getVisibility());

        // One shown in its last second (here half a second or more before it) counts down at once, not holding the
        // screen until the start, then plays.
        waitFor(() -> System.currentTimeMillis() % 1000 < 500);
        // After the wait the clock is in the first half of its second, so the next whole second is
        // 0.5 to 1 s away: at 10,200 ms the start is 11,000 ms, which is 0.8 s off.
        streams.setValue(stream("last", (System.currentTimeMillis() / 1000 + 1) * 1000));
        // Asserted straight after setValue with no wait, so the countdown must show as soon as the
        // stream is delivered.
        assertEquals(View.VISIBLE, root.findViewById(R.id.videoCountDownPanel).getVisibility());
        waitFor(() -> root.findViewById(R.id.videoPanel).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aStreamThatIsGoneEndsTheCountdownAndAChatNameCanStillBeSaved() {
        final LiveStreamVideoChatPlayerFragment live = countingDown();
        final View root = live.getView();

        // A reload that finds no stream (or fails) delivers null: the countdown's timer stops with it.
        final MutableLiveData<LiveStreamChat> streams = ReflectionHelpers.getField(live.getArea(), "liveStreamChat");
        streams.setValue(null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.noVideoPanel).getVisibility());
        // The field is read by reflection; null means the countdown's timer was dropped, not
        // merely hidden.
        assertNull(ReflectionHelpers.getField(live, "mVideoCountTimeout"));

        shadowOf(activity).clickMenuItem(R.id.menu_user_profile);
        // The menu click may show the dialog later, so it is awaited; waitFor returns it once it
        // is the latest dialog and showing.
        final AlertDialog profile = (AlertDialog) waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ((EditText) profile.findViewById(R.id.username)).setText("Ann");
        profile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The name may be stored after the click returns, so the settings key
        // PREFS_PROFILE_USER_NAME is polled rather than read once.
        waitFor(() -> "Ann".equals(app.getSettings().getString("PREFS_PROFILE_USER_NAME", null)));
        // With no stream set, the no-chat panel is what stays visible after the name is saved.
        assertEquals(View.VISIBLE, root.findViewById(R.id.noChatPanel).getVisibility());
    }

    /** The live stream area, counting down to the sample stream. */
    private LiveStreamVideoChatPlayerFragment countingDown() {
        openChurch();
        final LiveStreamVideoChatPlayerFragment live = openArea("livestream", null, LiveStreamVideoChatPlayerFragment.class);
        final TextView countDown = live.getView().findViewById(R.id.videoCountDown);
        // Waiting for shown, non-empty countdown text makes sure the sample stream has loaded and
        // its countdown has started before a test replaces the stream.
        waitFor(() -> countDown.isShown() && countDown.getText().length() > 0);
        return live;
    }

    private LiveStreamChat stream(String id, long start) throws Exception {
        // Builds the stream through the app's own JSON decoder. Start and end are ISO-8601
        // instants from Instant.toString, with the end one hour (3,600,000 ms) after the start.
        // The chat id is "chat-" plus the id, and the video URL points at clip.mp4 on the local
        // server's port.
        return new LiveStreamChat(activity.getChurch()).decodeFromJSON(new JSONObject()
                .put("id", id).put("title", id).put("talkJsChatId", "chat-" + id)
                .put("startTime", Instant.ofEpochMilli(start).toString())
                .put("endTime", Instant.ofEpochMilli(start + 3600000).toString())
                .put("videoUrl", "http://localhost:" + server.port() + "/church/1/media/clip.mp4"));
    }
}
