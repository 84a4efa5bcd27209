/*
 * Loads churches from ChurchServer through LibApplication's own loading calls and checks the model
 * built from the replies: area classes, news-feed entries, paged blog loading and a cache-only
 * reload. Each test first waits for the app's asynchronous init to succeed, so loading runs on the
 * test thread against an initialised app.
 */
package com.vallenor.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.BlogsArea;
import com.vallenor.library.area.HomeArea;
import com.vallenor.library.area.SermonSeriesArea;
import com.vallenor.library.area.VideosArea;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.Event;
import com.vallenor.library.model.Icon;
import com.vallenor.library.model.LiveStreamChat;
import com.vallenor.stubs.ChurchServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChurchDataTest {

    private LibApplication app;

    @Before
    public void setUp() throws Exception {
        // The server is started before every test here, not once per class.
        ChurchServer.start();
        app = (LibApplication) RuntimeEnvironment.getApplication();
        // Up to 400 rounds of looper idle plus a 50 ms sleep, about 20 s; the flag stays null
        // until init ends, and the assertion then requires TRUE rather than FALSE.
        for (int i = 0; i < 400 && app.isAsyncInitializedSucessfully() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Boolean.TRUE, app.isAsyncInitializedSucessfully());
    }

    @Test
    public void loadsChurchAreasAndFeedPages() throws Exception {
        // The second argument is 0 here and -1 in cacheOnlyLoadAfterOnlineOne, where the -1 call
        // is the cache-only load.
        final Church church = app.loadMainChurch(app.createChurch("1"), 0);
        assertEquals(Church.LOAD_LEVEL.FULL_LOADED, church.getLoadLevel());
        assertEquals("Grace Hill Church", church.getName());
        assertTrue(church.getAreaById("videos") instanceof VideosArea);
        // first pages loaded with the church: the news feed, and the series as areas of the church
        final HomeArea home = (HomeArea) church.getHomeArea();
        assertTrue(home.getEntryById("e1") instanceof Event);
        assertTrue(home.getEntryById("l1") instanceof LiveStreamChat);
        assertTrue(church.getAreaById("s1") instanceof SermonSeriesArea);

        final BlogsArea blogs = (BlogsArea) church.getAreaById("blogs");
        // loadEntries returns the number of entries on the given page, 2 for page 0 and 2 for page
        // 1; a total of 4 afterwards shows that pages are added to the area rather than replacing
        // each other.
        assertEquals(2, blogs.loadEntries(0));
        assertEquals("New youth leader", blogs.getEntryById("b2").getTitle());
        assertEquals(2, blogs.loadEntries(1));
        assertEquals("Building fund", blogs.getEntryById("b3").getTitle());
        assertEquals(4, blogs.getEntriesCount());
    }

    @Test
    public void anAreaWithAnIconNameNotBundledHasNoIconImage() throws Exception {
        // The "cl:" icon name has no bundled image; the area is still built with its title, and
        // only the menu-size drawable is null.
        final AbstractArea area = app.getChurchAreaBuilder().createArea(app.createChurch("1"),
                ChurchFixture.xml("<area id='give' type='link' title='Give' icon='cl:donate' url='https://grace.test/give'/>"));
        assertEquals("Give", area.getTitle());
        assertNull(area.getIcon().getDrawable(Icon.SIZE.MENU_ITEM));
    }

    @Test
    public void cacheOnlyLoadAfterOnlineOne() {
        // The online load has to come first; the -1 load that follows still returns the name and
        // the blogs area.
        assertNotNull(app.loadMainChurch(app.createChurch("2"), 0));
        final Church cached = app.loadMainChurch(app.createChurch("2"), -1);
        assertEquals("Riverside Chapel", cached.getName());
        assertTrue(cached.getAreaById("blogs") instanceof BlogsArea);
    }
}
