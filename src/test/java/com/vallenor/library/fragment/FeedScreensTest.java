/*
 * Checks the feed-based areas against the test server: the home feed, blogs with paging and
 * pull-to-refresh, page layouts and their cards, videos in one- and two-panel layouts, photo
 * albums, intents that name an area and an entry, and a church whose information changes on the
 * server. Static helpers read what a user would see. texts collects shown TextView text, shows
 * requires every given string, and card climbs from a text to its clickable ancestor.
 * pullToRefresh calls the refresh listener directly, and changeChurchInfo rewrites the server's
 * info file, which the one test using it restores in a finally block.
 */
package com.vallenor.library.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.ChurchAppTest;
import com.vallenor.library.LibApplication;
import com.vallenor.library.PhotosViewerActivity;
import com.vallenor.library.R;
import com.vallenor.library.VideoPlayerActivity;
import com.vallenor.library.WebBrowserActivity;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.fragment.blogs.BlogFragment;
import com.vallenor.library.fragment.events.EventDetailFragment;
import com.vallenor.library.fragment.newsfeed.NewsFeedAdapter;
import com.vallenor.library.fragment.newsfeed.NewsFeedFragment;
import com.vallenor.library.fragment.newsfeed.NewsFeedItemHolder;
import com.vallenor.library.fragment.pagelayout.PageLayoutFragment;
import com.vallenor.library.fragment.photos.PhotoAlbumFragment;
import com.vallenor.library.fragment.podcasts.PodCastDetailFragment;
import com.vallenor.library.fragment.videos.VideoDetailFragment;
import com.vallenor.library.fragment.videos.VideosFragment;
import com.vallenor.library.media.ExoPlayerFragment;
import com.vallenor.library.model.MenuItem;
import com.vallenor.library.util.BannerHelper;
import com.vallenor.library.util.ThemeHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

public class FeedScreensTest extends ChurchAppTest {

    /** The texts shown under the view. */
    private static ArrayList<String> texts(View view) {
        final ArrayList<String> texts = new ArrayList<>();
        // isShown also checks every ancestor, so text inside a hidden group is never collected,
        // even though the recursion still descends into that group.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        // The walk is depth first, so texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private static boolean shows(View view, String... texts) {
        // texts is recomputed for each string, and an empty argument list returns true.
        for (String text : texts) if (!texts(view).contains(text)) return false;
        return true;
    }

