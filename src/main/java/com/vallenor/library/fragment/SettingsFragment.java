/*
 * Builds a settings screen with a push-notification switch, a button into the
 * notification-settings area, a rate-app button, and email, support and website links filled in
 * from the selected church. onCreateView wires the views and observes the activity-scoped
 * ChurchViewModel. The first church value fills in the church-specific parts; later values end the
 * refresh state. The refresh button starts a chained sync animation and asks the view model to
 * reload the church. Notification switch changes are tracked in a flag that onStop turns into one
 * report to the app.
 */
package com.vallenor.library.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.R;
import com.vallenor.library.analytics.Stats;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.SettingsArea;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Icon;
import com.vallenor.library.util.DeviceUtil;
import com.vallenor.library.util.StringUtils;
import com.vallenor.library.viewmodel.ChurchViewModel;

public class SettingsFragment extends AbstractFragment<SettingsArea, ChurchActivity> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private static final boolean DEBUG = false;

	private static final String TAG = SettingsFragment.class.getSimpleName();

	public static final Icon notificationsIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf1d8);

	private static final Icon rateIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf005);
	private static final Icon sendChurchEmailIcon = new Icon(Icon.TYPE.FONTAWESOME_FONT, 0xf003);

	/**
	 * Flipped on every switch change, so it is true only when an odd number of changes leaves the
	 * setting different from its value when the view was built. Two toggles cancel out and nothing
	 * is reported.
	 */
	private boolean changedNotificationsEnabled;

	protected TextView developedText;
	protected Button emailButton;
	protected Button supportButton;
	protected ChurchViewModel churchViewModel;
	private LiveData<Church> churchLiveData;
	private View refreshButton;
	private ImageView refreshButtonIcon;
	private TextView refreshButtonText;
	private AnimatedVectorDrawableCompat syncAnimation;
	private AnimatedVectorDrawableCompat syncToDoneAnimation;
	protected Church loadedChurch;

	protected String getVersionText()
	{
		// Fills the info_version format string with the app version read through DeviceUtil.
		return getString(R.string.info_version, DeviceUtil.getAppVersion(app));
	}

	/**
	 * Only the first value for a view builds it, and it must be non-null because getEmail is called
	 * on it directly. Every later value is taken as the result of a refresh.
	 */
	protected void showChurch(Church church) {
		if (this.loadedChurch == null)
		{
			this.loadedChurch = church;

			// Send Church Email
			if (!StringUtils.isBlank(church.getEmail()))
			{
				emailButton.setOnClickListener(this);
				setupIconButton(emailButton, sendChurchEmailIcon);
			}
			else
				emailButton.setVisibility(View.GONE);

			if (!StringUtils.isBlank(this.loadedChurch.getAppSupportEmail()))
			{
				supportButton.setOnClickListener(activity.contactSupportOnCLickListener);
				setupIconButton(supportButton, SettingsArea.contactSupportIcon);
			}
			else
				supportButton.setVisibility(View.GONE);

			developedText.setText(this.loadedChurch.getAboutAppDescription());
			developedText.setTextColor(this.loadedChurch.getThemeColor());


			TextView versionText  = getView().findViewById(R.id.version);
			versionText.setText(getVersionText());

			// When the church has a website, both the about text and the version line are
			// clickable. onClick sends either id to the same goUrl call.
			if (StringUtils.isNotBlank(this.loadedChurch.getAppWebsiteUrl())) {
				developedText.setOnClickListener(this);
				versionText.setOnClickListener(this);
			}
		}
		else
		{
			// A later update means the refresh has finished
			if (syncAnimation != null)
				syncAnimation.stop();
		}
	}

	protected void setupIconButton(Button button, Icon icon)
	{
		// The icon goes in the left compound slot at its intrinsic size, before the church theme
		// tints the button.
		button.setCompoundDrawablesWithIntrinsicBounds(icon.getDrawable(Icon.SIZE.FLOAT_ACTION_BUTTON), null, null, null);
		//Tint drawables
		activity.getThemeHelper().setChurchButtonTheme(button);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.settings_push_notifications)
		{
			// The new value is saved right away; the flag below only decides whether onStop tells
			// the app.
			app.getSettingsUtils().setPushNotificationsEnabled(isChecked);

			changedNotificationsEnabled = !changedNotificationsEnabled;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.email_button)
		{
			activity.sendEmail(getChurch().getEmail(), "EmailUs", null);
		}
		else if (id == R.id.developed || id == R.id.version)
		{
			// Uses loadedChurch, which is set because these listeners are only attached inside
			// showChurch's first-value branch.
			activity.goUrl(loadedChurch.getAppWebsiteUrl(), "VisitChurchLinkWebsite", getArea());
		}
		else if (id == R.id.refresh_button)
		{
			// Both animations are created on the first click and reused afterwards. The end of the
			// sync animation swaps in the sync-to-done animation. Its start disables the button
			// and the done animation's end hides the icon and re-enables it, so a refresh cannot
			// be restarted while the icons run.
			if (syncAnimation == null) {
				syncAnimation = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.avd_sync);
				syncToDoneAnimation = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.avd_sync_to_done);
				syncAnimation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

					@Override
					public void onAnimationEnd(Drawable drawable) {
						super.onAnimationEnd(drawable);

						refreshButtonIcon.setImageDrawable(syncToDoneAnimation);
						syncToDoneAnimation.start();
					}

					@Override
					public void onAnimationStart(Drawable drawable) {
						super.onAnimationStart(drawable);
						refreshButton.setClickable(false);
					}
				});

				syncToDoneAnimation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

					@Override
					public void onAnimationEnd(Drawable drawable) {
						super.onAnimationEnd(drawable);
						refreshButtonIcon.setVisibility(View.INVISIBLE);
						refreshButton.setClickable(true);
					}
				});
			}

			// The sync drawable is set again on every click because the done callback leaves the
			// done animation in the icon.
			refreshButtonIcon.setImageDrawable(syncAnimation);
			syncAnimation.start();
			refreshButtonIcon.setVisibility(View.VISIBLE);

			// The refreshed church comes back through the LiveData observer, where showChurch
			// stops the sync animation.
			churchViewModel.refreshChurch();
		}
		else if (id == R.id.settings_group_notifications)
		{
			// Opens the church's area with id notification-settings, passing this fragment's own
			// arguments along.
			final AbstractArea groupconfigArea = loadedChurch.getAreaById("notification-settings");

			activity.selectArea(groupconfigArea, getArguments());
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
	
		// Each new view starts with no pending notification change and no church shown in it.
		changedNotificationsEnabled = false;
		loadedChurch = null;
		CompoundButton pushSwitch = view.findViewById(R.id.settings_push_notifications);
		// The saved state is applied before the listener is attached, so this setChecked does not
		// count as a user change.
		pushSwitch.setChecked(app.getSettingsUtils().isPushNotificationsEnabled());
		pushSwitch.setOnCheckedChangeListener(this);

		Button notificationsButton = (Button)view.findViewById(R.id.settings_group_notifications);

		notificationsButton.setVisibility(View.VISIBLE);
		setupIconButton(notificationsButton, notificationsIcon);
		notificationsButton.setOnClickListener(this);

		Button rateAppButton = (Button)view.findViewById(R.id.rate_app_store_button);
		rateAppButton.setOnClickListener(activity.rateAppOnStoreOnClickListener);
		setupIconButton(rateAppButton, rateIcon);

		this.emailButton = view.findViewById(R.id.email_button);
		this.supportButton = view.findViewById(R.id.support_button);
		this.developedText = view.findViewById(R.id.developed);
		refreshButton = view.findViewById(R.id.refresh_button);
		refreshButtonText = refreshButton.findViewById(R.id.refresh_button_text);
		refreshButtonIcon = refreshButton.findViewById(R.id.refresh_button_icon);
		refreshButton.setOnClickListener(this);

		// Scoped to the activity, so this fragment gets the same view model instance as any other
		// user of that scope.
		churchViewModel = new ViewModelProvider(activity).get(ChurchViewModel.class);
		churchLiveData = churchViewModel.getSelectedChurch();
		// Bound to the view lifecycle, so each new view gets its own observer. Because
		// loadedChurch was cleared above, the first value it receives rebuilds the church parts of
		// that view.
		churchLiveData.observe(getViewLifecycleOwner(), this::showChurch);

		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	
		Stats.logArea(loadedChurch, area);
	}
	
	@Override
	public void onStop() {
		super.onStop ();

		// Reports only a net change and then clears the flag, so a second stop without new toggles
		// reports nothing.
		if (changedNotificationsEnabled) {
			app.reportHomeOrFavoritesChanges();
			changedNotificationsEnabled = false;
		}
	}
	
}
