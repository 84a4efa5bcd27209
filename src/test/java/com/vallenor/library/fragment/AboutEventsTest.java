/*
 * Exercises screens reached from the home screen: About and Services from the toolbar's overflow
 * menu, an event opened from the home feed, areas chosen over that event, and chapter selection in
 * the Bible fragment. pickHomeMenuItem and openFeedEvent prepare the two common starting points,
 * and both wait for the news feed first. Every UI check polls through waitFor, so asynchronous
 * loads can finish. Text checks go through shows, which needs an exact, visible match.
 */
package com.vallenor.library.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.R;
import com.vallenor.library.fragment.bible.BibleFragment;
import com.vallenor.library.fragment.events.EventDetailFragment;
import com.vallenor.library.fragment.events.EventsFragment;
import com.vallenor.library.fragment.newsfeed.NewsFeedFragment;
import com.vallenor.library.fragment.photos.PhotoAlbumFragment;
import com.vallenor.library.fragment.podcasts.PodCastDetailFragment;
import com.vallenor.library.fragment.podcasts.PodCastsFragment;
import com.vallenor.library.model.BibleBook;
import com.vallenor.library.model.BibleChapter;

import org.junit.Test;

import java.util.ArrayList;

public class AboutEventsTest extends ChurchAppTest {

    /**
     * findViewsWithText matches any text that contains the string, ignoring case, so the equals
     * check rules out longer texts, and isShown rules out views inside hidden parents.
     */
    private static boolean shows(View view, String text) {
        final ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        return false;
    }

    /** Opens the church and picks the item of the home screen's overflow menu. */
    private void pickHomeMenuItem(int id) {
        openChurch();
        waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));
        final Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // findItem returns null until the toolbar's menu holds the item, so both its presence and
        // its visibility are awaited before it is performed.
        waitFor(() -> menu.findItem(id) != null && menu.findItem(id).isVisible());
        menu.performIdentifierAction(id, 0);
    }

    /** Opens the church and taps the event row of the home feed; returns the event's detail. */
    private EventDetailFragment openFeedEvent() {
        openChurch();
        final NewsFeedFragment home = waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));
        // Position 4 is the event row among the ten sample entries. Scrolling to it makes the
        // RecyclerView lay it out, so findViewHolderForAdapterPosition does not return null.
        waitFor(() -> home.getAdapter().getItemCount() == 10);
        home.mRecyclerView.scrollToPosition(4);
        waitFor(() -> shows(home.mRecyclerView, "Choir practice"));
        home.mRecyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        return waitFor(() -> find(activity.getSupportFragmentManager(), EventDetailFragment.class));
    }

    @Test
    public void aboutUsOpensFromTheHomeMenu() {
        pickHomeMenuItem(R.id.menu_home_about_us);
        final AboutUsFragment about = waitFor(() -> find(activity.getSupportFragmentManager(), AboutUsFragment.class));
        assertTrue(shows(about.getView(), "Grace Hill Church"));
        assertTrue(shows(about.getView(), "A church family on the hill since 1952."));
        about.getView().findViewById(R.id.email_button).performClick();
        assertEquals("mailto:office@gracehill.example.org", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void servicesOpenFromTheHomeMenu() {
        pickHomeMenuItem(R.id.menu_home_services);
        final WebBrowserFragment<?, ?> page = waitFor(() -> find(activity.getSupportFragmentManager(), WebBrowserFragment.class));
        final WebView web = page.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/church/1/pages/services.html"));
        assertEquals("Services", String.valueOf(activity.getToolbar().getTitle()));
    }

    @Test
    public void aFeedEventOpensItsDetailBesideTheEventRowsAndAddsItToTheCalendar() {
        final EventDetailFragment detail = openFeedEvent();
        // isOpen being false on the two-panel parent means the detail, not the list, is the panel
        // shown.
        waitFor(() -> shows(detail.getView(), "All voices welcome.") && !((TwoPanelChurchFragment<?, ?, ?>) detail.getParentFragment()).isOpen());
        final EventsFragment list = find(activity.getSupportFragmentManager(), EventsFragment.class);
        // The events list inside the same parent must hold another event and its month label,
        // showing the rows were loaded alongside the detail.
        waitFor(() -> shows(list.mRecyclerView, "Spring picnic") && shows(list.mRecyclerView, "Mar"));
        // The calendar button must start an ACTION_INSERT on the calendar events URI, carrying the
        // event's title and location as extras.
        detail.getView().findViewById(R.id.add_to_calendar).performClick();
        final Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Choir practice", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("12 Hill Road, Springfield", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));

        // a two-panel area opened later from the menu prompts for an entry, taking no id from this one
        openArea("home", null, NewsFeedFragment.class);
        openArea("podcasts", null, PodCastsFragment.class);
        final PodCastDetailFragment podcast = waitFor(() -> find(activity.getSupportFragmentManager(), PodCastDetailFragment.class));
        // select_item being visible means the podcast detail is prompting for a choice rather than
        // showing an entry.
        assertEquals(View.VISIBLE, podcast.getView().findViewById(R.id.select_item).getVisibility());
    }

    @Test
    public void anAreaChosenOverAFeedEventIsCurrentAndComesBackAfterRecreation() {
        openFeedEvent();
        // Photos is chosen while the feed event's detail is still open, and it must still become
        // the current area.
        chooseFromMenu("Photos");
        waitFor(() -> find(activity.getSupportFragmentManager(), PhotoAlbumFragment.class));
        assertEquals("photos", activity.getCurrentArea().getId());
        chooseFromMenu("Home");
        waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));

        chooseFromMenu("Events");
        waitFor(() -> find(activity.getSupportFragmentManager(), EventsFragment.class));
        // recreate replaces the activity, so the field is reassigned; the current area must come
        // back as events rather than falling back to home.
        controller.recreate();
        activity = controller.get();
        waitFor(() -> find(activity.getSupportFragmentManager(), EventsFragment.class));
        assertEquals("events", activity.getCurrentArea().getId());
    }

    @Test
    public void bibleChapterTapSelectsTheChapter() {
        openChurch();
        // Chapter 3 is passed in and rows are zero-based. The chapter therefore shows as selected
        // at adapter position 2, and a tap on position 4 must select chapter 5.
        final BibleFragment bible = BibleFragment.newInstance(null, new BibleChapter(new BibleBook(1, 50), 3));
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, bible).commitNow();
        final RecyclerView chapters = bible.getView().findViewById(R.id.chapters);
        waitFor(() -> chapters.findViewHolderForAdapterPosition(4) != null);
        assertTrue(chapters.findViewHolderForAdapterPosition(2).itemView.isSelected());
        chapters.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(shows(bible.getView(), "Chapter 5"));
        // The chapter text is checked at once, but the selected state is polled, because the row
        // only shows it after the list binds it again.
        waitFor(() -> chapters.findViewHolderForAdapterPosition(4) != null && chapters.findViewHolderForAdapterPosition(4).itemView.isSelected());
    }
}
