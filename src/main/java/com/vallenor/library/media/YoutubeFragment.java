/*
 * Builds a fragment that plays one YouTube video by handing the embedded player's URL to the HTML5
 * video fragment it extends.
 */
package com.vallenor.library.media;

/**
 * Plays a YouTube video in YouTube's embedded player.
 */
public class YoutubeFragment extends HTML5VideoFragment {

    public static YoutubeFragment getInstance(String youtubeId, int startSeconds) {
        return withPlayerUrl(new YoutubeFragment(), "https://www.youtube.com/embed/" + youtubeId + "?playsinline=1&start=" + startSeconds);
    }
}
