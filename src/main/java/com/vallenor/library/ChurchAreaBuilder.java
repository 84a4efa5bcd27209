/*
 * Builds churches and their areas from DOM elements and tidies them afterwards. createArea maps an
 * element's type attribute to a concrete area and lets that area decode the element itself;
 * failures come back as null, not as exceptions. cleanUpChurchAfterLoad edits the church's area
 * list in place, and afterChurchUpdated clears the loader's recent and alerts caches for that
 * church id. Every step is public and non-final, so a subclass can replace or extend any of them.
 */
package com.vallenor.library;

import android.util.Log;

import com.vallenor.library.area.AboutUsArea;
import com.vallenor.library.area.AbstractArea;
import com.vallenor.library.area.AlertsArea;
import com.vallenor.library.area.BlogsArea;
import com.vallenor.library.area.DownloadsArea;
import com.vallenor.library.area.EventsArea;
import com.vallenor.library.area.HomeArea;
import com.vallenor.library.area.LinkArea;
import com.vallenor.library.area.LiveStreamVideoArea;
import com.vallenor.library.area.NotesArea;
import com.vallenor.library.area.PageLayoutArea;
import com.vallenor.library.area.PhotoAlbumArea;
import com.vallenor.library.area.PodCastsArea;
import com.vallenor.library.area.PrayerWallArea;
import com.vallenor.library.area.SermonSeriesListArea;
import com.vallenor.library.area.ServicesArea;
import com.vallenor.library.area.SettingsArea;
import com.vallenor.library.area.VideosArea;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.StringUtils;

import org.w3c.dom.Element;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Makes churches and their areas. Apps with areas of their own extend it (see
 * LibApplication.createChurchAreaBuilder).
 */
public class ChurchAreaBuilder {
    private static final String TAG = ChurchAreaBuilder.class.getSimpleName();

    /**
     * Protected so subclasses can reach application services when they build their own areas.
     */
    protected final LibApplication app;

    public ChurchAreaBuilder(LibApplication app) {
        this.app = app;
    }

    /**
     * Override point for a Church subclass.
     */
    public Church createChurch(String churchId) {
        return new Church(churchId);
    }

    /**
     * The area of an &lt;area&gt; element, by its type attribute; null for an unknown type or an
     * element that can't be read.
     */
    public AbstractArea createArea(Church church, Element e) {
        final AbstractArea area;
        // Matching is exact and case-sensitive, so "Home" counts as unknown.
        switch (e.getAttribute("type")) {
            case "home": area = new HomeArea(church); break;
            case "aboutus": area = new AboutUsArea(church); break;
            case "services": area = new ServicesArea(church); break;
            case "blogs": area = new BlogsArea(church); break;
            case "videos": area = new VideosArea(church); break;
            case "photos": area = new PhotoAlbumArea(church); break;
            case "podcasts": area = new PodCastsArea(church); break;
            case "sermonseries": area = new SermonSeriesListArea(church); break;
            case "notes": area = new NotesArea(church); break;
            case "events": area = new EventsArea(church); break;
            case "prayerwall": area = new PrayerWallArea(church); break;
            case "livestream": area = new LiveStreamVideoArea(church); break;
            case "downloads": area = new DownloadsArea(church); break;
            case "settings": area = new SettingsArea(church); break;
            case "link": area = new LinkArea(church); break;
            case "pagelayout": area = new PageLayoutArea(church); break;
            case "alerts": area = new AlertsArea(church); break;
            default:
                Log.w(TAG, "Unknown area type " + e.getAttribute("type") + " of area " + e.getAttribute("id"));
                // The caller gets null, not an exception, for an unknown type.
                return null;
        }
        // Only RuntimeExceptions from decode are caught, so one unreadable area yields null
        // instead of aborting the rest.
        try {
            area.decode(e);
            return area;
        } catch (RuntimeException ex) {
            Log.w(TAG, "Can't read area " + e.getAttribute("id"), ex);
            return null;
        }
    }

    /**
     * The cached feeds of an updated church are stale.
     */
    public void afterChurchUpdated(Church church) {
        app.getLoader().clearRecentCache(church.getId());
        app.getLoader().clearAlertsCache(church.getId());
    }

    /**
     * Drops the areas nothing can show: a second area with an id already seen, and links without
     * a URL.
     */
    public void cleanUpChurchAfterLoad(Church church) {
        // Ids seen so far; Set.add returns false on a repeat, so with ids a, b, a the first a is
        // kept and the second dropped.
        final Set<String> ids = new HashSet<>();
        // An explicit iterator, because removing from the collection inside a for-each loop throws
        // ConcurrentModificationException.
        for (Iterator<AbstractArea> it = church.getAreas().iterator(); it.hasNext(); ) {
            final AbstractArea area = it.next();
            // The id is recorded before the link check, so a blank link still claims its id and a
            // later area with the same id is dropped as well.
            if (!ids.add(area.getId()) || (area instanceof LinkArea && StringUtils.isBlank(((LinkArea) area).getUrl()))) {
                Log.w(TAG, "Dropping area " + area.getId() + " of church " + church.getId());
                it.remove();
            }
        }
    }
}
