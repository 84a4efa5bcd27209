/*
 * Robolectric tests of the settings area and where its controls lead. One test turns the push
 * switch off after a push registration and waits for the local server to get a ping reporting push
 * disabled. One checks that the support button shows for church 1 and is gone for church 2. One
 * checks that group notifications open the church's groups page in a web browser fragment. The
 * last opens a video entry over the settings, goes back, and checks that the settings show filled
 * in and that the version line opens the website.
 */
package com.vallenor.library.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.WebBrowserActivity;
import com.vallenor.library.fragment.SettingsFragment;
import com.vallenor.library.fragment.WebBrowserFragment;
import com.vallenor.library.fragment.videos.VideoDetailFragment;
import com.vallenor.library.gcm.GCMSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class SettingsSwitchTest extends ChurchAppTest {

    @Test
    public void turningPushOffIsReportedToThePushServer() {
        openChurch();
        // Registering a token first gives the ping a registrationId to match.
        GCMSession.onRegisterComplete(app, "settings-token");
        final SettingsFragment settings = openArea("settings", null, SettingsFragment.class);
        assertEquals("Version 1.0", ((TextView) settings.getView().findViewById(R.id.version)).getText().toString());
        final CompoundButton push = settings.getView().findViewById(R.id.settings_push_notifications);
        // Push starts enabled, so the click below turns it off.
        assertTrue(push.isChecked());
        push.performClick();
        // The activity is paused and stopped before the server's posts are checked.
        controller.pause().stop();

        waitFor(() -> {
            // allPosts is scanned again on each poll. A single post with all three fields matching
            // is enough, and other posts are ignored.
            for (Map<String, String> post : server.allPosts()) {
                if ("ping".equals(post.get("action")) && "settings-token".equals(post.get("registrationId"))
                        && "false".equals(post.get("pushEnabled"))) return true;
            }
            return false;
        });
    }

    @Test
    public void appSupportIsOfferedOnlyForAChurchWithItsAddress() {
        openChurch();
        assertEquals(View.VISIBLE, openArea("settings", null, SettingsFragment.class).getView().findViewById(R.id.support_button).getVisibility());
        openChurch(new Intent(app, ChurchActivity.class).putExtra(LibApplication.XTRA_CHURCH_ID, "2"));
        ((AlertDialog) waitFor(ShadowDialog::getLatestDialog)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // a campus asks first
        // activity is reassigned to the controller's new activity once that has a current area, so
        // later helpers act on church 2.
        activity = waitFor(() -> controller.get().getCurrentArea() != null ? controller.get() : null);
        assertEquals(View.GONE, openArea("settings", null, SettingsFragment.class).getView().findViewById(R.id.support_button).getVisibility());
    }

    @Test
    public void notificationGroupsOpenTheChurchsGroupsPage() {
        openChurch();
        final SettingsFragment settings = openArea("settings", null, SettingsFragment.class);
        settings.getView().findViewById(R.id.settings_group_notifications).performClick();
        final WebBrowserFragment<?, ?> page = waitFor(() -> find(activity.getSupportFragmentManager(), WebBrowserFragment.class));
        final WebView web = page.getView().findViewById(R.id.webview);
        // Only the path's ending is checked, so the server's host and port don't matter.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/church/1/pages/groups.html"));
    }

    @Test
    public void backFromAnEntryOpenedOverTheSettingsShowsThemFilledAndTheVersionOpensTheWebsite() {
        openChurch();
        final SettingsFragment settings = openArea("settings", null, SettingsFragment.class);
        // an entry opened over the settings (a link's target, say) goes on the back stack
        final Bundle entry = new Bundle();
        entry.putString(LibApplication.XTRA_ENTRY_ID, "v2");
        // Selects entry v2 of the videos area while the settings are current, putting the video
        // detail over them.
        activity.selectAreaItem(activity.getChurch().getAreaByType("videos"), null, entry);
        waitFor(() -> find(activity.getSupportFragmentManager(), VideoDetailFragment.class));
        activity.getOnBackPressedDispatcher().onBackPressed();

        // The settings view is returned only once no VideoDetailFragment is left, so the checks
        // below run on the restored screen.
        final View shown = waitFor(() -> find(activity.getSupportFragmentManager(), VideoDetailFragment.class) == null ? settings.getView() : null);
        final TextView version = shown.findViewById(R.id.version);
        assertEquals("Version 1.0", version.getText().toString());
        assertEquals("The Grace Hill Church app", ((TextView) shown.findViewById(R.id.developed)).getText().toString());
        version.performClick();
        // The version click starts WebBrowserActivity with the website under XTRA_URL; waitFor
        // returns that intent once it has been started.
        assertEquals("http://www.example.org/app", waitFor(() -> shadowOf(activity).getNextStartedActivity()).getStringExtra(WebBrowserActivity.XTRA_URL));
    }
}
