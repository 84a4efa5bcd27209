/*
 * Fills a shared Church object from two XML documents fetched through the loader's cache, running
 * as a task. The info document is always read. The menu is rebuilt only when FULL_LOADED is asked
 * for and the church was never loaded or its updated date changed with this info. After raising
 * the load level, run hands each home and sermon-series area back to the same pool and returns
 * without waiting. Every failure is logged and swallowed, and the church keeps the level it had
 * reached.
 */
package com.vallenor.library.util.decoder;

import android.util.Log;

import com.vallenor.library.ChurchAreaBuilder;
import com.vallenor.library.Config;
import com.vallenor.library.LibApplication;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.area.HomeArea;
import com.vallenor.library.area.SermonSeriesListArea;
import com.vallenor.library.externalapps.ExternalApp;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.AutoShutdownThreadPoolExecutor;
import com.vallenor.library.util.IOUtils;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.Date;
import java.util.Objects;

/**
 * Loads a church into the Church object: its information document (level ONLY_INFO), then, when
 * asked for FULL_LOADED, its menu document (areas, external apps, tutorial labels). The first
 * pages of the home area and of the sermon series lists are loaded in the pool meanwhile.
 */
public class ChurchDecoder implements Runnable {
    private static final String TAG = ChurchDecoder.class.getSimpleName();

    private final IOUtils loader;
    private final AutoShutdownThreadPoolExecutor pool;
    private final Church church;
    /**
     * Passed unchanged to getCachedInputStream for both documents.
     */
    private final int cacheAge;
    /**
     * Level the caller needs: FULL_LOADED adds the menu and the first-page loads, and anything
     * else stops after the info document.
     */
    private final Church.LOAD_LEVEL minLevel;

    public ChurchDecoder(IOUtils loader, AutoShutdownThreadPoolExecutor pool, Church church, int cacheAge, Church.LOAD_LEVEL minLevel) {
        this.loader = loader;
        this.pool = pool;
        this.church = church;
        this.cacheAge = cacheAge;
        this.minLevel = minLevel;
    }

    /**
     * Fetches and parses one XML document and returns its root; the stream is closed after
     * parsing, even when parsing throws.
     */
    private Element get(String url) throws Exception {
        try (InputStream is = loader.getCachedInputStream(url, cacheAge)) {
            return IOUtils.getXMLFromStream(is).getDocumentElement();
        }
    }

    @Override
    public void run() {
        try {
            final LibApplication app = LibApplication.getInstance();
            final Config config = app.getConfig();
            // Taken before decodeInfo overwrites it, so the comparison below can tell whether this
            // info document brought a new update date.
            final Date updated = church.getUpdated();
            church.decodeInfo(get(config.getInfoUrl(church.getId())));
            // A campus of another church is set up once its master has been (MulticampusUtils).
            church.setInitializedMulticampus(church.getId().equals(church.getMasterCampusId())
                    || app.getDatabase().initializedMulticampusDao().getInitializedCount(church.getMasterCampusId()) > 0);
            // The level is only raised here, never lowered, so an already fully loaded church
            // stays FULL_LOADED.
            if (church.getLoadLevel().ordinal() < Church.LOAD_LEVEL.ONLY_INFO.ordinal()) {
                church.setLoadLevel(Church.LOAD_LEVEL.ONLY_INFO);
            }
            if (minLevel == Church.LOAD_LEVEL.FULL_LOADED) {
                // An unchanged church keeps its areas: the menu and the screens shown hold them.
                if (!church.isLoaded() || !Objects.equals(updated, church.getUpdated())) {
                    decodeMenu(app.getChurchAreaBuilder(), get(config.getBaseUrl() + "church/" + church.getId() + "/menu.xml"));
                }
                // Set even when the menu was kept, since the unchanged areas are already in place.
                church.setLoadLevel(Church.LOAD_LEVEL.FULL_LOADED);
                // The areas are copied to an array first, so the loop walks a snapshot rather than
                // the church's live collection while tasks are submitted.
                for (AbstractArea area : church.getAreas().toArray(new AbstractArea[0])) {
                    if (area instanceof HomeArea || area instanceof SermonSeriesListArea) {
                        pool.submit(new FirstPageLoader((AbstractFeedArea<?, ?>) area));
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Error loading church " + church.getId(), e);
        }
    }

    private void decodeMenu(ChurchAreaBuilder builder, Element menu) throws Exception {
        // The menu is cleared first. A parse error partway through leaves only the entries read
        // before it, and the load level is then not raised.
        church.clearMenu();
        final NodeList nodes = menu.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            final Node node = nodes.item(i);
            // Text, whitespace and comment nodes between the menu's children are skipped.
            if (!(node instanceof Element)) {
                continue;
            }
            final Element e = (Element) node;
            // Only area, externalApp and tutorialLabel elements are read; any other tag is
            // ignored.
            if ("area".equals(e.getTagName())) {
                // A null from the builder is skipped and adds nothing.
                final AbstractArea area = builder.createArea(church, e);
                if (area != null) {
                    church.addArea(area, -1);
                }
            } else if ("externalApp".equals(e.getTagName())) {
                // The element's text must be a JSON object; a JSONException from bad text ends the
                // whole menu decode and is logged by run.
                final ExternalApp externalApp = ExternalApp.parseJSON(church, new JSONObject(e.getTextContent()));
                if (externalApp != null) {
                    church.addExternalApp(externalApp);
                }
            } else if ("tutorialLabel".equals(e.getTagName())) {
                church.setTutorialLabel(e.getAttribute("key"), e.getAttribute("label"));
            }
        }
    }

    private static class FirstPageLoader implements Runnable {
        private final AbstractFeedArea<?, ?> area;

        FirstPageLoader(AbstractFeedArea<?, ?> area) {
            this.area = area;
        }

        @Override
        public void run() {
            try {
                // A failure is logged for this area only and does not affect the other areas'
                // loads.
                area.loadEntries(0);
            } catch (Exception e) {
                Log.w(TAG, "Error loading area " + area.getId(), e);
            }
        }
    }
}
