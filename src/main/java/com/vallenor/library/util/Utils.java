/*
 * Stateless static helpers used across the library for text, logging, HTTP redirects, package
 * lookup, drawables, the soft keyboard, validation and file sizes. Each method stands alone, and
 * no state is kept between calls. Only getRedirectUrl does network I/O, and it blocks until each
 * request completes.
 */
package com.vallenor.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * Upper bound on HEAD requests per call; after five redirect hops the fifth location is
     * returned without being requested.
     */
    private static final int MAX_REDIRECTS = 5;

    public static Spanned fromHtml(String html) {
        // On API 24 and above the two-argument form with legacy mode is used; older releases only
        // offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static void dumpBundle(String tag, String message, Bundle bundle) {
        // Writes a header line, then one debug line per key; a null bundle gives only the header,
        // ending in ': no bundle'.
        Log.d(tag, message + (bundle == null ? ": no bundle" : ":"));
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Log.d(tag, "  " + key + " = " + bundle.get(key));
            }
        }
    }

    /**
     * Follows up to MAX_REDIRECTS redirects with HEAD requests and returns the last location. A
     * blank url, or any failure, gives back the url as passed.
     */
    public static String getRedirectUrl(String url) {
        if (StringUtils.isBlank(url)) return url;
        String current = url;
        try {
            for (int i = 0; i < MAX_REDIRECTS; i++) {
                HttpURLConnection con = (HttpURLConnection) new URL(current).openConnection();
                try {
                    // Redirects are followed by hand so each hop's Location header can be read and
                    // counted against MAX_REDIRECTS.
                    con.setInstanceFollowRedirects(false);
                    con.setRequestMethod("HEAD");
                    int code = con.getResponseCode();
                    String location = con.getHeaderField("Location");
                    // A non-3xx status, or a 3xx without a Location header, ends the walk at the
                    // current URL; e.g. a 200 on the first request returns the input unchanged.
                    if (code / 100 != 3 || location == null) {
                        return current;
                    }
                    current = new URL(new URL(current), location).toString();
                } finally {
                    // The connection is closed on every path, including the early return and
                    // exceptions.
                    con.disconnect();
                }
            }
            return current;
        } catch (Exception ex) {
            Log.w(TAG, "getRedirectUrl " + url, ex);
            return url;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    public static Drawable drawCircle(Context context, int width, int height, int color) {
        GradientDrawable circle = new GradientDrawable();
        // An OVAL in a width-by-height box is a circle only when the two are equal; the size
        // becomes the drawable's intrinsic size.
        circle.setShape(GradientDrawable.OVAL);
        circle.setSize(width, height);
        circle.setColor(color);
        return circle;
    }

    /**
     * Focuses the field and opens the soft keyboard on it.
     */
    public static void focusEditText(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(View view, Activity activity) {
        // The keyboard is hidden for the window that holds view, found through the view's window
        // token.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEmailValid(String email) {
        // A null address is invalid; otherwise the whole string must match Android's email
        // pattern, not just a part of it.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Message text made ready for fromHtml: its line breaks become &lt;br/&gt;, any markup stays.
     */
    public static String getPreformattedFromXML(String text) {
        if (text == null) return null;
        // CRLF pairs are folded first, so each one gives a single <br/> with no stray carriage
        // return before it.
        return text.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    /**
     * Keeps letters, digits, '.', '-' and '_'; anything else becomes '_'.
     */
    public static String satinizeFilename(String name) {
        // A null name throws, since replaceAll is called on it directly; e.g. 'my file?.mp3'
        // becomes 'my_file_.mp3'.
        return name.replaceAll("[^a-zA-Z0-9._-]", "_");
    }

    public static String readableFileSize(long size) {
        // Zero and negative sizes both give the bare string 0, with no unit.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is floor(log base 1024 of size), capped at TB; e.g. 1536 gives about
        // 1.06, so group 1, 1536/1024 = 1.5 and the result is '1.5 kB'.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        // The pattern keeps at most one decimal and groups thousands, so sizes past 1024 TB still
        // show in TB, e.g. '2,048 TB'.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
