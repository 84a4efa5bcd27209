/*
 * Device queries and store links: network state, telephony support, the installed version name,
 * and opening the package page in the store.
 */
package com.vallenor.library.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

public class DeviceUtil {

    private static final String STORE_APP_URL = "https://play.google.com/store/apps/details?id=";
    private static final String STORE_MARKET_URL = "market://details?id=";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both count as
        // offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static String getPlayStoreAppUrl(String packageName) {
        return STORE_APP_URL + packageName;
    }

    /**
     * Opens the store app on the package page, or the store web page when no store app is there.
     */
    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_MARKET_URL + packageName));
        // The flag is needed because the context may not be an activity, and starting an activity
        // from another kind of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The same intent is reused with the web URL, so the flag carries over.
            intent.setData(Uri.parse(getPlayStoreAppUrl(packageName)));
            context.startActivity(intent);
        }
    }

    public static boolean hasPhoneAbility(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service, or PHONE_TYPE_NONE on a device without a phone radio, gives
        // false.
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * The versionName of the installed package, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be null, so the null check makes callers always get a string.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
