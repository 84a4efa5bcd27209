package com.vallenor.library.fragment.livestream;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.R;
import com.vallenor.library.model.LiveStreamChat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Instant;

public class LiveStreamTest extends ChurchAppTest {

    @Test
    public void theCountdownTurnsIntoTheVideoAtTheStart() throws Exception {
        openChurch();
        final LiveStreamVideoChatPlayerFragment live = openArea("livestream", null, LiveStreamVideoChatPlayerFragment.class);
        final View root = live.getView();
        final TextView countDown = root.findViewById(R.id.videoCountDown);
        waitFor(() -> countDown.isShown() && countDown.getText().length() > 0);

        // The stream the church starts one to two seconds from now.
        final long start = (System.currentTimeMillis() / 1000 + 2) * 1000;
        final LiveStreamChat soon = new LiveStreamChat(activity.getChurch()).decodeFromJSON(new JSONObject()
                .put("id", "soon").put("title", "Soon").put("talkJsChatId", "chat-soon")
                .put("startTime", Instant.ofEpochMilli(start).toString())
                .put("endTime", Instant.ofEpochMilli(start + 3600000).toString())
                .put("videoUrl", "http://localhost:" + server.port() + "/church/1/media/clip.mp4"));
        final MutableLiveData<LiveStreamChat> streams = ReflectionHelpers.getField(live.getArea(), "liveStreamChat");
        streams.setValue(soon);

        waitFor(() -> root.findViewById(R.id.videoPanel).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.videoCountDownPanel).getVisibility());
    }
}
