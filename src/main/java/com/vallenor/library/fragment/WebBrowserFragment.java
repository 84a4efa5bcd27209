/*
 * Shows a web page in a WebView and lets subclasses react to its loading. onCreateView turns on
 * JavaScript and DOM storage and installs a WebViewClient that forwards link handling, page start
 * and page finish to the overridable methods below. It also installs a WebChromeClient that can
 * copy the page title into the activity. The first page comes from the arguments, unless there is
 * saved state, in which case the saved history is restored instead. Back presses walk that
 * history, onSaveInstanceState writes it into the fragment's bundle, and the WebView is destroyed
 * together with the view.
 */
package com.vallenor.library.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.model.Entry;

/**
 * A web page in a WebView: the URL of the ARG_URL argument, or whatever a subclass loads. http(s)
 * links stay in the view, other schemes (mailto:, tel:, market:...) go to the apps that take them.
 */
public class WebBrowserFragment<I extends Entry, A extends AbstractArea> extends AbstractFragment<A, LibAbstractActivity> {

    /**
     * Argument key for the address loaded on first creation; it is ignored whenever a saved bundle
     * is present.
     */
    public static final String ARG_URL = "com.vallenor.library.fragment.WebBrowserFragment.ARG_URL";
    /**
     * Boolean argument key; when it is true, every title the page reports replaces both the
     * activity title and the value getTitle returns.
     */
    public static final String SET_PAGE_TITLE = "com.vallenor.library.fragment.WebBrowserFragment.SET_PAGE_TITLE";

    protected LibApplication application;
    protected WebView webView;
    protected View progressBar;
    /**
     * Last page title received while SET_PAGE_TITLE is on; it stays null until then, so getTitle
     * falls back to the area's title.
     */
    protected String title;

    /**
     * A subclass may supply another layout, but it must still contain the webview and
     * webview_progress ids that onCreateView looks up.
     */
    protected int getLayoutId() {
        return R.layout.fragment_webbrowser;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the base class's app reference in application once the fragment is attached.
        application = app;
    }

    /**
     * Subclasses add their JavaScript interfaces to webView here.
     */
    public void addJavaScriptInterfaces() {
    }

    @Override
    public String getTitle() {
        // A received page title takes priority over the area title; with neither, the result is
        // null.
        if (title != null) return title;
        return area != null ? area.getTitle() : null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        webView = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.webview_progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return WebBrowserFragment.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                WebBrowserFragment.this.onPageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebBrowserFragment.this.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                final Bundle arguments = getArguments();
                if (arguments != null && arguments.getBoolean(SET_PAGE_TITLE) && activity != null) {
                    title = pageTitle;
                    activity.setTitle(pageTitle);
                }
            }
        });
        // Runs after the clients are set and before any load, so interfaces added here already
        // exist when the first page's scripts run.
        addJavaScriptInterfaces();
        final String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        // With no URL and no saved state, the view stays blank; the two branches never both run.
        if (url != null && savedInstanceState == null) {
            webView.loadUrl(url);
        } else if (savedInstanceState != null) {
            // The bundle is the one onSaveInstanceState filled with saveState, so the back/forward
            // list returns without reloading ARG_URL.
            webView.restoreState(savedInstanceState);
        }
        return view;
    }

    public void onPageStarted(WebView view, String url) {
        // Guarded because findViewById returns null when the layout has no webview_progress view.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    public void onPageFinished(WebView view, String url) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Returning false lets the WebView load http and https itself. Any other scheme, such as a
     * tel: link, goes to an ACTION_VIEW intent. The method then returns true so the WebView never
     * tries to load it, whether or not an app accepted it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No installed app handles the scheme, so the user gets a warning toast instead of a
            // crash.
            activity.warningToast(R.string.warning_unable_to_show_url);
        }
        return true;
    }

    /**
     * Back goes back in the page history first.
     */
    @Override
    public boolean onBackPressed() {
        // Returns true when the press was used for page history, and false so the caller can apply
        // its own back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) webView.saveState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // After destroy, the field is nulled so onBackPressed and onSaveInstanceState skip the
            // dead view.
            webView.destroy();
            webView = null;
        }
    }
}
