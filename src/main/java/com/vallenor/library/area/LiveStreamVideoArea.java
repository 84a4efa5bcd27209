/*
 * Loads the live stream feed on a background thread and publishes the stream to show through
 * LiveData. Each getLiveStreamChat call starts a new thread that reloads page 0, picks a stream
 * and posts it; every call returns the same LiveData object. directId is read when the loop runs,
 * so set it before calling getLiveStreamChat.
 */
package com.vallenor.library.area;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.livestream.LiveStreamVideoChatPlayerFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.LiveStreamChat;

import org.w3c.dom.Element;

import java.text.ParseException;
import java.util.Date;

/**
 * The live stream with its chat. Its feed lists the scheduled streams; the screen shows the one
 * named by its direct id, else the first that has not ended.
 */
public class LiveStreamVideoArea extends AbstractFeedArea<LiveStreamChat, LiveStreamVideoChatPlayerFragment>
        implements AbstractArea.FragmentProviderArea {

    private static final String TAG = LiveStreamVideoArea.class.getSimpleName();

    /**
     * Shared by all loads: each thread's postValue replaces the last, so when loads overlap the
     * one that finishes last wins.
     */
    private final MutableLiveData<LiveStreamChat> liveStreamChat = new MutableLiveData<>();
    private String directId;

    public LiveStreamVideoArea(Church church) {
        super(church);
    }

    public LiveStreamVideoArea(Church church, String feedPath) {
        super(church, feedPath);
    }

    @Override
    protected LiveStreamChat createEntry(Element element) throws ParseException {
        return ((LiveStreamChat) new LiveStreamChat(church).decode(element)).decodeFromXML(element);
    }

    public void setDirectId(String directId) {
        this.directId = directId;
    }

    /**
     * Each call reloads the feed in the background, then posts the stream (null when there is
     * none).
     */
    public LiveData<LiveStreamChat> getLiveStreamChat() {
        new Thread(new Runnable() {
            public void run() {
                LiveStreamChat found = null;
                try {
                    loadEntries(0);
                    final Date now = new Date();
                    for (LiveStreamChat chat : getEntries()) {
                        // With a direct id, only the id is matched, even for a stream that has
                        // ended. Otherwise the first stream with no final end time, or one later
                        // than now, is taken: a stream ending in an hour matches, one that ended
                        // an hour ago does not.
                        if (directId != null ? directId.equals(chat.getId())
                                : chat.getFinalEndTime() == null || chat.getFinalEndTime().after(now)) {
                            found = chat;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Error loading the live streams of " + getId(), e);
                }
                // Posted after a failure too, so observers get null rather than waiting.
                liveStreamChat.postValue(found);
            }
        }).start();
        return liveStreamChat;
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return LiveStreamVideoChatPlayerFragment.newInstance(null);
    }
}
