/*
 * Turns ISO 8601 text into a Date, trying java.time first and then SimpleDateFormat patterns; null
 * input gives null.
 */
package com.vallenor.library.util;

import java.time.ZonedDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parse an ISO 8601 datetime string in the format "yyyy-MM-dd HH:mm:ss Z"
 * or "yyyy-MM-ddTHH:mm:ss", and return the corresponding java.util.Date object.
 */
public class ISO8601DateParser {
	private final static String TAG = ISO8601DateParser.class.getSimpleName();
	private final static boolean DEBUG = false;


	private final static String SDF_FORMAT_TZ = "yyyy-MM-dd HH:mm:ss X";
	private final static String SDF_FORMAT_TZ2 = "yyyy-MM-dd'T'HH:mm:ssX";
	private final static String SDF_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public static Date parse(String isoDateTimeStr) throws ParseException {
		if ( isoDateTimeStr == null )
			return null;


		SimpleDateFormat sdf;
		try {
			ZonedDateTime zDate = ZonedDateTime.parse(isoDateTimeStr);
			// Whole seconds only, so any fractional part is dropped.
			long time = zDate.toEpochSecond()*1000;

			return new Date(time);
		} catch (Exception e) {
			// fall back to SimpleDateFormat
		}

		// The quotes around T add two characters to the pattern, so a 19-character string such as
		// "2020-01-02T03:04:05" selects the pattern without a zone.
		int tzPos = isoDateTimeStr.length() + 2;

		if (SDF_FORMAT.length() == tzPos) {
			sdf = new SimpleDateFormat(SDF_FORMAT, Locale.US);
		} else {
			// The compact zone form is tried first, and its failure falls back to the spaced form.
			try {
				sdf = new SimpleDateFormat(SDF_FORMAT_TZ2, Locale.US);
				return sdf.parse(isoDateTimeStr);
			} catch (Exception e) {
				sdf = new SimpleDateFormat(SDF_FORMAT_TZ, Locale.US);
			}
		}

		return sdf.parse(isoDateTimeStr);
	}
}
