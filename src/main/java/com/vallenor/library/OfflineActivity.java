/*
 * Portrait-only screen that shows the current church's contact buttons, colouring the header and
 * setting the title from that church. Each button is hidden, with its spacer, when there is no
 * current church or the matching field is blank; the phone button also needs phone ability on the
 * device. visitChurchFacebook and visitChurchTwitter take a View so they can serve as click
 * handlers, and they read getChurch() rather than app.getCurrentChurch().
 */
package com.vallenor.library;

import android.os.Bundle;
import android.view.View;

import com.vallenor.library.model.Church;
import com.vallenor.library.util.DeviceUtil;
import com.vallenor.library.util.StringUtils;

public class OfflineActivity extends LibAbstractActivity implements LibAbstractActivity.PortraitOnlyActivity {

	final private static String TAG = OfflineActivity.class.getSimpleName();
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        setupContactButtons ();
    }

    protected void setupContactButtons () {
		View twitter_button, facebook_button, phone_button, email_button, web_button;
		View twitter_spacer, facebook_spacer, phone_spacer, email_spacer;
		
		twitter_button = findViewById(R.id.twitter_button);
		facebook_button = findViewById(R.id.facebook_button);
		phone_button = findViewById(R.id.phone_button);
		email_button = findViewById(R.id.email_button);
		web_button = findViewById(R.id.web_button);
		twitter_spacer = findViewById(R.id.twitter_spacer);
		facebook_spacer = findViewById(R.id.facebook_spacer);
		phone_spacer = findViewById(R.id.phone_spacer);
		email_spacer = findViewById(R.id.email_spacer);
		
		// A null church hides every contact button and leaves the default theme and title.
		final Church currentChurch = app.getCurrentChurch();
		
		//theming
		if (currentChurch != null) {
			findViewById(R.id.header).setBackgroundColor(currentChurch.getThemeColor());
			setTitle(currentChurch.getName());
		}
		if (currentChurch == null || StringUtils.isBlank(currentChurch.getTwitterURL())) {
			twitter_button.setVisibility(View.GONE);
			twitter_spacer.setVisibility(View.GONE);
		}
		if (currentChurch == null || StringUtils.isBlank(currentChurch.getFacebookURL())) {
			facebook_button.setVisibility(View.GONE);
			facebook_spacer.setVisibility(View.GONE);
		}
		if (!DeviceUtil.hasPhoneAbility(app) 
				|| currentChurch == null || StringUtils.isBlank(currentChurch.getPhone())) {
			phone_button.setVisibility(View.GONE);
			phone_spacer.setVisibility(View.GONE);
		}
		if (currentChurch == null || StringUtils.isBlank(currentChurch.getEmail())) {
			email_button.setVisibility(View.GONE);
			email_spacer.setVisibility(View.GONE);
		}
		// The web button has no spacer, so it is the only one hidden alone.
		if (currentChurch == null || StringUtils.isBlank(currentChurch.getWebsite())) {
			web_button.setVisibility(View.GONE);
		}
	}

	public void visitChurchFacebook(View v) {
		goUrl(getChurch().getFacebookURL(), "VisitFacebook");
	}

	public void visitChurchTwitter(View v) {
		goUrl(getChurch().getTwitterURL(), "VisitTwitter");
	}

}
