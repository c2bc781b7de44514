/*
 * Compares ISO-8601 timestamps and supplies the current time through a replaceable clock. The
 * clock is a static DateWrapper that callers can swap with setDateWrapper; getTimeInMillis reads
 * whichever one was set last.
 */
package com.elritec.base.utilities;

import com.elritec.logging.Hudlog;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class DateUtil {
    /**
     * Defaults to the device clock through Calendar and is shared by every caller of
     * getTimeInMillis.
     */
    private static DateWrapper mDateWrapper = () -> Calendar.getInstance().getTimeInMillis();

    /**
     * Returns the sign of first compared with second, both read in UTC. A result of 0 also covers
     * either string being empty or failing to parse.
     */
    public static int compareISODateTimes(String firstDateTime, String secondDateTime) {
        if(StringUtils.isEmpty(firstDateTime) || StringUtils.isEmpty(secondDateTime))
            return 0;

        DateTime firstDate = null;
        DateTime secondDate = null;
        try {
            // Tries the format with milliseconds first, then retries without them. If the retry
            // fails, the exception escapes to the outer catch and is reported, and that date stays
            // null.
            try {
                firstDate = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(firstDateTime);
            } catch(IllegalArgumentException ex) {
                firstDate = ISODateTimeFormat.dateTimeNoMillis().withZone(DateTimeZone.UTC).parseDateTime(firstDateTime);
            }

            try {
                secondDate = ISODateTimeFormat.dateTime().withZone(DateTimeZone.UTC).parseDateTime(secondDateTime);
            } catch(IllegalArgumentException ex) {
                secondDate = ISODateTimeFormat.dateTimeNoMillis().withZone(DateTimeZone.UTC).parseDateTime(secondDateTime);
            }
        } catch(UnsupportedOperationException e) {
            Hudlog.reportException(e);
        } catch (IllegalArgumentException e) {
            Hudlog.reportException(e);
        }

        if(firstDate != null && secondDate != null) {
            return firstDate.compareTo(secondDate);
        }

        return 0;
    }

    public static String dotNetFormattedDate(Date date) {
        return FormatUtility.getFormattedISO8601Date(date);
    }

    public static long getTimeInMillis() {
        return mDateWrapper.getTimeInMillis();
    }

    public static void setDateWrapper(DateWrapper dateWrapper) {
        DateUtil.mDateWrapper = dateWrapper;
    }
}
