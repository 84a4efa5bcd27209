/*
 * Lists an area's prayer requests with pull to refresh and offers a menu item that opens
 * PrayerWallPostEditActivity to write a new request. The editor opens only when the device is
 * online, and it is started for a result under PRAYERWALL_NEW_POST_RESULT. When the editor returns
 * RESULT_OK, the list is reloaded from the start unless the church moderates new posts.
 */
package com.vallenor.library.fragment.prayerwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.vallenor.library.PrayerWallPostEditActivity;
import com.vallenor.library.R;
import com.vallenor.library.area.PrayerWallArea;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.common.AbstractPullToRefreshListAreaFragment;
import com.vallenor.library.model.PrayRequest;
import com.vallenor.library.util.DeviceUtil;

public class PrayerWallFragment extends AbstractPullToRefreshListAreaFragment<PrayRequest, PrayerWallArea, TwoPanelChurchFragment, PayerWallHolder> {

	private static final String TAG = PrayerWallFragment.class.getSimpleName();
	private static final boolean DEBUG = false;

	/**
	 * Request code that routes the editor's result back into onActivityResult. Other request codes
	 * are ignored there.
	 */
	private static final int PRAYERWALL_NEW_POST_RESULT = 1234;

	/**
	 * Constructor
	 */
	public PrayerWallFragment() {
	}

	public static PrayerWallFragment newInstance(final Bundle arguments) {
		PrayerWallFragment instance = new PrayerWallFragment();
		
		instance.setArguments(arguments);
		// Without this the add item from menu_prayerwall is never shown.
		instance.setHasOptionsMenu(true);
		
		return instance;
	}

	@Override
	protected ChurchPrayRequestAdapter createAdapter(Bundle savedInstanceState) {
		final ChurchPrayRequestAdapter adapter = new ChurchPrayRequestAdapter(this);

		return adapter;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Any result other than RESULT_OK, such as a cancelled editor, leaves the list as it
			// is.
			case PRAYERWALL_NEW_POST_RESULT:
				// Reload only when the new post is shown without moderation
				if (resultCode == Activity.RESULT_OK) {
					if (!church.isModerateNewPrayerWallPosts())
						this.startLoading(0);
					break;
				}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_prayerwall, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add_pray_request) {
			if(DeviceUtil.isOnline(context)) {
				final Intent intent = new Intent(activity, PrayerWallPostEditActivity.class);
				// The editor receives the same arguments the area holds.
				intent.putExtras(getArea().getArguments());
				this.startActivityForResult(intent, PRAYERWALL_NEW_POST_RESULT);
			} else {
				activity.warningToast(R.string.error_no_connection);
			}
			// Returned in both branches, so the tap is consumed even when only the offline warning
			// appears.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
