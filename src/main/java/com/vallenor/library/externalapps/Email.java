/*
 * Builds a mailto intent for the trimmed address, adds subject and body only when given, logs the
 * action and starts the mail app; blank addresses do nothing.
 */
package com.vallenor.library.externalapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.util.StringUtils;

/**
 * Opens the mail app on a new message; subject and body may be null.
 */
public class Email {

    public static void sendEmail(Activity activity, String to, String subject, String body, String actionType, AbstractArea area) {
        if (StringUtils.isBlank(to)) return;
        // Any Activity works, but without a LibAbstractActivity the logged church id is null and a
        // missing mail app gives no toast.
        final LibAbstractActivity libActivity = activity instanceof LibAbstractActivity ? (LibAbstractActivity) activity : null;
        Stats.logAction(libActivity != null && libActivity.getChurch() != null ? libActivity.getChurch().getId() : null,
                area != null ? area.getId() : actionType, "Email");
        // The mailto: data limits answers to apps for that scheme; EXTRA_EMAIL repeats the address
        // as a one-element array for apps that read extras.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to.trim()));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to.trim()});
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (libActivity != null) libActivity.warningToast(R.string.warning_no_app_found);
        }
    }
}
