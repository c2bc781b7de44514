/*
 * Small string helpers that accept null, used across the app. They cover emptiness checks,
 * formatting in the device's default locale, boolean-to-text for two logging targets, key
 * capitalization for log attribute maps, and defaults for null values.
 */
package com.elritec.hudroid.core.utilities;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String defaultFormat(String format, Object... args) {
        // Uses the device's locale, so numbers and separators can come out differently from one
        // device to another.
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Gives a capitalized "True" or "False", unlike the lowercase String.valueOf form used for the
     * other logging target.
     */
    public static String valueForHudlLogging(boolean b) {
        return b ? "True" : "False";
    }

    public static String valueForMixpanelLogging(boolean b) {
        return String.valueOf(b);
    }

    /**
     * Copies the map with each key's first letter upper-cased and values copied as they are, so
     * values must be Strings. Entries with a null or empty key are dropped. Two keys that differ
     * only in the case of their first letter collapse into one, and the one iterated later wins. A
     * new map is always returned, and it is empty for null input.
     */
    public static HashMap<String, String> getFirstLetterUpperLogData(Map<String, String> original) {
        HashMap<String, String> result = new HashMap<>();
        if (original != null) {
            Iterator it = original.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String key = (String) pair.getKey();

                if (StringUtils.isNotEmpty(key)) {
                    String firstLetter = key.substring(0, 1).toUpperCase();
                    String newKey;
                    if (key.length() > 1) {
                        newKey = firstLetter + key.substring(1);
                    } else {
                        newKey = firstLetter;
                    }
                    result.put(newKey, (String) pair.getValue());
                }
            }
            return result;
        }
        return result;
    }

    public static String nonNull(@Nullable final String value) {
        return nonNull(value, "");
    }

    /**
     * The default itself may be null, in which case null is returned.
     */
    public static String nonNull(@Nullable final String value, @Nullable final String defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static String nullToEmpty(String string) {
        return (string == null) ? "" : string;
    }

    private StringUtils() {
    }
}
