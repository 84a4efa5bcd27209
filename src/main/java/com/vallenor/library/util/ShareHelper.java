package com.vallenor.library.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class to ease share pop-up windows handling
 */
public class ShareHelper implements android.widget.AdapterView.OnItemClickListener {
	/**
	 * Builds its own chooser grid and applies per-app bodies; the item clicks come back to
	 * onItemClick.
	 */
	@SuppressWarnings("unused")
	private static final String TAG = ShareHelper.class.getSimpleName();
	private final int dialogTitle;
	private final CharSequence htmlbody;
	private final LibAbstractActivity mActivity;
	private final String subject;
	private final String textbody;
	private final String twitterBody;
	private final String facebookBody;
	private ShareIntentAdapter mAdapter;
	private Dialog mDialog;
	private LayoutInflater mInflater;
	private Set<String> htmlActivitiesPackages;
	private List<ResolveInfo> plainTextActivities;


	/**
	 * Constructor
	 * @param activity - which {@link LibAbstractActivity} is the parent one
	 * @param dlgTitleResId - the allocated dialog title
	 * @param subject - subject for email
	 * @param textBody - non-html formatted text ("" not null)
	 * @param htmlbody - html formatted text, if given ("" or null to prevent being shown)
	 * @param twitterBody - twitter text, if given (use text body if null)
	 * @param facebookBody - facebook text, if given (use text body if null)
	 */
	public ShareHelper(LibAbstractActivity activity, int dlgTitleResId, String subject, String textBody, CharSequence htmlbody, String twitterBody, String facebookBody) {
		this.mActivity = activity;
		this.dialogTitle = dlgTitleResId;

		this.subject = subject;
		this.textbody = textBody;
		this.htmlbody = htmlbody;
		// Twitter and Facebook fall back to the plain text body when not given.
		this.twitterBody = twitterBody == null ? textBody : twitterBody;
		this.facebookBody = facebookBody == null ? textBody : facebookBody;

	}

	/**
	 * Starts the chosen app with the matching share text.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ResolveInfo actInfo = mAdapter.getItem(position);

		Intent actIntent = new Intent(Intent.ACTION_SEND);
		actIntent.setClassName(actInfo.activityInfo.packageName,
				actInfo.activityInfo.name);
		// The type stays text/plain even when the HTML body is attached.
		actIntent.setType("text/plain");

		String sharedUrl;
		actIntent.putExtra(android.content.Intent.EXTRA_TITLE, subject);
		actIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

		// Matched by substring of the package name, and checked before the HTML rule.
		if (actInfo.activityInfo.packageName.contains("facebook")) {
			sharedUrl = facebookBody;
			actIntent.putExtra(Intent.EXTRA_TEXT, sharedUrl);
		} else if (actInfo.activityInfo.packageName.contains("twitter")) {
			sharedUrl = twitterBody;
			actIntent.putExtra(Intent.EXTRA_TEXT, sharedUrl);
		} else {
			// The set is filled by share(), so that must run first. It stays empty when htmlbody
			// is null or empty, and then every other app gets textbody.
			if (htmlActivitiesPackages.contains(actInfo.activityInfo.packageName)) {
				actIntent.putExtra(android.content.Intent.EXTRA_TEXT, htmlbody);
			} else {
				sharedUrl = textbody;
				actIntent.putExtra(Intent.EXTRA_TEXT, sharedUrl);
			}
		}

		mActivity.startActivity(actIntent);

		// The chooser is closed only after the target activity has been started.
		mDialog.dismiss();
	}

	/**
	 * Shows a dialog to choose the app to share with.
	 */
	@SuppressLint("NewApi")
	public void share() {
		mInflater = LayoutInflater.from(mActivity);
		Intent tmpIntent = new Intent(Intent.ACTION_SEND);

		tmpIntent.setType("text/plain; charset=utf-8");

		// This list backs the adapter and defines both which apps appear and their order.
		plainTextActivities = mActivity.getPackageManager().queryIntentActivities(tmpIntent, 0);
		if (plainTextActivities.size() > 0) {
			htmlActivitiesPackages = new HashSet<>();

			if (htmlbody != null && htmlbody.length() > 0) {
				tmpIntent.setType("text/html");
				for (ResolveInfo ri : mActivity.getPackageManager().queryIntentActivities(tmpIntent, 0)) {
					htmlActivitiesPackages.add(ri.activityInfo.packageName);
				}
			}

			mAdapter = new ShareIntentAdapter();

			View root = mInflater.inflate(R.layout.dialog_share_us_chooser, mActivity.getRootLayout(), false);
			GridView gridView = root.findViewById(R.id.resolver_grid);
			gridView.setAdapter(mAdapter);
			gridView.setOnItemClickListener(this);
			final int maxColumns = mActivity.getResources().getInteger(R.integer.maxResolverActivityColumns);
			// For example 3 apps with a maximum of 4 columns give 3 columns.
			gridView.setNumColumns(Math.min(plainTextActivities.size(), maxColumns));

			final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
					.setTitle(dialogTitle)
					.setView(root);
			mDialog = mActivity.showDialog(builder);
		} else {
			// With no app able to receive text, only a toast appears and no dialog is shown.
			Toast.makeText(mActivity, R.string.text_share_noapps_error, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adapter listing the apps that can receive a plain text share.
	 */
	public class ShareIntentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports an empty list until share() has queried the apps.
			return plainTextActivities != null ? plainTextActivities.size() : 0;
		}

		@Override
		public ResolveInfo getItem(int position) {
			return plainTextActivities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private void bindView(View view, ResolveInfo info) {
			TextView text = view.findViewById(android.R.id.text1);
			ImageView icon = view.findViewById(android.R.id.icon);
			text.setText(info.activityInfo.applicationInfo.loadLabel(
					mActivity.getPackageManager()).toString());
			icon.setImageDrawable(info.activityInfo.applicationInfo.loadIcon(
					mActivity.getPackageManager()));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled grid cells and inflates only when none is given.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.griditem_share_us, parent, false);
			}
			bindView(convertView, plainTextActivities.get(position));
			return convertView;

		}

	}
}
