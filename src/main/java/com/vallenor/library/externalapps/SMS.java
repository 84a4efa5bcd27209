/*
 * Skips blank numbers and logs the tap under the church and the area id, or actionType. It then
 * opens an smsto: intent for the trimmed number, showing a warning toast when no app can take it.
 */
package com.vallenor.library.externalapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.util.StringUtils;

/**
 * Opens the messaging app on a new message to a number.
 */
public class SMS {

    public static void sendSMS(LibAbstractActivity activity, String number, String actionType, AbstractArea area) {
        // Blank or null numbers return before logging, so nothing is counted.
        if (StringUtils.isBlank(number)) return;
        Stats.logAction(activity.getChurch() != null ? activity.getChurch().getId() : null,
                area != null ? area.getId() : actionType, "SMS");
        try {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number.trim())));
        } catch (ActivityNotFoundException e) {
            activity.warningToast(R.string.warning_no_app_found);
        }
    }
}
