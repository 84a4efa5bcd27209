/*
 * Builds and shows a cancellable profile dialog whose text field is prefilled with the user name
 * stored in the application settings. It reports the outcome through a single callback. The save
 * button hands the field's current text to dialogClosed and the disable-chat button hands it null,
 * so a null argument is how callers tell the two apart. After the activity shows the dialog, both
 * button labels are enlarged and the dialog is returned.
 */
package com.vallenor.library.fragment.livestream;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;

public class UserProfileDialog {
    private  static final String TAG = UserProfileDialog.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Receives the typed name on save, or null when chat is disabled. Dismissing with back or an
     * outside touch triggers neither button listener, so no call is made then.
     */
    public interface UserProfileResult {
        void dialogClosed(String userName);
    }
    public static Dialog showDialog(final LibAbstractActivity fragmentActivity, final UserProfileResult result) {
        LibApplication libApp = LibApplication.getInstance();
        // Use the Builder class for convenient dialog construction

        AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity)
                .setCancelable(true);

        // Get the layout inflater
        LayoutInflater inflater = fragmentActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_user_profile, fragmentActivity.getRootLayout(), false);
        TextView title = view.findViewById(R.id.title);
        fragmentActivity.getThemeHelper().setDialogButtonsColor(title);

        TextView usernameIcon = view.findViewById(R.id.usernameIcon);
        fragmentActivity.getThemeHelper().setChurchThemeColor(usernameIcon);

        // Falls back to an empty string when no name has been stored, so the field starts blank.
        String userName = libApp.getSettings().getString(LibApplication.PREFS_PROFILE_USER_NAME,"");
        final  EditText userNameEdit = (EditText) view.findViewById(R.id.username);
        userNameEdit.setText(userName);

        builder.setView(view)
                // Add action buttons
                .setPositiveButton(R.string.dialog_user_profile_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                       String userName = userNameEdit.getText().toString();

                        result.dialogClosed(userName);
                    }
                }).setNegativeButton(R.string.dialog_user_profile_disable_chat,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                     result.dialogClosed(null);
                    }
                });


        AlertDialog dlg = fragmentActivity.showDialog(builder);

        // Buttons are looked up only after showDialog returns, because an AlertDialog has no
        // buttons until it is created. getTextSize is in pixels, so scaling in COMPLEX_UNIT_PX
        // keeps the units matched: a 40px label becomes 48px.
        Button b = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.getTextSize() * 1.2f);
        b = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.getTextSize() * 1.2f);

        return dlg;
    }

}
