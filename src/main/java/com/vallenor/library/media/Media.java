/*
 * Wraps a video URL and chooses the fragment that plays it. The URL travels between screens as a
 * bundle extra, written by addMediaParameters and read back by fromParameters. getPlayerFragment
 * tests the patterns in a fixed order: YouTube first, then the web players, then ExoPlayer for
 * everything else.
 */
package com.vallenor.library.media;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vallenor.library.ChurchActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A video to play, and the choice of its player: YouTube links play in YouTube's embedded player,
 * Vimeo and Facebook links in their web players, anything else (files and streams) in ExoPlayer.
 */
public class Media {

    /**
     * Something that has a video: a tap on it plays the video in VideoPlayerActivity, whose extras
     * are the provider's arguments plus the media parameters.
     */
    public interface MediaProvider {
        Media getMedia();

        Bundle getArguments();
    }

    private static final String XTRA_MEDIA_URL = "com.vallenor.library.media.XTRA_MEDIA_URL";

    /**
     * Group 1 is the video id, six or more word characters or dashes. The scheme and host prefix
     * are optional, so a bare link such as youtu.be/abcdef gives abcdef.
     */
    private static final Pattern YOUTUBE = Pattern.compile("^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|live/|v/)|youtu\\.be/)([\\w-]{6,})");
    /**
     * Group 1 is the numeric video id, which also matches player.vimeo.com/video/ links.
     */
    private static final Pattern VIMEO = Pattern.compile("^(?:https?://)?(?:www\\.|player\\.)?vimeo\\.com/(?:video/)?(\\d+)");
    /**
     * Matches any Facebook or fb.watch link; the plugin page identifies the video from the whole
     * URL.
     */
    private static final Pattern FACEBOOK = Pattern.compile("^(?:https?://)?(?:www\\.|m\\.)?(?:facebook\\.com|fb\\.watch)/");

    private final String url;

    public Media(String url) {
        this.url = url;
    }

    /**
     * The media that addMediaParameters put in the extras, or null.
     */
    public static Media fromParameters(Bundle extras) {
        if (extras == null || extras.getString(XTRA_MEDIA_URL) == null) {
            return null;
        }
        return new Media(extras.getString(XTRA_MEDIA_URL));
    }

    public static boolean isYoutubeVideo(String url) {
        // The URL is trimmed first, so surrounding spaces don't prevent a match, and the ^ anchor
        // means find still only tests the start.
        return url != null && YOUTUBE.matcher(url.trim()).find();
    }

    /**
     * The URL must not be null, since trim would throw; the result is null when the link isn't a
     * YouTube one.
     */
    public static String getYoutubeId(String url) {
        final Matcher matcher = YOUTUBE.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }

    public static boolean isHTML5Video(String url) {
        return url != null && (VIMEO.matcher(url.trim()).find() || FACEBOOK.matcher(url.trim()).find()
                || url.trim().matches("(?i)^(https?://)?(www\\.)?vimeo\\.com/.*"));
    }

    /**
     * The web page that plays the video, or null when the link names no video.
     */
    public static String getHTML5PlayerUrl(String url) {
        // Vimeo is tried first; a Vimeo link with no numeric id falls through and, not being a
        // Facebook link, returns null.
        final Matcher vimeo = VIMEO.matcher(url.trim());
        if (vimeo.find()) {
            return "https://player.vimeo.com/video/" + vimeo.group(1);
        }
        if (FACEBOOK.matcher(url.trim()).find()) {
            // The whole link is percent-encoded so that it survives as a single query parameter.
            return "https://www.facebook.com/plugins/video.php?href=" + Uri.encode(url.trim());
        }
        return null;
    }

    public void addMediaParameters(Bundle bundle) {
        bundle.putString(XTRA_MEDIA_URL, url);
    }

    /**
     * The player shown in a detail screen, at 16:9, started by the user.
     */
    public Fragment getPreviewFragment(ChurchActivity activity) {
        return getPlayerFragment(false);
    }

    /**
     * The player for this media; a full-screen one starts playing at once. Null for a web video
     * whose link names no video.
     */
    public Fragment getPlayerFragment(boolean fullScreen) {
        // The order matters: a YouTube or web-player link never reaches ExoPlayer, and fullScreen
        // only affects the ExoPlayer case.
        if (isYoutubeVideo(url)) {
            return YoutubeFragment.getInstance(getYoutubeId(url), 0);
        } else if (isHTML5Video(url)) {
            final String playerUrl = getHTML5PlayerUrl(url);
            // A start of 0 adds no time fragment. A null player URL gives no fragment at all, so
            // callers get null.
            return playerUrl != null ? HTML5VideoFragment.getInstance(playerUrl, 0) : null;
        }
        return ExoPlayerFragment.getInstance(url, fullScreen);
    }

    public String getUrl() {
        return url;
    }
}
