/*
 * Lists the church's alerts from a fixed, per-church URL. Each alert is marked read or unread from
 * a lookup made as it is built, so loading must run off the main thread. The area is its own
 * fragment provider and detail provider: its screen is a TwoPanelChurchFragment holding an alerts
 * list and an alert detail fragment.
 */
package com.vallenor.library.area;

import android.os.Bundle;

import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.fragment.TwoPanelChurchFragment;
import com.vallenor.library.fragment.alerts.AlertDetailFragment;
import com.vallenor.library.fragment.alerts.AlertsFragment;
import com.vallenor.library.model.Alert;
import com.vallenor.library.model.Church;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The alerts the church sent (R.string.default_church_alerts_url), each marked read or not from
 * the database, so they load off the main thread. A list beside the selected alert.
 */
public class AlertsArea extends AbstractFeedArea<Alert, TwoPanelChurchFragment>
        implements AbstractArea.FragmentProviderArea, AbstractFeedArea.TwoPanelDisplay {

    public AlertsArea(Church church) {
        super(church);
    }

    @Override
    protected Alert createEntry(Element element) throws ParseException {
        final Alert alert = (Alert) new Alert(church).decode(element);
        // One read-state lookup per alert, made for every alert on every load.
        alert.setRead(LibApplication.getInstance().getAlertsNotificationUtils().isAlertRead(alert.getId(), church));
        return alert;
    }

    @Override
    protected String getFeedURL(int page) {
        // The page number is ignored, so every page points at the same URL; only page 0 loads
        // unless the feed's pages attribute says there are more.
        return LibApplication.getInstance().getString(R.string.default_church_alerts_url, church.getId());
    }

    @Override
    public AbstractFragment<?, ?> createFragment() {
        return new TwoPanelChurchFragment();
    }

    @Override
    public AbstractFragment getListFragment() {
        // The list fragment is created with a null argument.
        return AlertsFragment.newInstance(null);
    }

    @Override
    public AbstractFragment getDetailFragment() {
        return new AlertDetailFragment();
    }

    @Override
    public AbstractArea.FragmentProviderArea getDetailFragmentProvider(Bundle extras) {
        // The area itself provides the detail fragment, whatever the extras hold.
        return this;
    }
}
