/*
 * Room converters between Date and Long, used for the ChurchInfo date columns; the epoch itself
 * maps to 0.
 */
package com.vallenor.library.util;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores dates as milliseconds since the epoch; null stays null both ways.
 */
public class DateTypeConverter {

  @TypeConverter
  public static Date fromTimestamp(Long value) {
    return value == null ? null : new Date(value);
  }

  @TypeConverter
  public static Long dateToTimestamp(Date date) {
    return date == null ? null : date.getTime();
  }
}
