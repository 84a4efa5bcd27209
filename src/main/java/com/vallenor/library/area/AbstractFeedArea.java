/*
 * Loads a feed area's entries page by page from cached or downloaded XML and keeps them in a
 * synchronized list. Page 0 replaces the list and sets the last-update time; later pages are
 * appended, up to the page count that the feed reports. clearEntriesForRefresh makes the next load
 * bypass the cache once. showEntry opens an entry either as the detail of a two-panel area or in
 * the area's own screen.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.ChurchActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Church;
import com.vallenor.library.model.ClickTarget;
import com.vallenor.library.model.Entry;
import com.vallenor.library.model.RecentEntry;
import com.vallenor.library.util.ISO8601DateParser;
import com.vallenor.library.util.IOUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 * An area that lists entries from its feed. Page N of the feed is the document
 * BaseAPIUrl + feed + "/" + N + ".xml": an &lt;entries pages="P"&gt; root with one &lt;entry&gt; per
 * item.
 *
 * @param <I> the entries
 * @param <F> the fragment that shows them
 */
public abstract class AbstractFeedArea<I extends Entry, F extends AbstractFragment> extends AbstractArea {

    /**
     * An area shown as a list beside (or before) the detail of the selected entry.
     */
    public interface TwoPanelDisplay {
        AbstractFragment getListFragment();

        AbstractFragment getDetailFragment();

        AbstractArea.FragmentProviderArea getDetailFragmentProvider(Bundle extras);
    }

    /**
     * A synchronized list, because loads and readers can run on different threads. Iterating it
     * still needs the list's lock, as getEntryById takes.
     */
    private final List<I> entries = Collections.synchronizedList(new ArrayList<I>());
    private boolean loaded;
    /**
     * A one-shot flag that the next successful fetch clears.
     */
    private boolean forceRefresh;
    /**
     * Stays 1 until a loaded page reports a pages attribute, so only page 0 can load before that.
     */
    private int pages = 1;
    private int lastPage;
    private Date lastUpdate;

    public AbstractFeedArea(Church church) {
        super(church);
    }

    public AbstractFeedArea(Church church, String feedPath) {
        super(church, feedPath);
    }

    /**
     * Builds the entry of one &lt;entry&gt; element.
     */
    protected abstract I createEntry(Element element) throws ParseException;

    /**
     * Subclasses can override this to build their URL differently.
     */
    protected String getFeedURL(int page) {
        return LibApplication.getInstance().getConfig().getBaseUrl() + feedPath + "/" + page + ".xml";
    }

    /**
     * Loads one page and returns how many entries it added: page 0 replaces the entries, a page
     * past the feed's last adds none.
     */
    public int loadEntries(int page) throws IOException, ParseException, ParserConfigurationException, SAXException {
        // Page 0 always loads. With pages="3", page 2 loads and page 3 returns 0 without any
        // fetch.
        if (page > 0 && page >= pages) {
            return 0;
        }
        final IOUtils loader = LibApplication.getInstance().getLoader();
        final Element root;
        // try-with-resources closes the stream even when parsing throws.
        try (InputStream is = loader.getCachedInputStream(getFeedURL(page), forceRefresh)) {
            root = IOUtils.getXMLFromStream(is).getDocumentElement();
        }
        // Reset only after a successful fetch; if the fetch fails, the next attempt still bypasses
        // the cache.
        forceRefresh = false;
        final List<I> loadedEntries = new ArrayList<>();
        final NodeList nodes = root.getElementsByTagName("entry");
        for (int i = 0; i < nodes.getLength(); i++) {
            final I entry = createEntry((Element) nodes.item(i));
            // Recent entries that lack an area id are assigned this area's id.
            if (entry instanceof RecentEntry && ((RecentEntry) entry).getAreaId() == null) {
                ((RecentEntry) entry).setAreaId(getId());
            }
            loadedEntries.add(entry);
        }
        if (root.hasAttribute("pages")) {
            pages = Integer.parseInt(root.getAttribute("pages"));
        }
        // The list is cleared only after every entry has been built, so a load that fails keeps
        // the old entries. lastUpdate comes from the updated attribute, or else from the current
        // time.
        if (page == 0) {
            lastUpdate = root.hasAttribute("updated") ? ISO8601DateParser.parse(root.getAttribute("updated")) : new Date();
            entries.clear();
        }
        // lastPage and loaded change only after a successful load.
        entries.addAll(loadedEntries);
        lastPage = page;
        loaded = true;
        return loadedEntries.size();
    }

    public int loadEntries() throws IOException, ParseException, ParserConfigurationException, SAXException {
        return loadEntries(0);
    }

    public void clearEntries() {
        entries.clear();
        loaded = false;
    }

    /**
     * The next load goes to the network, not the cache.
     */
    public void clearEntriesForRefresh() {
        // Also sets loaded to false, so the screen treats the area as not yet loaded.
        clearEntries();
        forceRefresh = true;
    }

    public List<I> getEntries() {
        return entries;
    }

    public int getEntriesCount() {
        return entries.size();
    }

    public I getEntry(int index) {
        return entries.get(index);
    }

    public I getEntryById(String entryId) {
        // The lock keeps the list from changing during the search. Entry ids must not be null, and
        // the first match wins.
        synchronized (entries) {
            for (I entry : entries) {
                if (entry.getId().equals(entryId)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * The last page loaded into the entries.
     */
    public int getLastPage() {
        return lastPage;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opens the entry the target aims at (an entry aims at itself) in this area: as the detail of
     * a two-panel area, else in the area's screen.
     */
    public void showEntry(ChurchActivity activity, ClickTarget target, boolean fromSearch) {
        final Bundle extras = new Bundle();
        extras.putString(LibApplication.XTRA_AREA_ID, getId());
        extras.putString(LibApplication.XTRA_ENTRY_ID, target.getGotoItemId());
        // Two-panel areas open the entry as the selected item beside the list; other areas get the
        // ids through the screen's extras.
        if (this instanceof TwoPanelDisplay) {
            activity.selectAreaItem(this, null, extras);
        } else {
            activity.selectArea(this, extras);
        }
    }
}
