package com.vallenor.library.area;

import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Alert;
import com.vallenor.library.model.Church;

import org.w3c.dom.Element;

import java.text.ParseException;

/**
 * The alerts the church sent (R.string.default_church_alerts_url), each marked read or not from
 * the database, so they load off the main thread.
 */
public class AlertsArea extends AbstractFeedArea<Alert, AbstractFragment> {

    public AlertsArea(Church church) {
        super(church);
    }

    @Override
    protected Alert createEntry(Element element) throws ParseException {
        final Alert alert = (Alert) new Alert(church).decode(element);
        alert.setRead(LibApplication.getInstance().getAlertsNotificationUtils().isAlertRead(alert.getId(), church));
        return alert;
    }

    @Override
    protected String getFeedURL(int page) {
        return LibApplication.getInstance().getString(R.string.default_church_alerts_url, church.getId());
    }
}
