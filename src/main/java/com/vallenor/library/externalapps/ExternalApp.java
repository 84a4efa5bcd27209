/*
 * Describes an external app that URLs can be handed to: its URL scheme, package, extra accepted
 * URL prefixes, and the texts of the dialog shown when the app is missing. parseJSON builds an
 * instance from a JSON object and takes the church's defaults for button titles and the failure
 * message. isValidUrl and normalizeUrl test a URL against the scheme first and then the accepted
 * prefixes. openApp launches the normalized URL with an ACTION_VIEW intent when the package is
 * installed; otherwise it shows a dialog whose positive button opens the store page for the
 * package.
 */
package com.vallenor.library.externalapps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.DeviceUtil;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExternalApp {

    private static final String TAG = ExternalApp.class.getSimpleName();

    protected final LibApplication application = LibApplication.getInstance();
    protected final String id;
    protected final String name;
    protected String scheme;
    protected String appPackage;
    protected String closeButtonTitle;
    protected String downloadButtonTitle;
    protected String failureInstructionsMessage;
    /**
     * Prefixes that normalizeUrl rewrites onto the scheme; null when the JSON has none or an empty
     * array.
     */
    protected String[] acceptedUrls;

    /**
     * Starts with the localized cancel and default download titles, which parseJSON replaces
     * whenever its values are non-null.
     */
    public ExternalApp(String id, String name) {
        this.id = id;
        this.name = name;

        this.closeButtonTitle = application.getString(R.string.cancel);
        this.downloadButtonTitle = application.getString(
                R.string.external_apps_download_button_default_title);
    }

    /**
     * Has the DialogInterface.OnClickListener signature so it can serve as the positive button's
     * method reference; dialog and which are ignored.
     */
    private void openAppStore(DialogInterface dialog, int which) {
        DeviceUtil.openStore(application, getAppPackage());
    }

    /**
     * Returns null when a required key is missing (getString throws and the catch logs it) or the
     * package is blank, so callers must handle null.
     */
    public static ExternalApp parseJSON(Church church, JSONObject jsonObject) {
        try {
            String id        = jsonObject.getString("id");
            String name      = jsonObject.getString("appName");
            String scheme    = jsonObject.getString("appScheme");
            String appPackage = jsonObject.getString("androidAppPackage");

            if(!StringUtils.isNotBlank(appPackage))
                return null;

            ExternalApp externalApp = new ExternalApp(id, name);

            // The church's default is used only when the key is absent; the null checks below keep
            // the constructor's titles if that default is null.
            String closeBtnTitle      = jsonObject.optString("closeBtnTitle",
                    church.getDefaultCloseBtnTitle());
            String downloadBtnTitle   = jsonObject.optString("downloadBtnTitle",
                    church.getDefaultDownloadBtnTitle());
            String failureInstructionsMessage = jsonObject.optString("failureInstructionsMessage",
                    church.getDefaultFailureInstructionsMessage());

            JSONArray acceptedUrls = jsonObject.optJSONArray("acceptedURLs");

            externalApp.scheme = scheme;
            externalApp.appPackage = appPackage;

            if (closeBtnTitle != null) {
                externalApp.closeButtonTitle = closeBtnTitle;
            }

            if (downloadBtnTitle != null) {
                externalApp.downloadButtonTitle = downloadBtnTitle;
            }

            // Goes through the setter so the placeholders are converted before the message is
            // stored.
            if (failureInstructionsMessage != null) {
                externalApp.setFailureInstructionsMessage(failureInstructionsMessage);
            }

            if(acceptedUrls != null && acceptedUrls.length() > 0) {
                List<String> accepted = new ArrayList<>();

                // Entries are copied in JSON order; a failure here reaches the catch, and the
                // whole app is dropped.
                for (int i = 0; i < acceptedUrls.length(); i++) {
                    accepted.add(acceptedUrls.getString(i));
                }

                externalApp.acceptedUrls = accepted.toArray(new String[]{});
            }

            return externalApp;
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        return null;
    }

    public String[] getAcceptedURLs() {
        return this.acceptedUrls;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getCloseButtonTitle() {
        return closeButtonTitle;
    }

    public String getDownloadButtonTitle() {
        return downloadButtonTitle;
    }

    public String getFailureInstructionsMessage() {
        // Argument 1 is the store name and argument 2 the app name. For example "Get %%appname%%
        // from %%storename%%" becomes "Get <name> from Play Store". Without a message it is null.
        return failureInstructionsMessage != null
                ? String.format(this.failureInstructionsMessage, "Play Store", name) : null;
    }

    public String getFailureInstructionsTitle() {
        return application.getString(R.string.external_apps_instructions_title, name);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * Null URLs are never valid. Matching is a plain startsWith test, so it is case-sensitive, and
     * the scheme is tested before the prefixes.
     */
    public boolean isValidUrl(String url) {
        if(url != null) {
            if (url.startsWith(this.scheme)) {
                return true;
            }

            if (acceptedUrls != null) {
                for (String prefix : this.acceptedUrls) {
                    if (url.startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A URL already on the scheme comes back unchanged; otherwise the first matching prefix is
     * swapped for the scheme, so with scheme S and prefix P, P + "page" becomes S + "page". If
     * nothing matches, the result is null.
     */
    public String normalizeUrl(String url) {
        if(url != null) {
            if(url.startsWith(this.scheme)) {
                return url;
            }

            if(acceptedUrls != null) {
                for (String prefix: this.acceptedUrls) {
                    if(url.startsWith(prefix)) {
                        return this.scheme + url.substring(prefix.length());
                    }
                }
            }
        }

        return null;
    }

    /**
     * Normalizing the bare scheme returns it unchanged, so this opens the app at its scheme root.
     */
    public void openApp(LibAbstractActivity activity)
    {
        openApp(activity, this.getScheme());
    }

    public void openApp(LibAbstractActivity activity, String url) {
        // Normalization runs before the install check; a URL that matches neither the scheme nor
        // any prefix gives null here.
        String launchUrl = this.normalizeUrl(url);

        if (Utils.isAppInstalled(activity, this.getAppPackage())) {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
            // NEW_TASK starts the external app in its own task.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launchIntent);
        } else {
            String failureTitle = this.getFailureInstructionsTitle();
            String failureMsg = this.getFailureInstructionsMessage();
            String okBtnTitle = this.getDownloadButtonTitle();
            String cancelBtnTitle = this.getCloseButtonTitle();

            // The negative button has no listener, so it only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(failureTitle)
                .setMessage(failureMsg)
                .setPositiveButton(okBtnTitle, this::openAppStore)
                .setNegativeButton(cancelBtnTitle, null);

            // The external app is not installed: offer to open the store
            activity.showDialog(builder);
        }
    }

    /**
     * Throws NullPointerException for a null message; parseJSON calls it only with non-null
     * values.
     */
    public void setFailureInstructionsMessage(String failureInstructionsMessage) {
        // Turns the %%storename%% and %%appname%% placeholders into positional format arguments
        this.failureInstructionsMessage = failureInstructionsMessage.replace("%%storename%%", "%1$s")
                .replace("%%appname%%", "%2$s");
    }
}
