/*
 * Checks every text form the parser accepts against one instant, plus null giving null and free
 * text throwing ParseException.
 */
package com.vallenor.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.text.ParseException;
import java.util.TimeZone;

public class ISO8601DateParserTest {
    private static final long NOON_UTC = 1700049600000L; // 2023-11-15T12:00:00Z

    @Test
    public void parsesEachAcceptedForm() throws ParseException {
        assertNull(ISO8601DateParser.parse(null));
        assertEquals(NOON_UTC, ISO8601DateParser.parse("2023-11-15T12:00:00Z").getTime());
        assertEquals(NOON_UTC, ISO8601DateParser.parse("2023-11-15T13:00:00+01:00").getTime());
        // 07:00 at an hour-only offset of -05 is 12:00 UTC, the same instant as the other forms.
        assertEquals(NOON_UTC, ISO8601DateParser.parse("2023-11-15 07:00:00 -05").getTime());
        // The zone-less form is read in the default zone, so the default is pinned to UTC and
        // restored in finally to leave other tests in this JVM unaffected.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals(NOON_UTC, ISO8601DateParser.parse("2023-11-15T12:00:00").getTime());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test(expected = ParseException.class)
    public void rejectsText() throws ParseException {
        ISO8601DateParser.parse("next sunday");
    }
}
