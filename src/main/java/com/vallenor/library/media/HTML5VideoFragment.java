/*
 * Shows a video player's web page in a WebView built in code. The URL is fixed in the arguments,
 * either by getInstance or by subclasses through withPlayerUrl. The WebView follows the fragment's
 * pause, resume and view destruction.
 */
package com.vallenor.library.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Plays a video in the web page of its player, at 16:9 of the screen's width.
 */
public class HTML5VideoFragment extends Fragment {
    protected static final String ARG_PLAYER_URL = "com.vallenor.library.media.ARG_PLAYER_URL";

    private WebView webView;

    public static HTML5VideoFragment getInstance(String playerUrl, int startSeconds) {
        // A positive start adds a time fragment, so 90 gives the URL followed by "#t=90s"; 0 or
        // less leaves the URL unchanged.
        return withPlayerUrl(new HTML5VideoFragment(), startSeconds > 0 ? playerUrl + "#t=" + startSeconds + "s" : playerUrl);
    }

    /**
     * Generic so that a subclass instance comes back with its own type once its arguments are set.
     */
    protected static <T extends HTML5VideoFragment> T withPlayerUrl(T fragment, String playerUrl) {
        final Bundle args = new Bundle();
        args.putString(ARG_PLAYER_URL, playerUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        final int width = getResources().getDisplayMetrics().widthPixels;
        // The height is computed once from the screen width; for example, a width of 1280 gives
        // 720.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page start playback on its own, without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, navigation stays in this WebView instead of going to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString(ARG_PLAYER_URL));
        return webView;
    }

    @Override
    public void onPause() {
        // Pauses the page's processing while the fragment is not in the foreground; onResume
        // restarts it.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroyView() {
        // A new WebView is built in each onCreateView, so the old one is destroyed with its view
        // and the field cleared.
        webView.destroy();
        webView = null;
        super.onDestroyView();
    }
}
