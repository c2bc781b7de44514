package com.elritec.hudroid.core.utilities;

import android.support.annotation.VisibleForTesting;

import com.elritec.logging.Hudlog;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class DateUtil {
    /* Default implementation */
    private static DateWrapper mDateWrapper = new DateWrapper() {
        @Override
        public long getTimeInMillis() {
            return Calendar.getInstance().getTimeInMillis();
        }
    };

    /**
     * Gets the time in millis from the datewrapper object.
     * @return Time in millis.
     */
    public static long getTimeInMillis() {
        return mDateWrapper.getTimeInMillis();
    }

    /**
     * Allows the datewrapper object to be overwritten.  Used for testing.
     * @param dateWrapper The object to supply time information.
     */
    @VisibleForTesting
    public static void setDateWrapper (final DateWrapper dateWrapper) {
        // The wrapper is swapped for the whole process and stays in place until it is set again.
        mDateWrapper = dateWrapper;
    }

    /**
     * Compare 2 ISO 8601 date strings.
     * @param startDate Start date string
     * @param endDate End date string
     * @return 0 if the dates are the same, or if either is empty or cannot be parsed.<br />
     * Less than 0 if the startDate is earlier than the endDate.<br />
     * Greater than 0 if the startDate is later than the endDate.
     */
    public static int compareISODateTimes(final String startDate, final String endDate) {
        if(StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate)) {
            return 0;
        }

        DateTime start = null;
        DateTime end = null;

        try {
            try {
                // The full format with milliseconds is tried first. If it rejects the input, the
                // no-millis form is tried.
                start = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(startDate);
            } catch (IllegalArgumentException ex) {
                // If this fallback also fails, the exception reaches the outer catch, is reported,
                // and the method returns 0.
                start = ISODateTimeFormat.dateTimeNoMillis().withZone(DateTimeZone.UTC).parseDateTime(startDate);
            }

            try {
                end = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(endDate);
            } catch (IllegalArgumentException ex) {
                end = ISODateTimeFormat.dateTimeNoMillis().withZone(DateTimeZone.UTC).parseDateTime(endDate);
            }

            if(start != null && end != null) {
                // Only the sign of the result is meaningful. Both values are instants, so the
                // comparison does not depend on time zone.
                return start.compareTo(end);
            }
        } catch (IllegalArgumentException|UnsupportedOperationException ex) {
            Hudlog.reportException(ex);
        }

        return 0;
    }

    /**
     * Provided to construct a date object that can easily be turned into a .NET compatible date string.
     * @param date Date that needs to be turned into a string.
     * @return .NET compatible date string.
     */
    public static String dotNetFormattedDate(final Date date){
        return FormatUtility.getFormattedISO8601Date(date);
    }

    /** Now minus seven days (older activity feed items are dropped). */
    public static Date getLastWeek() {
        return new Date(getTimeInMillis() - 7L * 24 * 60 * 60 * 1000);
    }

    /** Calendar days from start to end (negative when end is earlier); Long.MAX_VALUE when either is null. */
    public static long getDaysBetweenDates(Date start, Date end) {
        if (start == null || end == null) {
            return Long.MAX_VALUE;
        }
        return org.joda.time.Days.daysBetween(new org.joda.time.LocalDate(start), new org.joda.time.LocalDate(end)).getDays();
    }

    /** "Today", "Tomorrow" or "N Days" from start to end. */
    public static String getDaysBetweenDatesString(Date start, Date end) {
        long days = getDaysBetweenDates(start, end);
        return days == 0 ? "Today" : days == 1 ? "Tomorrow" : days + " Days";
    }
}
