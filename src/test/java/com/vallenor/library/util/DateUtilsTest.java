/*
 * Checks the date formats under a US English configuration with a plain Application, so none of
 * the app's own startup runs. The short date, the event date with its weekday, and the empty
 * result for a null date are all covered.
 */
package com.vallenor.library.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", application = android.app.Application.class)
public class DateUtilsTest {
    @Test
    public void formatsInTheDeviceLocaleAndBlanksNull() {
        Context context = RuntimeEnvironment.getApplication();
        // GregorianCalendar months count from 0, so the month is given by constant; the time of
        // day must not show in either format.
        Date date = new GregorianCalendar(2023, Calendar.NOVEMBER, 5, 9, 30).getTime();
        assertEquals("11/5/23", DateUtils.formatDate(context, date));
        assertEquals("Sun, Nov 05", DateUtils.formatEventStartShortDate(context, date));
        assertEquals("", DateUtils.formatMediumDate(context, null));
    }
}