    /** The clickable card around the text. */
    private static View card(View view, String text) {
        final ArrayList<View> cards = new ArrayList<>();
        view.findViewsWithText(cards, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used. No match throws from get(0), and if no ancestor has a
        // click listener the loop ends in an exception instead of returning.
        View card = cards.get(0);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        return card;
    }

    /** Church 1's information on the stand-in server. */
    private static final Path INFO = Paths.get(System.getProperty("stubs.data", "stubs/data"), "church", "1", "info.xml");

    /** Edits church 1's information on the server: a new name and update time. */
    private static void changeChurchInfo(byte[] info, String name, String updated) throws Exception {
        // The replacement starts from the saved original bytes, not the current file, so each call
        // swaps the original name and update time and successive calls do not compound.
        Files.write(INFO, new String(info, StandardCharsets.UTF_8).replace("Grace Hill Church", name)
                .replace("2024-03-01T09:00:00Z", updated).getBytes(StandardCharsets.UTF_8));
    }

    /** Pulls the list of the fragment down, as the user does to refresh it. */
    private static void pullToRefresh(Fragment fragment) throws Exception {
        // mListener is private in SwipeRefreshLayout. Calling its onRefresh skips the gesture
        // itself but runs whatever the fragment does on a real pull.
        final Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.getView().findViewById(R.id.swipe_refresh))).onRefresh();
    }

    /** The two-panel screen of the detail shows the detail (on a phone, instead of the list). */
    private static boolean showsDetail(Fragment detail) {
        return !((TwoPanelChurchFragment<?, ?, ?>) detail.getParentFragment()).isOpen();
    }

    private BlogFragment openBlogs() {
        openChurch();
        final BlogFragment blogs = openArea("blogs", null, BlogFragment.class);
        // Waiting for two known rows means callers start with the first page already loaded.
        waitFor(() -> shows(blogs.mRecyclerView, "Spring picnic", "New youth leader"));
        return blogs;
    }

    @Test
    public void homeFeedShowsTheSampleEntries() {
        openChurch();
        final NewsFeedFragment home = waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));
        waitFor(() -> shows(home.mRecyclerView, "Spring picnic", "Blog", "Join us on the lawn."));
        // The sample home feed holds ten entries in all.
        assertEquals(10, home.getAdapter().getItemCount());
    }

    @Test
    public void aTapOnAFeedEntryOpensIt() {
        openChurch();
        final NewsFeedFragment home = waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));
        waitFor(() -> home.mRecyclerView.getChildCount() > 0);
        home.mRecyclerView.getChildAt(0).performClick();
        // The first row is a blog entry, and a tap on it starts the web browser activity with the
        // entry's link in XTRA_URL.
        assertEquals("http://www.example.org/gracehill/blog/b1", shadowOf(activity).getNextStartedActivity().getStringExtra(WebBrowserActivity.XTRA_URL));
    }

    @Test
    public void blogsListShowsTitlesAndDates() {
        final BlogFragment blogs = openBlogs();
        assertTrue(texts(blogs.mRecyclerView).toString(), shows(blogs.mRecyclerView, "Mar 3, 2024"));
    }

    @Test
    public void anAreaWithoutDisplayTypeShowsItsRowsAsAList() {
        openChurch();
        // Church 2 is opened through the church-id extra. The first openChurch leaves a started
        // activity that this call then replaces.
        openChurch(new Intent(app, ChurchActivity.class).putExtra(LibApplication.XTRA_CHURCH_ID, "2"));
        ((AlertDialog) waitFor(ShadowDialog::getLatestDialog)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // a campus asks first
        // The activity is taken from the controller only once it reports a current area. The
        // shared field is reassigned so that find and the later helpers use this activity.
        activity = waitFor(() -> controller.get().getCurrentArea() != null ? controller.get() : null);
        final ArrayList<View> rows = new ArrayList<>();
        // The drawer row is found by its text, and its first match is clicked.
        activity.findViewById(R.id.left_drawer).findViewsWithText(rows, "News", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        final BlogFragment news = waitFor(() -> find(activity.getSupportFragmentManager(), BlogFragment.class));
        waitFor(() -> shows(news.mRecyclerView, "Welcome to Riverside", "Baptism Sunday"));
    }

    @Test
    public void pullToRefreshLoadsTheFeedAgain() throws Exception {
        final BlogFragment blogs = openBlogs();
        final AbstractFeedArea<?, ?> area = blogs.getArea();
        // The entry from before the refresh is kept so the wait can detect a reloaded entry by
        // identity, not by equal content.
        final Object before = area.getEntryById("b2");
        pullToRefresh(blogs);
        waitFor(() -> area.getEntryById("b2") != null && area.getEntryById("b2") != before);
        waitFor(() -> shows(blogs.mRecyclerView, "New youth leader"));
    }

    @Test
    public void aRefreshReplacesTheShownRowsOnlyOnTheMainThread() throws Exception {
        final BlogFragment blogs = openBlogs();
        waitFor(() -> blogs.getAdapter().getItemCount() == 4);
        // The initial load has to settle first, so the pull below does not overlap a load already
        // running.
        waitFor(() -> !((SwipeRefreshLayout) blogs.getView().findViewById(R.id.swipe_refresh)).isRefreshing());
        pullToRefresh(blogs);
        ((AsyncTask<?, ?, ?>) ReflectionHelpers.getField(blogs, "loaderTask")).get(); // the first page is loaded
        assertEquals("rows the list was told of", 4, blogs.getAdapter().getItemCount());
        waitFor(() -> shows(blogs.mRecyclerView, "Spring picnic"));
    }

    /** A home row's holder bound again to another entry, as the list does on a change. */
    @Test
    public void aFeedRowBoundAgainShowsOnlyItsNewEntrysAction() {
        openChurch();
        final NewsFeedFragment home = waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));
        waitFor(() -> home.getAdapter().getItemCount() == 10 && home.mRecyclerView.getChildCount() > 0);
        final NewsFeedAdapter adapter = (NewsFeedAdapter) home.getAdapter();
        final NewsFeedItemHolder row = (NewsFeedItemHolder) home.mRecyclerView.findViewHolderForAdapterPosition(0);
        adapter.onBindViewHolder(row, 4); // the event, with its calendar action
        adapter.onBindViewHolder(row, 3); // the note, without an action
        // The same holder just showed the event's action, so the second binding must hide it
        // explicitly.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.action).getVisibility());
    }

    @Test
    public void theMenuWorksAfterAReloadAndAChangedChurchIsShownAnew() throws Exception {
        openChurch();
        final NewsFeedFragment home = waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));
        waitFor(() -> home.getAdapter().getItemCount() == 10);
        // A reload comes first, to check that the menu still opens areas after the feed was
        // fetched again.
        pullToRefresh(home);
        waitFor(() -> !((SwipeRefreshLayout) home.getView().findViewById(R.id.swipe_refresh)).isRefreshing());
        chooseFromMenu("Blog");
        waitFor(() -> find(activity.getSupportFragmentManager(), BlogFragment.class));

        // The original bytes are kept so the finally block can restore the server file for the
        // later tests, even when an assertion fails.
        final byte[] info = Files.readAllBytes(INFO);
        try {
            changeChurchInfo(info, "Grace Hill Chapel", "2024-04-01T09:00:00Z");
            chooseFromMenu("Settings");
            final SettingsFragment settings = waitFor(() -> find(activity.getSupportFragmentManager(), SettingsFragment.class));
            // The settings refresh must fetch the church information again; the changed name shows
            // that it did.
            settings.getView().findViewById(R.id.refresh_button).performClick();
            waitFor(() -> activity.getChurch().getName().equals("Grace Hill Chapel"));
            chooseFromMenu("Blog");
            waitFor(() -> find(activity.getSupportFragmentManager(), BlogFragment.class));
            // After the church reloads, the toolbar title must follow the chosen area rather than
            // keep an earlier title.
            assertEquals("each area its title", "Blog", String.valueOf(activity.getToolbar().getTitle()));
            chooseFromMenu("Home");
            final NewsFeedFragment changed = waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));

            // A second change is made while home is shown. Pulling to refresh the home feed must
            // notice the newer update time, start the church activity again and finish this one.
            changeChurchInfo(info, "Grace Hill Fellowship", "2024-05-01T09:00:00Z");
            waitFor(() -> changed.getAdapter().getItemCount() == 10);
            pullToRefresh(changed);
            // Other started activities are skipped until one carries XTRA_CHURCH_LAST_UPDATED.
            final Intent reopened = waitFor(() -> {
                final Intent next = shadowOf(activity).getNextStartedActivity();
                return next != null && next.hasExtra(LibApplication.XTRA_CHURCH_LAST_UPDATED) ? next : null;
            });
            assertTrue(activity.isFinishing());
            // Opening that restarted intent must load the latest name from the server file.
            assertEquals("Grace Hill Fellowship", openChurch(reopened).getChurch().getName());
        } finally {
            Files.write(INFO, info);
        }
    }

    @Test
    public void aBannerCancelledBeforeItsImageArrivesIsNotFinished() {
        final BlogFragment blogs = openBlogs();
        // A separate BannerHelper loads the banner image from the test server into the blog's
        // banner view, with a listener that records each finished bitmap.
        final BannerHelper banners = new BannerHelper(activity);
        final ImageView banner = blogs.getView().findViewById(R.id.banner_container).findViewById(R.id.banner);
        final ArrayList<Bitmap> finished = new ArrayList<>();
        banners.setBanner(blogs, blogs.getView(), "http://127.0.0.1:" + server.port() + "/church/1/images/banner.png", null,
                new BannerHelper.BannerListener() {
                    @Override
                    public void onFinish(Bitmap bitmap) {
                        finished.add(bitmap);
                    }
                }, false);
        // The cancel follows the request immediately, before the image can arrive.
        banners.cancelBanner(banner);

        // The wait lets the load run until the view holds a bitmap; the cancelled request's
        // listener must still never have been called.
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable);
        assertTrue(finished.isEmpty());
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() {
        final BlogFragment blogs = openBlogs();
        waitFor(() -> blogs.getAdapter().getItemCount() == 4);
        // Scrolling to the last of the four rows brings the end of the list into view, which loads
        // the next page.
        blogs.mRecyclerView.scrollToPosition(3);
        waitFor(() -> shows(blogs.mRecyclerView, "Winter retreat"));
        final SwipeRefreshLayout swipe = blogs.getView().findViewById(R.id.swipe_refresh);
        waitFor(() -> !swipe.isRefreshing());
        // Once refreshing stops, the area must count four entries; a page appended twice would
        // raise that count.
        assertEquals("no page loaded twice", 4, blogs.getArea().getEntriesCount());

        chooseFromMenu("Home");
        waitFor(() -> find(activity.getSupportFragmentManager(), NewsFeedFragment.class));
        chooseFromMenu("Blog");
        // Coming back to the area, and then recreating the activity, must both show the same rows;
        // each check compares the adapter with the area's count.
        assertEquals("shown again", 4, shownBlogRows());
        controller.recreate();
        activity = controller.get();
        assertEquals("recreated", 4, shownBlogRows());
    }

    /** The rows of the blog list once it is laid out and no page is loading. */
    private int shownBlogRows() {
        final BlogFragment blogs = waitFor(() -> find(activity.getSupportFragmentManager(), BlogFragment.class));
        waitFor(() -> blogs.mRecyclerView.getChildCount() > 0);
        waitFor(() -> !((SwipeRefreshLayout) blogs.getView().findViewById(R.id.swipe_refresh)).isRefreshing());
        // Adapter and area must agree, so a list rebuilt from the area is missing no rows and
        // holds no duplicates.
        assertEquals(blogs.getArea().getEntriesCount(), blogs.getAdapter().getItemCount());
        return blogs.getAdapter().getItemCount();
    }

    /**
     * The qualifiers give a wide, tablet-sized screen, where the two-panel fragment shows the list
     * and the detail together.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void twoPanelShowsTheListBesideTheSelectedVideo() {
        openChurch();
        final VideosFragment list = openArea("videos", null, VideosFragment.class);
        final VideoDetailFragment detail = waitFor(() -> find(activity.getSupportFragmentManager(), VideoDetailFragment.class));
        waitFor(() -> list.mRecyclerView.getChildCount() == 2);
        list.mRecyclerView.getChildAt(1).performClick();
        waitFor(() -> shows(detail.getView(), "Choir special"));
        assertTrue(list.getView().isShown());
        // The two widths must fit inside the parent's width, which shows the panels stand side by
        // side rather than one covering the other.
        assertTrue("the detail stands beside the list", list.getView().getWidth() + detail.getView().getWidth() <= detail.getParentFragment().getView().getWidth());
    }

    @Test
    public void anIntentNamingAnAreaAndEntryShowsThatEntry() {
        // The first start's intent is copied and given area and entry extras, so the same church
        // opens straight to the named entry.
        final Intent start = openChurch().getIntent();
        openChurch(new Intent(start).putExtra(LibApplication.XTRA_AREA_ID, "videos").putExtra(LibApplication.XTRA_ENTRY_ID, "v2"));
        final VideoDetailFragment video = waitFor(() -> find(activity.getSupportFragmentManager(), VideoDetailFragment.class));
        waitFor(() -> shows(video.getView(), "Choir special") && showsDetail(video));

        // newIntent delivers the next request to the running activity. The activity must switch to
        // the events area and show the named event's detail.
        controller.newIntent(new Intent(start).putExtra(LibApplication.XTRA_AREA_ID, "events").putExtra(LibApplication.XTRA_ENTRY_ID, "e1"));
        final EventDetailFragment event = waitFor(() -> find(activity.getSupportFragmentManager(), EventDetailFragment.class));
        waitFor(() -> shows(event.getView(), "Choir practice") && showsDetail(event));
    }

    @Test
    public void backInAnAreaOpenedToReturnHomePopsTheEntriesAboveIt() {
        openChurch();
        final Bundle returnHome = new Bundle();
        // XTRA_ENTRY_RETURN_HOME is passed to the videos area, and a back press must then pop the
        // entry above it, leaving an empty back stack.
        returnHome.putBoolean(LibApplication.XTRA_ENTRY_RETURN_HOME, true);
        openArea("videos", returnHome, VideosFragment.class);
        final FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().addToBackStack("blogs").commit(); // another area's entry on top
        waitFor(() -> fragments.getBackStackEntryCount() == 1);
        activity.onBackPressed();
        waitFor(() -> fragments.getBackStackEntryCount() == 0);
    }

    @Test
    public void videoDetailShowsThePlayerAndTheOtherVideos() {
        openChurch();
        final VideosFragment list = openArea("videos", null, VideosFragment.class);
        waitFor(() -> list.mRecyclerView.getChildCount() == 2);
        // The 4dp spacing goes through ThemeHelper and is truncated to int, to compare with the
        // pixel inset the layout manager reports above the first cell.
        assertEquals("the grid's 4dp spacing", (int) ThemeHelper.dipToPixels(4), list.mRecyclerView.getLayoutManager().getTopDecorationHeight(list.mRecyclerView.getChildAt(0)));
        list.mRecyclerView.getChildAt(0).performClick();
        final VideoDetailFragment detail = waitFor(() -> find(activity.getSupportFragmentManager(), VideoDetailFragment.class));
        waitFor(() -> shows(detail.getView(), "Sunday worship", "The full service."));
        // The player is a child fragment of the detail, and its arguments' string form must name
        // the video's media path.
        final ExoPlayerFragment player = waitFor(() -> find(detail.getChildFragmentManager(), ExoPlayerFragment.class));
        assertTrue(player.getArguments().toString().contains("/church/1/media/clip.mp4"));
        final RecyclerView others = detail.getView().findViewById(R.id.horizontal_view_pager);
        waitFor(() -> others.getChildCount() == 2);
        // Tapping the second card in the horizontal strip must switch the same detail fragment to
        // that video.
        others.getChildAt(1).findViewById(R.id.card_view).performClick();
        waitFor(() -> shows(detail.getView(), "Choir special"));
    }

    @Test
    public void photoViewerSwipesThroughTheAlbum() {
        openChurch();
        final PhotoAlbumFragment albums = openArea("photos", null, PhotoAlbumFragment.class);
        final RecyclerView grid = albums.getView().findViewById(R.id.photos_grid);
        waitFor(() -> shows(grid, "Winter retreat"));
        // The first tap opens the album, whose photos then fill the same grid; the second tap
        // picks the second photo.
        grid.getChildAt(0).performClick();
        waitFor(() -> shows(grid, "Campfire", "Lake"));
        grid.getChildAt(1).performClick();
        final Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotosViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Robolectric records the viewer intent but does not start it, so the activity is built
        // from it by hand. The viewer must open at the tapped photo, index 1, of the album's two
        // photos.
        final PhotosViewerActivity photos = Robolectric.buildActivity(PhotosViewerActivity.class, viewer).setup().get();
        final ViewPager pager = photos.findViewById(R.id.panelpager);
        waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        pager.setCurrentItem(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void pageLayoutShowsTheChurchRows() {
        openChurch();
        final PageLayoutFragment page = openArea("pagelayout", null, PageLayoutFragment.class);
        waitFor(() -> shows(page.getView(), "Read the blog", "News from the church", "Newest sermon", "Latest videos", "Sunday worship"));
        // card climbs from the text to the clickable card, and a tap on the blog card must open
        // the blog area.
        card(page.getView(), "Read the blog").performClick();
        waitFor(() -> find(activity.getSupportFragmentManager(), BlogFragment.class));

        final PageLayoutFragment again = openArea("pagelayout", null, PageLayoutFragment.class);
        waitFor(() -> shows(again.getView(), "Coming up", "Spring picnic"));
        // After the page layout is reopened, the event card must open the detail for event e2,
        // shown in place of the list.
        card(again.getView(), "Spring picnic").performClick();
        final EventDetailFragment event = waitFor(() -> find(activity.getSupportFragmentManager(), EventDetailFragment.class));
        waitFor(() -> event.getSelectedItem() != null && "e2".equals(event.getSelectedItem().getId()) && showsDetail(event));
    }

    @Test
    public void pageLayoutCardsOpenTheNewestEntryAndTheVideo() {
        openChurch();
        final PageLayoutFragment page = openArea("pagelayout", null, PageLayoutFragment.class);
        // The second child of the first group is the menu item behind the newest-sermon card. Its
        // image URL is awaited before that card is tapped.
        final MenuItem newest = (MenuItem) page.getArea().getItems().get(0).getGroupInfo().getChildren().get(1);
        waitFor(() -> newest.getImageURL() != null);
        card(page.getView(), "Newest sermon").performClick();
        waitFor(() -> find(activity.getSupportFragmentManager(), PodCastDetailFragment.class));
        // Back must return to the page layout, with its rows shown again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> shows(page.getView(), "Read the blog", "Newest sermon"));
        ((RecyclerView) page.getView().findViewById(R.id.horizontal_view_pager)).scrollToPosition(2);
        waitFor(() -> shows(page.getView(), "Watch Sunday worship"));
        while (shadowOf(activity).getNextStartedActivity() != null) continue; // the fences' location request
        card(page.getView(), "Watch Sunday worship").performClick();
        // The video card starts VideoPlayerActivity. That activity is built by hand, and its
        // player fragment must play the same clip.
        final Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get();
        assertTrue(waitFor(() -> find(player.getSupportFragmentManager(), ExoPlayerFragment.class)).getArguments().toString().contains("/church/1/media/clip.mp4"));
    }

    @Test
    public void theVideoStripOfAPageLayoutScrollsWhileTheScreenCloses() {
        openChurch();
        final PageLayoutFragment page = openArea("pagelayout", null, PageLayoutFragment.class);
        waitFor(() -> shows(page.getView(), "Latest videos", "Sunday worship"));
        final ArrayList<View> found = new ArrayList<>();
        page.getView().findViewsWithText(found, "Latest videos", View.FIND_VIEWS_WITH_TEXT);
        View strip = found.get(0);
        while (!(strip instanceof RecyclerView)) strip = (View) strip.getParent();
        final RecyclerView videos = (RecyclerView) strip;
        // finish comes before the scroll, so new rows are bound while the activity closes; the
        // last video must still be shown.
        activity.finish();
        videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
        waitFor(() -> shows(videos, "Choir special"));
    }
}
