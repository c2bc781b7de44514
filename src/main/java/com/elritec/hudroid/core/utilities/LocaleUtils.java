/*
 * Reports the JVM default locale, either as a map of language, country and full locale string, or
 * as one string.
 */
package com.elritec.hudroid.core.utilities;

import com.elritec.logging.Hudlog;

import java.util.Locale;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

public class LocaleUtils {

    private LocaleUtils() {

    }

    /**
     * Each entry falls back to "Unknown" when there is no default locale; Guava's ImmutableMap.of
     * does not accept null values.
     */
    public static Map<String, Object> getLocaleInfo() {
        Locale locale = Locale.getDefault();
        return ImmutableMap.of(
                "Language", locale != null ? locale.getLanguage() : "Unknown",
                "Country", locale != null ? locale.getCountry() : "Unknown",
                "Locale", locale != null ? locale.toString() : "Unknown");
    }

    public static String getLocaleStr() {
        // Stays null if the lookup throws, in which case the exception is reported first.
        String localeStr = null;
        try {
            Locale locale = Locale.getDefault();
            localeStr = locale != null ? locale.toString() : "Unknown";
        } catch (Exception e) {
            Hudlog.reportException(e);
        }

        return localeStr;
    }
}
