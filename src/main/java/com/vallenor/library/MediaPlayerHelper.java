/*
 * Connects to BackgroundAudioService through a MediaBrowserCompat, then drives playback through a
 * MediaControllerCompat built from the session token once the connection succeeds. Changes in
 * playback state and metadata reach the MediaPlayerListener through a controller callback, which
 * also caches the latest state code that the transport methods check before sending commands.
 * connectToService must run first, and no command is sent until onConnected has created the
 * controller. The activity given to setCurrentActivity is read by onConnected and playPodCast, so
 * it is set before either runs.
 */
package com.vallenor.library;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.vallenor.library.model.Church;
import com.vallenor.library.model.PodCast;
import com.vallenor.library.util.DateUtils;

public class MediaPlayerHelper {
	private static final boolean DEBUG = false;
	private static final String TAG = "MediaPlayerHelper";
	/**
	 * Tracks the connection request separately from isConnected(), so a pending connect or
	 * disconnect is not issued twice.
	 */
	private enum MPSTATUS {
		DISCONNECTED, CONNECTING, CONNECTED, SUSPENDED, DISCONNECTING;
	}


	private final LibApplication mApplication;
	private MediaBrowserCompat mMediaBrowserCompat;
	private MediaControllerCompat mMediaControllerCompat;
	private MPSTATUS mpMediaBrowserConnectionStatus ;
	private final MediaPlayerListener mMediaPlayerListener;
    /**
     * Holds the last state code the service reported; it starts at STOPPED, so pause, play, seek,
     * fast forward and rewind are refused until the service reports another state.
     */
    private int state = PlaybackStateCompat.STATE_STOPPED;
    private LibAbstractActivity currentActivity;

	public MediaPlayerHelper (final LibApplication application, final MediaPlayerListener mediaPlayerListener) {
		mApplication = application;
		mMediaPlayerListener = mediaPlayerListener;
		mpMediaBrowserConnectionStatus = MPSTATUS.DISCONNECTED;
	}

	/**
	 * Does nothing until onConnected has created a controller.
	 */
	private void sendCustomAction (final String action, final Bundle extras) {
		if (mMediaControllerCompat != null) {
			mMediaControllerCompat.getTransportControls().sendCustomAction("com.vallenor.BackgroundAudioService.ACTION_RATE", extras);
		}
	}

	/**
	 * Asks the audio service to change the playback rate.
	 * @param speed the new playback rate
	 */
	public void changePlayRate (final float speed) {
		final Bundle extras = new Bundle();
		extras.putFloat("com.vallenor.BackgroundAudioService.SPEED_PARAM", speed);
		sendCustomAction("com.vallenor.BackgroundAudioService.ACTION_RATE", extras);
	}
	/**
	 * Creates the browser only once and calls connect only from DISCONNECTED or DISCONNECTING; for
	 * example, a second call made while CONNECTING, or one made while SUSPENDED, changes nothing.
	 */
	public void connectToService () {
		if (mMediaBrowserCompat == null) {
			mMediaBrowserCompat = new MediaBrowserCompat(
					mApplication
					, new ComponentName(mApplication, BackgroundAudioService.class)
					, mMediaBrowserCompatConnectionCallback
					, new Bundle());
		}
		if (mMediaBrowserCompat.isConnected()) {
			//Already connected: notify the listener without state or metadata
			mMediaPlayerListener.updatePlaybackState(null);
			mMediaPlayerListener.updateMetadata(null);
		} else if (mpMediaBrowserConnectionStatus == MPSTATUS.DISCONNECTED
				|| mpMediaBrowserConnectionStatus == MPSTATUS.DISCONNECTING) {
			mMediaBrowserCompat.connect();
			mpMediaBrowserConnectionStatus = MPSTATUS.CONNECTING;
		}
	}
	/*
	 * Disconnect here
	 */
	public void disconnectFromSever () {
		// A connect that is still pending can also be cancelled here; the DISCONNECTING status it
		// leaves is one that connectToService accepts for reconnecting.
		if (mMediaBrowserCompat != null && (mMediaBrowserCompat.isConnected() || mpMediaBrowserConnectionStatus == MPSTATUS.CONNECTING)) {
			mMediaBrowserCompat.disconnect();
			mpMediaBrowserConnectionStatus = MPSTATUS.DISCONNECTING;
		}
	}
	public void fastForward() {
		if (mMediaControllerCompat != null && this.state != PlaybackStateCompat.STATE_STOPPED) {
            mMediaControllerCompat.getTransportControls().fastForward();
		}
	}
	public int getState () {
		return state;
	}
	/**
	 * Reflects only whether a controller has been created; onConnected sets the field and
	 * disconnectFromSever does not clear it.
	 */
	public boolean isConnected () {
		return mMediaControllerCompat != null;
	}
	public boolean isError () {
		return (state == PlaybackStateCompat.STATE_ERROR);
	}
	public boolean isPaused () {
		return (state == PlaybackStateCompat.STATE_PAUSED);
	}

	public boolean isPlaying () {
		return (state == PlaybackStateCompat.STATE_PLAYING);
	}

	public boolean isStopped () {
		return (state == PlaybackStateCompat.STATE_STOPPED);
	}

	/**
	 * Sends pause only from PLAYING, and play only from PAUSED; true means the command was sent,
	 * while state itself changes later, when the service reports back.
	 */
	public boolean pause () {
		if (mMediaControllerCompat != null && state == PlaybackStateCompat.STATE_PLAYING) {
			mMediaControllerCompat.getTransportControls().pause();
			return true;
		}
		return false;
	}
	public boolean play () {
		if (mMediaControllerCompat != null && state == PlaybackStateCompat.STATE_PAUSED) {
			mMediaControllerCompat.getTransportControls().play();
			return true;
		} else return false;
	}

