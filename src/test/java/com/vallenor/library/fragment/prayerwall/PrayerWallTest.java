/*
 * Robolectric tests of the prayer wall area. The first test fills in the post editor, which the
 * wall starts for result from its add menu item, and checks the post reached the local server's
 * store. It then hands the result back so the wall reloads, and opens the new request's detail.
 * The second test taps the first row's commit button and checks that the row, and then the detail,
 * show the committed label. row and shows scan the views currently on screen and are polled
 * through waitFor.
 */
package com.vallenor.library.fragment.prayerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.PrayerWallPostEditActivity;
import com.vallenor.library.R;
import com.vallenor.library.fragment.TwoPanelChurchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

public class PrayerWallTest extends ChurchAppTest {

    @Test
    public void aPostedPrayerRequestComesBackFromTheServer() throws Exception {
        openChurch();
        final PrayerWallFragment wall = openArea("prayerwall", null, PrayerWallFragment.class);
        wall.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_pray_request));
        // Robolectric does not launch the editor by itself, so it is built here from the intent
        // the wall started for result.
        final Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        final PrayerWallPostEditActivity editor = Robolectric.buildActivity(PrayerWallPostEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.prayerwall_post_name)).setText("Sam");
        ((EditText) editor.findViewById(R.id.prayerwall_post_title)).setText("Safe travels");
        ((EditText) editor.findViewById(R.id.prayerwall_post_content)).setText("For our youth trip");
        editor.findViewById(R.id.prayerwall_post_send).performClick();

        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The store lists what the server received. The whole body is read with a \A delimiter,
        // and the title is matched form-encoded, with the space as +.
        try (InputStream in = new URL("http://localhost:" + server.port() + "/store/church/1/prayerwall/posts").openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("title=Safe+travels"));
        }

        // the church lists new requests unmoderated: back on the wall the list reloads with it, and a tap opens it
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        // row returns null until the reloaded list lays out a row with this title, so waitFor
        // keeps trying.
        final View row = waitFor(() -> row(wall, "Safe travels"));
        row.performClick();
        final PrayerWallPostDetailFragment detail = waitFor(() -> find(activity.getSupportFragmentManager(), PrayerWallPostDetailFragment.class));
        // Besides both texts being shown, the parent TwoPanelChurchFragment must report isOpen()
        // as false.
        waitFor(() -> shows(detail, "Safe travels") && shows(detail, "For our youth trip") && !((TwoPanelChurchFragment<?, ?, ?>) detail.getParentFragment()).isOpen());
    }

    /**
     * Only child views the RecyclerView has laid out are checked, not every adapter item; null
     * comes back when none has the title.
     */
    private static View row(PrayerWallFragment wall, String title) {
        for (int i = 0; i < wall.mRecyclerView.getChildCount(); i++)
            if (title.equals(((TextView) wall.mRecyclerView.getChildAt(i).findViewById(R.id.itemTitle)).getText().toString()))
                return wall.mRecyclerView.getChildAt(i);
        return null;
    }

    private static boolean shows(PrayerWallPostDetailFragment detail, String text) {
        final ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        // Only the first match is tested with isShown, which also requires every ancestor to be
        // visible.
        detail.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }

    @Test
    public void committingToPrayShowsCommitted() {
        openChurch();
        final PrayerWallFragment wall = openArea("prayerwall", null, PrayerWallFragment.class);
        waitFor(() -> wall.mRecyclerView.getChildCount() > 0);
        final Button commit = wall.mRecyclerView.getChildAt(0).findViewById(R.id.itemRegistrationButton);
        // The button starts with the commit label, so the label change below comes from the click.
        assertEquals(activity.getString(R.string.prayerwall_commit), commit.getText().toString());
        commit.performClick();
        // The label may change some time after the click, so it is awaited.
        waitFor(() -> activity.getString(R.string.prayerwall_committed).equals(commit.getText().toString()));

        wall.mRecyclerView.getChildAt(0).performClick();
        final PrayerWallPostDetailFragment detail = waitFor(() -> find(activity.getSupportFragmentManager(), PrayerWallPostDetailFragment.class));
        // The opened post's detail must show the committed label as well, not only the list row.
        waitFor(() -> shows(detail, activity.getString(R.string.prayerwall_committed)));
    }
}
