/*
 * Turns each element of the series feed into a SermonSeriesArea and registers it with the church.
 * The series can then be opened by id like any other area.
 */
package com.vallenor.library.area;

import com.tonyodev.fetch2.Status;
import com.vallenor.library.LibApplication;
import com.vallenor.library.downloadManager.DownloadItemDao;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.sermonseries.SermonSeriesListFragment;
import com.vallenor.library.model.Church;

import org.w3c.dom.Element;

/**
 * The sermon series. Each series is an area of the church of its own, not shown in the menus.
 */
public class SermonSeriesListArea extends AbstractStylableFeedArea<SermonSeriesArea, SermonSeriesListFragment>
        implements AbstractArea.FragmentProviderArea, AbstractArea.SupportsLoadMore {

    public SermonSeriesListArea(Church church) {
        super(church);
    }

    /**
     * A series already in the church is read again and kept, so screens showing it stay on it.
     * Whether it has downloaded sermons comes from the database, so this runs off the main thread.
     */
    @Override
    protected SermonSeriesArea createEntry(Element element) {
        final AbstractArea known = church.getAreaById(element.getAttribute("id"));
        // When the id belongs to an area of some other type, a new series is made instead of
        // casting that area.
        final SermonSeriesArea series = known instanceof SermonSeriesArea ? (SermonSeriesArea) known : new SermonSeriesArea(church);
        series.decode(element);
        series.setFirstLevelMenu(false);
        series.setShowInMoreList(false);
        series.setShowInMoreMenu(false);
        final DownloadItemDao dao = LibApplication.getInstance().getDatabase().downloadableItemDao();
        // Counts this church's download items in the series whose status is Fetch's COMPLETED; any
        // count above zero, such as one finished sermon, sets the flag.
        series.setHasDownloadedPodcasts(dao.countItemsInAreaWithStatus(church.getId(), series.getId(), new int[]{Status.COMPLETED.getValue()}) > 0);
        // Only a series not already in the church is added, so a known one is not added a second
        // time.
        if (known != series) {
            church.addArea(series, -1);
        }
        return series;
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return SermonSeriesListFragment.newInstance(null);
    }
}
