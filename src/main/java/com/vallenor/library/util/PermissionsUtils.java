package com.vallenor.library.util;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to ease permissions getting. Handles the rationale dialogs.
 * @see #checkForPermissions(String[], int[], Runnable, Runnable, int) for invoking the lib.
 */
public class PermissionsUtils {
	private static final String TAG = "PermissionsUtils";
	private static final boolean DEBUG = false;

	/**
	 * The Permission request code.
	 */
	public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 1337;

	private final LibAbstractActivity activity;

	/**
	 * Set by a rationale cancel so that later results are routed to onNotGranted.
	 */
	boolean dialogCancelled;  // flag for signaling that the "rationale" dialog got cancelled and the rest of the dialogs should not be processed.
	private Runnable onGranted;  // will be executed if user grants the access.
	private Runnable onNotGranted;  // will be executed if the user denies access.

	/**
	 * Constructor
	 * @param activity - which {@link LibAbstractActivity} requests the permissions.
	 */
	public PermissionsUtils(LibAbstractActivity activity) {
		this.activity = activity;
	}

	/**
	 * Request permissions.
	 * @param permissionsList - list of permissions to request
	 * @return true if list is empty, false otherwise.
	 */
	private boolean requestPermissions(List<String> permissionsList) {
		if (permissionsList.size() > 0) {
			// geting the permissions needs separate, sequentially executed permission dialogs that show up asynchronousely.
			ActivityCompat.requestPermissions(activity,
					permissionsList.toArray(new String[0]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
			return false;
		}

		return true;
	}

	/**
	 * Check for needed permissions
	 * @param permissions String array of permissions to check
	 * @param explanations same lengh array as permissions, to have the correct explanations.
	 * @param onGranted Runnable to be executed if access is granted.
	 * @param onNotGranted Runnable to be executed if the user denies access. Can be null
	 * @param onDeniedWarn String resource of toast to be shown if access is not granted.<br/>. Will not be shown if onNotGranted is not null.
	 */
	public void checkForPermissions(final String[]permissions, final int[] explanations, final Runnable onGranted, Runnable onNotGranted, final int onDeniedWarn) {
		this.onGranted = onGranted;
		if (onNotGranted != null)
			this.onNotGranted = onNotGranted;
		else if (onDeniedWarn != 0)
			this.onNotGranted = new Runnable() {
				@Override
				public void run() {
					activity.warningToast(onDeniedWarn);
				}
			};

		final List<String> permissionsNeededOfDialog = new ArrayList<>();
		final AsyncHandler asyncHandler = new AsyncHandler();
		final List<String> permissionsNeeded = new ArrayList<>();

		boolean granted = true;
		// Permissions the user has refused before get a rationale dialog; all others are requested
		// directly.
		for (int i=0; i< permissions.length; i++) {
			String permission = permissions[i];
			if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
					// async show up dialog, collect reasons
					asyncHandler.addAsync(i);
				} else {
					// No rationale needed: request the permission without a dialog.
					permissionsNeeded.add(permission);
				}
				granted = false;
			}
		}

		// all permissions already granted
		if (granted) {
			onGranted.run();
			return ;
		}

		// Ask for those where the user said no in previous calls.
		dialogCancelled = false;  // reset flag for "dialog cancel" event
		// This call also sets the pending-dialog counter, so it must run before any dialog is
		// answered.
		for (final int indx : asyncHandler.getAsyncPermissionsNeededOfDialog()) {
			final String permission = permissions[indx];
			// show up dialog with reason.
			activity.showDialog(new AlertDialog.Builder(activity)
					.setTitle(R.string.dialog_permissions_rationale_title)
					.setMessage(explanations[indx])
					.setPositiveButton(R.string.dialog_permissions_rationale_grant, new DialogInterface.OnClickListener() {
						// only add to list for auto exec on rationale "accepted".
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
							permissionsNeededOfDialog.add(permission);

							// Requests only after the last grant click, e.g. with 2 dialogs the
							// counter goes 2, 1, 0. A cancel does not decrement it, so the dialog
							// permissions are then never requested.
							if (asyncHandler.answerDialog() == 0) {
								requestPermissions(permissionsNeededOfDialog);
							}
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									dialogCancelled = true;
									if (onNotGranted != null)
										onNotGranted.run();
								}
							})
			);
			if (dialogCancelled)
				break;
		}

		// explicitely ask for those where the system will simply show up the dialog; while rationale
		// dialogs are open they are asked for with the dialogs' permissions, so one result
		// answers all.
		if (asyncHandler.asyncPermissionIndexes.isEmpty())
			requestPermissions(permissionsNeeded);
		else
			permissionsNeededOfDialog.addAll(permissionsNeeded);
	}

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
				Runnable callback;
				// Granted only when every permission requested together was granted.
				boolean granted = grantResults.length > 0;
				for (int result : grantResults)
					granted &= result == PackageManager.PERMISSION_GRANTED;
				if (granted) {
					callback = onGranted;
				} else {
					if (onNotGranted == null)
						return; // nothing to do
					callback = onNotGranted;
				}

				callback.run();
			}
		}
	}

	private static class AsyncHandler {
		final List<Integer> asyncPermissionIndexes = new ArrayList<>();
		int pendingDialogCount;

		public void addAsync(int index) {
			asyncPermissionIndexes.add(index);
		}

		public int answerDialog() {
			return --pendingDialogCount;
		}

		public List<Integer> getAsyncPermissionsNeededOfDialog() {
			pendingDialogCount = asyncPermissionIndexes.size();
			return asyncPermissionIndexes;
		}
	}
}
