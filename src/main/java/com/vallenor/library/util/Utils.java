package com.vallenor.library.util;

public class Utils {

  /**
   * Replaces every character other than letters, digits, '.', '-' and '_' with '_'.
   */
  public static String satinizeFilename(String name) {
    return name.replaceAll("[^a-zA-Z0-9._-]", "_");
  }
}
