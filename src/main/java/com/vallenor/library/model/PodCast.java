/*
 * Models a podcast entry, adding an audio URL and an author name to RecentEntry, read from the
 * element's audio and author attributes. playAudio looks up the saved download record for that URL
 * on a worker thread. It then builds a MediaPlayerHelper on the activity's UI thread and starts
 * playback once the helper connects to the audio service. The Parcel constructor and writeToParcel
 * keep the two extra strings in the same order after the parent's fields.
 */
package com.vallenor.library.model;

import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.MediaPlayerHelper;
import com.vallenor.library.downloadManager.DownloadItem;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * A sermon or talk: its audio file and its speaker.
 */
public class PodCast extends RecentEntry {

    private String audioURL;
    private String authorName;

    public PodCast(Church church) {
        super(church);
    }

    protected PodCast(Parcel in) {
        super(in);
        // Must match writeToParcel: audio URL first, then author, both after RecentEntry's data.
        audioURL = in.readString();
        authorName = in.readString();
    }

    public static final Creator<PodCast> CREATOR = new Creator<PodCast>() {
        @Override
        public PodCast createFromParcel(Parcel in) {
            return new PodCast(in);
        }

        @Override
        public PodCast[] newArray(int size) {
            return new PodCast[size];
        }
    };

    @Override
    public PodCast decode(Element element) throws ParseException {
        super.decode(element);
        // Blank or missing attributes become null through the shared attribute helper.
        audioURL = attribute(element, "audio");
        authorName = attribute(element, "author");
        return this;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Hands the podcast to the background audio service once connected to it, at normal speed,
     * from where its download was last left when that play is in progress, else from the start.
     */
    public void playAudio(final ChurchActivity activity) {
        final LibApplication app = LibApplication.getInstance();
        // The database lookup runs on a new thread so the calling UI thread doesn't wait on it;
        // each call starts its own thread.
        new Thread(new Runnable() {
            public void run() {
                final DownloadItem item = app.getDatabase().downloadableItemDao().getByUrl(audioURL);
                // Example: a saved item whose play is in progress with playProgress 95000 resumes
                // at 95000; with no saved item, or one not in progress, playback starts at 0.
                final long position = item != null && item.isPlayInProgress() ? item.playProgress : 0L;
                // The helper is built and connected on the UI thread, after the lookup has
                // finished.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // A one-element array lets the listener, created inside the same
                        // expression, reach the helper it belongs to from onConnect.
                        final MediaPlayerHelper[] helper = new MediaPlayerHelper[1];
                        helper[0] = new MediaPlayerHelper(app, new MediaPlayerHelper.MediaPlayerListener() {
                            // Playback state and metadata updates are ignored; this helper only
                            // needs the connect event.
                            @Override
                            public void updatePlaybackState(PlaybackStateCompat state) {
                            }

                            @Override
                            public void updateMetadata(MediaMetadataCompat metadata) {
                            }

                            @Override
                            public void onConnect() {
                                // Plays at speed 1f from the position found above; this runs only
                                // after connectToService succeeds.
                                helper[0].playPodCast(PodCast.this, 1f, position);
                            }
                        });
                        // The activity is handed over before connecting, so the helper already has
                        // it when onConnect fires.
                        helper[0].setCurrentActivity(activity);
                        helper[0].connectToService();
                    }
                });
            }
        }).start();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields, in the order the Parcel constructor reads them.
        dest.writeString(audioURL);
        dest.writeString(authorName);
    }
}
