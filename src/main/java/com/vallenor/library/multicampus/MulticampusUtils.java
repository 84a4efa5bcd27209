/*
 * Runs the one-time setup for a campus of a multicampus church. A non-cancelable dialog asks
 * whether the campus's notifications are wanted. On either button the church is marked set up in
 * memory at once. A background thread then records the answer under the master church id, inserts
 * the InitializedMulticampus row and reports the change. The activity is then recreated.
 */
package com.vallenor.library.multicampus;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.model.Church;
import com.vallenor.library.settings.EnabledNotificationChurch;
import com.vallenor.library.settings.EnabledNotificationChurchDao;

/**
 * Sets up a campus of a multicampus church: asks whether its notifications are wanted, stores
 * the answer for the master church and marks the master as set up.
 */
public class MulticampusUtils {

    private final LibApplication app;
    /**
     * Kept so that a second call while it is showing does nothing.
     */
    private AlertDialog membersDialog;

    public MulticampusUtils(LibApplication app) {
        this.app = app;
    }

    /**
     * Opens the dialog unless it is showing, or the church is set up and force is false. The
     * activity is recreated after the answer, so it lays out the now set-up church.
     */
    public void openMembersDialog(final ChurchActivity activity, final Church church, boolean force) {
        // force reopens the dialog for a church that is already set up, for example to change the
        // answer.
        if ((membersDialog != null && membersDialog.isShowing()) || (!force && church.isInitializedMulticampus())) {
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set in memory before the database work starts, so a check made right after sees
                // the church as set up even if the thread has not finished.
                church.setInitializedMulticampus(true);
                // Only the positive button counts as yes. Cancelable is false, so the dialog can
                // only be closed by one of the two buttons.
                saveMembers(church, which == DialogInterface.BUTTON_POSITIVE);
                // Skips the recreate when the activity is already finishing.
                if (!activity.isFinishing()) {
                    activity.recreate();
                }
            }
        };
        membersDialog = activity.createDialog(new AlertDialog.Builder(activity)
                .setTitle(church.getName())
                .setMessage(activity.getString(R.string.multicampus_members_message, church.getName()))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, listener));
        membersDialog.show();
    }

    private void saveMembers(final Church church, final boolean enabled) {
        new Thread(new Runnable() {
            public void run() {
                // Rows are keyed by the master campus, not by the campus answered for.
                final String masterId = church.getMasterCampusId();
                EnabledNotificationChurchDao dao = app.getDatabase().enabledNotificationChurchDao();
                EnabledNotificationChurch row = dao.findByMasterChurchId(masterId);
                // The counter grows on each answer: no row gives 1, and an existing counter of 2
                // gives 3. The stored church is this campus's id when yes was pressed, otherwise
                // an empty string.
                dao.insertAll(new EnabledNotificationChurch(masterId, row != null ? row.usedCounter + 1 : 1,
                        enabled ? church.getId() : ""));
                app.getDatabase().initializedMulticampusDao().insertAll(new InitializedMulticampus(masterId));
                // Called only after both writes, so listeners read the new rows.
                app.reportHomeOrFavoritesChanges();
            }
        }).start();
    }
}
