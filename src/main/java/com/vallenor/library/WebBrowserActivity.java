/*
 * Shows a WebBrowserFragment inside the activity_web_browser layout and titles the screen with
 * XTRA_TITLE when that extra is not blank. All intent extras go to the fragment as its arguments,
 * with XTRA_URL copied into the fragment's own URL argument when that argument is missing. The
 * fragment is made only on the first creation; after a restore the fragment manager brings it
 * back.
 */
package com.vallenor.library;

import android.os.Bundle;

import com.vallenor.library.fragment.WebBrowserFragment;
import com.vallenor.library.util.StringUtils;

/**
 * The in-app browser: a WebBrowserFragment on the intent's URL, under a toolbar with the link's
 * title.
 */
public class WebBrowserActivity extends LibAbstractActivity<LibApplication> {

    public static final String XTRA_URL = "com.vallenor.library.WebBrowserActivity.XTRA_URL";
    public static final String XTRA_TITLE = "com.vallenor.library.WebBrowserActivity.XTRA_TITLE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        setUpIndicator();
        final String title = getIntent().getStringExtra(XTRA_TITLE);
        if (StringUtils.isNotBlank(title)) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            // A copy of the extras is used so that the intent's own bundle is left unchanged; with
            // no extras the fragment gets an empty bundle.
            final Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            // An ARG_URL already in the extras takes precedence over XTRA_URL. If neither is
            // present, a null URL is stored.
            if (arguments.getString(WebBrowserFragment.ARG_URL) == null) {
                arguments.putString(WebBrowserFragment.ARG_URL, arguments.getString(XTRA_URL));
            }
            final WebBrowserFragment<?, ?> fragment = new WebBrowserFragment<>();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }
}