	/**
	 * Builds the play request as a custom action whose bundle carries the media URI, title,
	 * author, formatted date, church id, speed, seek position and a do-not-autoplay flag; any
	 * exception while building it is caught and nothing is sent.
	 */
	public void playPodCast (final PodCast podCast, final float speed, final long seekToPosition) {
		if (mMediaControllerCompat != null) {
			try {
				final Church church = currentActivity.getChurch();
				final String title = podCast.getTitle();
				// A missing author becomes an empty string, so the bundle always holds the author
				// key.
				final String author = (podCast.getAuthorName() != null) ? podCast.getAuthorName() : "";
				final String date = DateUtils.formatDate(currentActivity, podCast.getDate());

				// These keys are written into the bundle returned by getArguments, alongside
				// whatever it already holds.
				Bundle extras = podCast.getArguments();
				extras.putString(LibApplication.XTRA_CHURCH_ALT_ID, church.getId());
				extras.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, podCast.getAudioURL());
				extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
				extras.putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, author);
				extras.putString(MediaMetadataCompat.METADATA_KEY_DATE, date);
				extras.putBoolean("com.vallenor.library.PodCastAudioPlayerActivity.XTRA_DO_NOT_PLAY_AUTOMATICALY", true);
				extras.putFloat("com.vallenor.library.PodCastAudioPlayerActivity.XTRA_SPEED", speed);
				extras.putLong("com.vallenor.BackgroundAudioService.SEEK_TO_PARAM", seekToPosition);

				// The church logo is always sent as the display icon, while art is added only when
				// the podcast has an image URL.
				extras.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, church.getLogoURL());
				if (podCast.hasImageURL()) {
					extras.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, podCast.getImageURL());
				}

				mMediaControllerCompat.getTransportControls().sendCustomAction("com.vallenor.BackgroundAudioService.ACTION_PLAY_PODCAST", extras);
			} catch (Exception e) {
			}
		}
	}

	public void rewind() {
		if (mMediaControllerCompat != null && this.state != PlaybackStateCompat.STATE_STOPPED) {
            mMediaControllerCompat.getTransportControls().rewind();
		}
	}

	public void seekTo (final int position) {
		if (mMediaControllerCompat != null && this.state != PlaybackStateCompat.STATE_STOPPED) {
			mMediaControllerCompat.getTransportControls().seekTo(position);
		}
	}

	public void setCurrentActivity(LibAbstractActivity currentActivity) {
		this.currentActivity = currentActivity;
	}
	public void stop () {
		if (mMediaControllerCompat != null) {
			mMediaControllerCompat.getTransportControls().stop();
		}
	}

	/**
	 * Copies the new state code into the outer state field before notifying the listener, so a
	 * listener that calls isPlaying sees the new value.
	 */
	private final MediaControllerCompat.Callback mMediaControllerCompatCallback = new MediaControllerCompat.Callback() {
		@Override
		public void onMetadataChanged(MediaMetadataCompat metadata) {
			super.onMetadataChanged(metadata);
			mMediaPlayerListener.updateMetadata(metadata);
		}
		@Override
		public void onPlaybackStateChanged(PlaybackStateCompat state) {
			super.onPlaybackStateChanged(state);
			MediaPlayerHelper.this.state = state.getState();
			mMediaPlayerListener.updatePlaybackState(state);
		}
	};

	private final MediaBrowserCompat.ConnectionCallback mMediaBrowserCompatConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
		@Override
		public void onConnected() {
			// Set first, so connectToService no longer tries to connect while this runs.
			mpMediaBrowserConnectionStatus = MPSTATUS.CONNECTED;
			try {
				// The controller from before a disconnect stops reporting, so each change reaches
				// the listener once.
				if (mMediaControllerCompat != null) {
					mMediaControllerCompat.unregisterCallback(mMediaControllerCompatCallback);
				}
				mMediaControllerCompat = new MediaControllerCompat(
						mApplication
						, mMediaBrowserCompat.getSessionToken()
						);
				mMediaControllerCompat.registerCallback(mMediaControllerCompatCallback);
				//saving the controller in a place where it's UI elements can access it
				MediaControllerCompat.setMediaController(currentActivity, mMediaControllerCompat);
				//Update the current playback status
				final PlaybackStateCompat playbackStateCompat = mMediaControllerCompat.getPlaybackState();
				if (playbackStateCompat != null) {
					mMediaControllerCompatCallback.onPlaybackStateChanged(playbackStateCompat);
				}
				mMediaPlayerListener.onConnect();

				final MediaMetadataCompat mediaMetadataCompat = mMediaControllerCompat.getMetadata();
				if (mediaMetadataCompat != null) {
					mMediaControllerCompatCallback.onMetadataChanged(mediaMetadataCompat);
				}
			} catch (Exception e) {
			}
		}
		@Override
		public void onConnectionFailed() {
			mpMediaBrowserConnectionStatus = MPSTATUS.DISCONNECTED;
			// The Service has refused our connection
		}
		@Override
		public void onConnectionSuspended() {
			// connectToService does not call connect from SUSPENDED.
			mpMediaBrowserConnectionStatus = MPSTATUS.SUSPENDED;
			// The Service has crashed
		}
	};
	/**
	 * updatePlaybackState and updateMetadata can also receive null, sent by connectToService when
	 * the browser is already connected.
	 */
	public interface MediaPlayerListener {
		public void updatePlaybackState (PlaybackStateCompat state);
		public void updateMetadata (MediaMetadataCompat metadata);
		public void onConnect ();
	}
}
