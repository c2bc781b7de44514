package com.elritec.base.utilities;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import com.elritec.logging.Hudlog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.google.common.collect.ImmutableMap;

/**
 * Utility class for methods related to formatting (e.g., {@link CharSequence}s)
 */
public class FormatUtility {
    /**
     * DURATION_DISPLAY_FORMAT pads seconds to two digits but not minutes, so 65000 ms gives
     * "1:05".
     */
    private static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
    private static final String DURATION_DISPLAY_FORMAT = "%d:%02d";

    /**
     *
     * @param number the count of items
     * @param word the singular form of the word
     * @return the plurality of the word (adds 's' if necessary)
     *
     * @deprecated This doesn't take into account edge-cases correctly.
     */
    @Deprecated
    public static String getCorrectPlurality(int number, String word)
    {
        // Every count other than exactly 1, including 0 and negatives, takes the "s" suffix.
        return number == 1
                ? word
                : word + "s";
    }

    /**
     *
     * @param number the count of items
     * @param singularForm the singular form of the word
     * @param pluralForm the suffix that makes the word plural
     * @param numberOfTrailingCharactersInvalidForPlural how many trailing characters of the singular form to drop
     * @see {@link #getCorrectPlurality(int, String)}
     * @return the correct plurality of the word, based on the passed in number and plural form
     * @deprecated This doesn't take into account edge-cases correctly.
     */
    @Deprecated
    public static String getCorrectPlurality(int number, String singularForm, String pluralForm, int numberOfTrailingCharactersInvalidForPlural)
    {
        // The trailing characters are dropped before the suffix is added: ("category", "ies", 1)
        // gives "categories" for any count but 1. A drop count larger than the word's length
        // throws StringIndexOutOfBoundsException.
        return number == 1
                ? singularForm
                : singularForm.substring(0, singularForm.length() - numberOfTrailingCharactersInvalidForPlural) + pluralForm;
    }

    public static String getFormattedISO8601Date(Date date)
    {
        // Formats in UTC.
        return getFormattedISO8601Date(date, false);
    }

    public static Date iso8601StringToDate(String iso8601String)
    {
        // Parses in UTC.
        return iso8601StringToDate(iso8601String, true);
    }

    /**
     * Provide a date (for example, Now), and get back an ISO 8601-formatted string.
     * @param date the date to format
     * @param useLocalTimeZone Pass true to use the returned date's local timezone,
     *                         or pass false to use UTC.
     * @return An ISO 8601-formatted string of the date which was passed in.
     */
    @SuppressWarnings("StringSimplification")
    public static String getFormattedISO8601Date(Date date, boolean useLocalTimeZone)
    {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'0000'XXX");

        // Otherwise the device's default time zone applies, and its offset (e.g. "-05:00") ends the
        // string instead of "Z".
        if (!useLocalTimeZone) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        // Four zeros are appended after the milliseconds:
        // "yyyy-MM-dd'T'HH:mm:ss.SSS0000Z" in UTC
        return dateFormat.format(date);
    }

