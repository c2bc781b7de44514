/*
 * Formats and parses dates with a fresh `SimpleDateFormat` per call in the default locale.
 * Formatting uses the device's current zone or a named one; parsing reads in GMT and yields null
 * on bad input.
 */
package com.brivaza.bfsdk.adapters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateParser {
	public static String format(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		sdf.setTimeZone(Calendar.getInstance().getTimeZone());
		return sdf.format(date);
	}

	public static String format(Date date, String format, String tz) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone(tz));
		return sdf.format(date);
	}

	public static Date parse(String dateStr, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		// Strings without zone information are read as GMT, so a parse followed by the local-zone
		// `format` shifts the clock time by the device's offset.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date d = null;
		try {
			d = sdf.parse(dateStr);
		} catch (ParseException e) {
			// unparseable input yields null
		}
		return d;
	}
}
