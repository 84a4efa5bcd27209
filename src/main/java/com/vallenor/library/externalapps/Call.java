/*
 * Starts a phone call. Blank numbers are ignored, and the tap is logged under the church id and
 * the area id, or under actionType when there is no area. The call intent runs once the activity's
 * permission check passes.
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
 * Calls a number once the call permission is granted.
 */
public class Call {

    /**
     * actionType names what was tapped (an area id or an action such as "CallUs") for the log.
     */
    public static void makeCall(final LibAbstractActivity activity, final String number, String actionType, AbstractArea area) {
        if (StringUtils.isBlank(number)) return;
        // Logged before the permission check, so a tap is counted whatever the permission outcome.
        Stats.logAction(activity.getChurch() != null ? activity.getChurch().getId() : null,
                area != null ? area.getId() : actionType, "Call");
        activity.checkCallPermission(new Runnable() {
            @Override
            public void run() {
                try {
                    // If no app can place the call, the user gets the warning toast instead of an
                    // uncaught exception.
                    activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.trim())));
                } catch (ActivityNotFoundException e) {
                    activity.warningToast(R.string.warning_no_app_found);
                }
            }
        });
    }
}
