package com.elritec.hudroid.feed.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elritec.hudroid.core.utilities.StringUtils;

public class FeedUserStringFormatter {

    /**
     * Joins school and location as "School • City, State", leaving out any empty part and its
     * separator. For example, (null, "Omaha", "NE") gives "Omaha, NE", ("Central", null, "NE")
     * gives "Central • NE", and all empty gives "".
     */
    public static String getSchoolDisplayString(@Nullable String schoolName, @Nullable String city, @Nullable String state) {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(schoolName)) {
            sb.append(schoolName);
        }

        StringBuilder location = new StringBuilder();
        if (!StringUtils.isEmpty(city)) {
            location.append(city);
        }

        if (!StringUtils.isEmpty(state)) {
            if (location.length() > 0) {
                location.append(", ");
            }
            location.append(state);
        }

        if (location.length() > 0) {
            if (sb.length() > 0) {
                sb.append(" \u2022 ");
            }
            sb.append(location);
        }

        return sb.toString();
    }

    /**
     * Only the first two qualifying words count. "mary ann smith" gives "MA", and "123 go team"
     * gives "GT".
     */
    public static String getInitials(@NonNull String fullName) {
        // Split on whitespace
        String initials = "";
        // Trimming first keeps split from producing a leading empty word. An all-blank name still
        // yields one empty word, which the loop skips, so the result is "".
        String[] nameParts = fullName.trim().split("\\s+");

        // By loop through each word in the full name
        for (String namePart : nameParts) {

            // Only get initials for words that start with a character
            if (!namePart.isEmpty() && namePart.matches("^[a-zA-Z].*$")) {
                // Only append the 1st character in each word
                initials += namePart.charAt(0);
            }
        }

        // Only get 2 character initials
        initials = initials.length() > 2 ? initials.substring(0, 2) : initials;
        initials = initials.toUpperCase();

        return initials;
    }
}
