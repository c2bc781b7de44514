package com.elritec.hudroid.core.utilities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import com.google.common.collect.ImmutableMap;
import com.elritec.logging.Hudlog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class FormatUtility {

    private static final String DURATION_DISPLAY_FORMAT = "%d:%02d";
    private static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    /**
     * Splits milliseconds into h:mm:ss with optional hundredths. Hours appear only when nonzero,
     * but minutes are always two digits. For example, 3723450 with hundredths gives "1:02:03:45",
     * and 65000 without gives "01:05".
     */
    public static String getFormattedPlayTime(int playTimeInMilliseconds, boolean showHundredths) {
        int duration = playTimeInMilliseconds; //ms
        int duration_in_sec = duration / 1000;
        int duration_in_min = duration_in_sec / 60;
        int duration_in_sec_left = duration_in_sec % 60;
        int duration_in_hr = duration_in_min / 60;
        int duration_in_min_left = duration_in_min % 60;
        // Hundredths are truncated, not rounded: 1999 ms gives 99 hundredths and never carries
        // into the seconds.
        int left_hundredths = (duration % 1000) / 10;

        String time = "";

        if (duration_in_hr > 0) {
            time += duration_in_hr + ":";
        }

        if (duration_in_min_left < 10) {
            time += "0";
        }

        time += duration_in_min_left + ":";

        if (duration_in_sec_left < 10) {
            time += "0";
        }

        time += duration_in_sec_left;

        if (showHundredths) {

            time += ":";
            if (left_hundredths < 10) {
                time += "0";
            }

            time += left_hundredths;
        }

        return time;
    }

    public static String getFormattedISO8601Date(Date date) {
        return getFormattedISO8601Date(date, false);
    }

    public static String getFormattedISO8601Date(Date date, boolean display) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        // With display set, the device time zone is kept, but the same literal zone suffix is
        // still appended below.
        if (!display) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        // Pads the three millisecond digits to seven fractional digits and adds the Z zone marker.
        return sdf.format(date) + "0000Z";
    }

    /**
     * Converts a string representation of a number to a string that would be an integer
     * E.x. parseToIntegerIfWholeNumber("20.0") will return "20"
     * Floats and Strings that cannot be converted will be returned as is.
     */
    public static String parseToIntegerIfWholeNumber(String number) {
        if (number == null) {
            return null;
        }
        try {
            // "Infinity" and "NaN" parse but never equal their rounded value, so they fall through
            // and are returned unchanged.
            double number1 = Double.parseDouble(number);
            double value = Math.round(number1);
            if (value == number1) {
                return ("" + (long) number1);
            }
        } catch (NumberFormatException e) {
            //It's alright, probably a string
        }
        return number;
    }

    /**
     * @param date The value you'd like to parse to a date.
     * @return The parsed date, or the epoch if none of the formats match.
     */
    @SuppressLint({ "SimpleDateFormat" })
    public static Date iso8601StringToDate(String date) {
        if (date == null) {
            return null;
        }

        // Order matters. parse() may stop before the end of the text, so the shortest pattern must
        // stay last. Otherwise it would accept millisecond strings and drop the milliseconds and
        // the zone marker.
        String[] formats = new String[] {
                                          "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss",
        };

        for (String format : formats) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            sdf.setLenient(false);
            // Strings without a zone marker are also read as UTC.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return sdf.parse(date);
            } catch (Exception e) {
                // sdf.parse() throws ParseException
            }
        }
        Hudlog.logError("DateParsing", "FormatUtility:iso8601StringToDate",
                        ImmutableMap.of("DateString", date, "AttemptedFormats", formats));

        // Unreadable text gives the epoch rather than null; null is returned only for null input.
        return new Date(0); // default to 1/1/1970 if we can't parse the date
    }

    public static boolean isWholeNumber(String number) {
        if (number == null) {
            return false;
        }
        try {
            // "20.0" and "-3" count as whole; "20.5" and non-numeric text do not.
            double number1 = Double.parseDouble(number);
            double value = Math.round(number1);
            return value == number1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns the word correctly pluralized given the original int and the string associated with that int
     * assuming the most common situation: the plural of the word gains a "s"
     * 
     * @param number - The number to determine plurality
     * @param word - Word to pluralize
     * @return A string of the word correctly pluralized.
     * 
     * @deprecated Use android strings that support plurals.
     */
    @Deprecated
    public static String getCorrectPlurality(int number, String word) {
        // Zero and negative counts also get the plural.
        if (number != 1) {
            word += "s";
        }

        return word;
    }

    /**
     * getCorrectPlurality(2,"activit","ies",1) will return "activities"
     * 
     * @param number The value to check for pluralization
     * @param label The string you'd like converted.
     * @param pluralEnding What word ending to add when the number is pluralized
     * @param singularEnding The number of characters to remove when converting the string to a plural
     * @deprecated Use android strings that support plurals.
     */
    @Deprecated
    public static String getCorrectPlurality(int number, String label, String pluralEnding, int singularEnding) {
        if (number == 1) {
            return label;
        }
        // singularEnding characters are cut from the end before pluralEnding is added, so it must
        // not exceed the label length. For example, 2, "activity", "ies", 1 gives "activities".
        return label.substring(0, label.length() - singularEnding) + pluralEnding;
    }

    /**
     * Takes a string and converts the first character to be uppercase.
     */
    public static String firstLetterToUppercase(String word) {
        if (word == null) {
            return null;
        }

        // The string must not be empty, because charAt(0) throws on "".
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    /**
     * Provides a standard way to separate a list of things with commas. Every entry will have a comma after it except for the last one.
     */
    public static String commaSeparatedList(List<String> values) {
        // No space follows the comma, and an empty list gives "". An empty leading entry adds no
        // comma, because the check looks at the builder length.
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.toString();
    }

    public static String toMinutesString(long millis) {
        // Minutes are not wrapped into hours, so 3725000 ms gives "62:05". Seconds are truncated.
        return StringUtils.defaultFormat(DURATION_DISPLAY_FORMAT,
                                         millis / ONE_MINUTE_MILLIS,
                                         TimeUnit.MILLISECONDS.toSeconds(millis % ONE_MINUTE_MILLIS));
    }

    public static Spanned fromHtml(String htmlString) {
        // Null or empty input yields an empty Spanned and never reaches Html.
        if (StringUtils.isEmpty(htmlString)) {
            return new SpannedString("");
        }

        // Legacy mode on API 24 and later matches the one-argument call used on older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
               ? Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
               : Html.fromHtml(htmlString);
    }
}
