/*
 * Turns dates into locale-aware strings, and every formatter returns an empty string for null.
 * Most pass a field skeleton such as "MMMdd h:mm" to getBestDateTimePattern with the first locale
 * of the current configuration; that call orders the fields and adds separators for that locale
 * before formatting. formatDate and formatMediumDate use the user's system date formats instead.
 * getDatePart reduces a date to the start of its local day in epoch seconds.
 */
package com.vallenor.library.util;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.core.os.ConfigurationCompat;

import java.time.Instant;
import java.time.ZoneId;

import java.util.Date;

public class DateUtils {

  public static String formatDate(Context context, Date date) {
    if (date != null) {
      // Uses the short date format from the user's system settings.
      return DateFormat.getDateFormat(context).format(date);
    }
    return "";
  }

  public static String formatEventEndShortDate(Context context, Date date) {
    if (date != null) {
      // The skeleton only chooses which fields appear; the locale decides their order and
      // punctuation.
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "MMMdd"), date).toString();
    }
    return "";
  }

  public static String formatEventEndShortDateTime(Context context, Date date) {
    if (date != null) {
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "MMMdd h:mm"), date).toString();
    }
    return "";
  }

  public static String formatEventStartMediumDateTime(Context context, Date date) {
    if (date != null) {
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "EEE, MMMdd h:mm"), date).toString();
    }
    return "";
  }

  public static String formatEventStartShortDate(Context context, Date date) {
    if (date != null) {
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "EEE, MMMdd"), date).toString();
    }
    return "";
  }

  public static String formatEventStartShortDateTime(Context context, Date date) {
    if (date != null) {
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "EEE, MMMdd h:mm"), date).toString();
    }
    return "";
  }

  public static String formatMediumDate(Context context, Date date) {
    if (date != null) {
      return DateFormat.getMediumDateFormat(context).format(date);
    }
    return "";
  }

  public static String formatMediumDateTime(Context context, Date date) {
    if (date != null) {
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "MMMddyyyy h:mm"), date).toString();
    }
    return "";
  }

  public static String formatShortDate(Context context, Date date) {
    if (date != null) {
      // Uses hh, a zero-padded 12-hour field, where the other time formatters use h.
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "MMMdd hh:mm"), date).toString();
    }
    return "";
  }

  public static String formatShortDateTime(Context context, Date date) {
    if (date != null) {
      // MMddyy asks for a numeric month, a numeric day and a two-digit year.
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "MMddyy h:mm"), date).toString();
    }
    return "";
  }

  public static String formatShortTime(Context context, Date date) {
    if (date != null) {
      return android.text.format.DateFormat.format(android.text.format.DateFormat.getBestDateTimePattern(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "h:mm"), date).toString();
    }
    return "";
  }

  /**
   * Converts through the system default time zone twice: once to find the local calendar day and
   * once to turn that day's midnight back into an instant. Example: 15:30 local becomes 00:00 of
   * the same local day, returned in seconds, not milliseconds. A null date throws
   * NullPointerException.
   */
  public static long getDatePart(Date date){
    return Instant.ofEpochMilli(date.getTime())
      .atZone(ZoneId.systemDefault())
      .toLocalDate().atStartOfDay()
      .atZone(ZoneId.systemDefault()).toInstant().getEpochSecond();
  }

}
