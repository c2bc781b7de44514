/*
 * Turns user data into short display text: up to two uppercase initials from a name, and a school
 * line that joins the name and location with a bullet, dropping any empty parts.
 */
package com.elritec.base.utilities.feed;

import com.elritec.base.utilities.StringUtils;

import java.util.Locale;

public class FeedUserStringFormatter {

    public static String getInitials(String name) {
        String[] nameParts = name.trim().split("\\s+");
        String result = "";
        for (String namePart : nameParts) {
            // Parts that don't start with an ASCII letter are skipped, so "  mary 3rd o'neil"
            // gives "mo", then "MO"; blank input splits to one empty part and returns "".
            if (!namePart.isEmpty() && namePart.matches("^[a-zA-Z].*$")) {
                result += namePart.charAt(0);
            }
        }

        if (result.length() > 2) {
            result = result.substring(0, 2);
        }

        return result.toUpperCase(Locale.US);
    }

    public static String getSchoolDisplayString(String schoolName, String city, String state) {
        StringBuilder attributionText = new StringBuilder();
        if (!StringUtils.isEmpty(schoolName)) {
            attributionText.append(schoolName);
        }

        StringBuilder locationText = new StringBuilder();
        if (!StringUtils.isEmpty(city)) {
            locationText.append(city);
        }

        if (!StringUtils.isEmpty(state)) {
            if (locationText.length() > 0) {
                locationText.append(", ");
            }
            locationText.append(state);
        }

        // ("Lincoln", "Springfield", "IL") gives "Lincoln • Springfield, IL"; with only a state it
        // gives "IL", with no bullet or comma.
        if (locationText.length() > 0) {
            if (attributionText.length() > 0) {
                attributionText.append(" \u2022 ");
            }
            attributionText.append(locationText);
        }

        return attributionText.toString();
    }
}