    /**
     * Provide an iso8601 date string and get back a Date object. The iso8601 date string can have one of several possible forms:
     * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",  "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss"
     * @param iso8601String the string to parse
     * @param useUtcTimeZone whether to use the UTC timezone instead of the default
     * @return Date corresponding to the iso8601 string, or null if the string is null
     */
    @SuppressLint("SimpleDateFormat")
    public static Date iso8601StringToDate(String iso8601String, Boolean useUtcTimeZone)
    {
        if (iso8601String == null) {
            return null;
        }
        // Fractions longer than milliseconds, such as the seven digits this class emits, are cut
        // to three digits so the millisecond pattern can read them.
        iso8601String = iso8601String.replaceFirst("(\\.\\d{3})\\d+Z$", "$1Z");
        // parse() does not need to consume the whole string, so the shorter patterns would also
        // accept a string with milliseconds and drop them. The millisecond pattern must therefore
        // stay first.
        String[] possibleFormats = { "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",  // 2016-03-06T19:38:28.880Z
                "yyyy-MM-dd'T'HH:mm:ss'Z'",      // 2016-03-08T15:38:41Z
                "yyyy-MM-dd'T'HH:mm:ss" };       // 2017-01-09T06:00:00
        for (String p : possibleFormats) {
            DateFormat isoDateFormat = new SimpleDateFormat(p);
            // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
            // them over.
            isoDateFormat.setLenient(false);
            // A null Boolean here throws NullPointerException on unboxing.
            if (useUtcTimeZone) {
                isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            // A failure on one pattern falls through to the next. The error is logged only after
            // all three have failed.
            try {
                // Parse the string into a date
                return isoDateFormat.parse(iso8601String);
            } catch (Exception e) {
            }
        }

        Hudlog.logError(
                "DateParsing",
                "FormatUtility:iso8601StringToDate",
                ImmutableMap.of(
                        "DateString", iso8601String,
                        "AttemptedFormats", possibleFormats
                )
        );
        // An unparseable string returns the epoch rather than null, so null comes back only for
        // null input.
        return new Date(0); // 1970-01-01T00:00:00+00:00
    }


    /**
     * Get a comma separated list of items representing the elements in a {@code List}
     * @param list The {@code List} contain the strings you want formatted as a comma separated list
     * @return String - the comma separated list
     */
    public static String commaSeparatedList (List<String> list) {
        StringBuilder commaSeparatedList = new StringBuilder();

        // A null list throws. An empty list gives "". Items are joined with no space.
        for (String item : list) {
            // The separator depends on the builder's length, so leading empty items add no comma:
            // ["", "a"] gives "a".
            if (commaSeparatedList.length() > 0) {
                commaSeparatedList.append(',');
            }

            commaSeparatedList.append(item);
        }

        return commaSeparatedList.toString();
    }

    public static String firstLetterToUppercase(String inputString) {
        if (inputString == null || inputString.isEmpty()) {
            return inputString;
        }
        return Character.toUpperCase(inputString.charAt(0)) + inputString.substring(1);
    }


    /*
     * @param html The HTML-formatted text to convert.
     * @return A displayable SpannedString.
    */
    public static Spanned fromHtml(String html) {
        // Null or empty input returns an empty Spanned and is never passed to Html.fromHtml.
        if (StringUtils.isEmpty(html)) {
            return new SpannedString("");
        }

        // Transform HTML into a character sequence using the legacy mode.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Play times are given in milliseconds
     * time - The time in milliseconds
     * showHundredths - Add in showHundredths if displaying just the play clock time
     * Output will resemble "H:MM:SS", or "MM:SS:hh"
     *
     * @param time Time in milliseconds
     * @param showHundredths Append hundredths to the output if this is set to true
     * @return The formatted play time
     */
    public static String getFormattedPlayTime(int time, boolean showHundredths)
    {
        StringBuilder sb = new StringBuilder();

        // Example: 3725340 ms gives 3725 s, 62 min, 5 s, 1 h, 2 min and 34 hundredths, so
        // "1:02:05", or "1:02:05:34" with hundredths.
        int totalSeconds = time / 1000;
        int totalMinutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        // Hundredths are truncated, not rounded: 999 ms gives 99.
        int hundredths = (time % 1000) / 10;

        // Hours are left out when zero and are never padded. Minutes and seconds are always two
        // digits.
        if(hours > 0)
        {
            sb.append(hours).append(":");
        }
        if(minutes < 10)
        {
            sb.append("0");
        }
        sb.append(minutes).append(":");

        if(seconds < 10)
        {
            sb.append("0");
        }
        sb.append(seconds);

        if(showHundredths)
        {
            sb.append(":");
            if(hundredths < 10)
            {
                sb.append("0");
            }
            sb.append(hundredths);
        }

        return sb.toString();
    }

    /**
     * @param numberString A String containing a number, ie. "123"
     * @return Returns true if the string is a whole number with no decimal point, returns
     * false if the string is not a number or if it is a number with a decimal value.
     */
    public static boolean isWholeNumber(String numberString) {
        if(numberString == null) {
            return false;
        }
        try {
            // Math.round clamps to the long range, so values beyond it, infinities and NaN all
            // compare unequal and count as not whole.
            double numberDouble = Double.parseDouble(numberString);
            double numberDoubleRounded = Math.round(numberDouble);

            boolean isFloat = numberDouble != numberDoubleRounded;
            return !isFloat;

        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * @param numberString the number string you would like to strip any decimal value from
     * @return Strips off the decimal value if the number is a whole number, returns the
     * number as is if it is not a number or if it is a number with a decimal value.
     */
    public static String parseToIntegerIfWholeNumber(String numberString) {
        if(numberString == null) {
            return null;
        }
        try {
            double numberDouble = Double.parseDouble(numberString);
            long numberInt;
            double numberDoubleRounded = Math.round(numberDouble);

            boolean isFloat = numberDouble != numberDoubleRounded;
            if (isFloat) {
                // Non-whole input comes back exactly as given, for example "2.5".
                return numberString;
            }

            // The long cast keeps values beyond the int range, so "3000000000" stays "3000000000".
            // "5.0" gives "5" and "1e3" gives "1000".
            numberInt = (long) numberDouble;
            numberString = "" + numberInt;
            return numberString;
        } catch (NumberFormatException e) {
            return numberString;
        }
    }

    /**
     * Convert milliseconds to minutes:seconds format e.g. "1:05" or "0:35"
     * @param millis the duration in milliseconds
     * @return the formatted duration
     */
    public static String toMinutesString(long millis) {
        // Minutes never roll over into hours: 3600000 ms gives "60:00".
        return StringUtils.defaultFormat(
                DURATION_DISPLAY_FORMAT,
                millis / ONE_MINUTE_MILLIS,
                TimeUnit.MILLISECONDS.toSeconds(millis % ONE_MINUTE_MILLIS)
        );
    }
}
