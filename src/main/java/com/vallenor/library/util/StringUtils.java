/*
 * Null-tolerant string checks and joining.
 */
package com.vallenor.library.util;

import java.util.Collection;

public class StringUtils {

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(CharSequence str) {
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                // The loop stops at the first non-whitespace character, while "" and "  " run out
                // and return true.
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * A null collection gives "".
     */
    public static String join(Collection<String> values, String separator) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                // The separator goes in only once the builder has text: ["a", "b"] with ", " gives
                // "a, b", but ["", "b"] with "," gives "b".
                if (sb.length() > 0) sb.append(separator);
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
