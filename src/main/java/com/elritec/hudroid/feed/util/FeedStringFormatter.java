/*
 * Builds user-facing feed strings: notification timestamps with ordinal day suffixes, relative
 * "time ago" labels, graduation class years, highlight titles, duration and updated lines, and
 * coloured spannable messages. Text comes from resources, through a passed Context or through
 * HudlApplication.getApplication(), so the application must exist when those methods run. The
 * static methods share only the millisecond constants and the two US-locale Joda formatters.
 */
package com.elritec.hudroid.feed.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;

import com.elritec.base.models.feed.api.response.MessagePartsDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.feed.models.enums.AthleteYearsToGraduation;
import com.elritec.hudroid.highlights.models.Highlight;
import com.elritec.logging.Hudlog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FeedStringFormatter {

    /**
     * Millisecond units for the thresholds in formatTimeAgo; each is built from the one before, so
     * ONE_WEEK_MS is 604,800,000.
     */
    public static final long ONE_SECOND_MS = 1000;
    public static final long ONE_MINUTE_MS = ONE_SECOND_MS * 60;
    public static final long ONE_HOUR_MS = ONE_MINUTE_MS * 60;
    public static final long ONE_DAY_MS= ONE_HOUR_MS * 24;
    public static final long ONE_WEEK_MS = ONE_DAY_MS * 7;
    /**
     * Calendar months are zero-based and this is the August constant; months after it (September
     * to December) count toward the next class year in getClassLevel.
     */
    public static final int LAST_MONTH_OF_SCHOOL_YEAR = Calendar.AUGUST;

    private static DateTimeFormatter mNotificationDateFormatter = DateTimeFormat.forPattern("EEEE, MMMM d").withLocale(Locale.US);
    private static DateTimeFormatter mNotificationTimeFormatter = DateTimeFormat.forPattern("h:mma").withLocale(Locale.US);

    private static String LOG_TAG = FeedStringFormatter.class.getSimpleName();

    /**
     * Joins the date, its ordinal suffix, the lowercased R.string.at text and the lowercased time.
     * For a Friday, June 1 at 14:05 the pieces are "Friday, June 1", "st", the at-text and
     * "2:05pm".
     */
    public static String formatNotificationDateInternal(DateTime date) {
        Context context = HudlApplication.getApplication();
        return String.format("%s%s %s %s",
                mNotificationDateFormatter.print(date),
                getDaySuffix(date),
                context.getResources().getString(R.string.at).toLowerCase(),
                mNotificationTimeFormatter.print(date).toLowerCase());
    }

    /**
     * Returns a string that represents the amount of time since the date passed in as the parameter
     *
     * @param date the date to be converted to the "time ago" string
     * @return the "time ago" string
     */
    public static String formatTimeAgo(Date date) {
        if (date == null) {
            return null;
        }

        // Measured against the device clock; a future date gives a negative difference, which
        // falls under the first threshold and shows the just-now text.
        Date currentDate = new Date();
        long timeDiffSince = currentDate.getTime() - date.getTime();
        // Integer division floors each unit: 90 minutes (5,400,000 ms) passes the hour threshold
        // and prints "1h", while 59 seconds still counts as just now.
        if (timeDiffSince < ONE_MINUTE_MS) {
            return HudlApplication.getApplication().getResources().getString(R.string.just_now).toLowerCase();
        } if (timeDiffSince < ONE_HOUR_MS) {
            return String.format("%dm", timeDiffSince / ONE_MINUTE_MS);
        } else if (timeDiffSince < ONE_DAY_MS) {
            return String.format("%dh", timeDiffSince / ONE_HOUR_MS);
        } else if (timeDiffSince < ONE_WEEK_MS) {
            return String.format("%dd", timeDiffSince / ONE_DAY_MS);
        } else {
            // Seven days or more falls back to a short date in the device's default locale.
            return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
        }
    }

    /**
     * Turns a graduation class name into class-of year text. Returns "" for null, and the name
     * unchanged when it contains the lowercased feed_class_all_lower text, is shorter than two
     * characters, or names no AthleteYearsToGraduation constant after capitalisation.
     */
    public static String getClassLevel(Context context, String className, Calendar calendar) {
        if (className == null) {
            return "";
        }

        Resources res = context.getResources();

        if (className.toLowerCase().contains(res.getString(R.string.feed_class_all_lower))) {
            return className;
        }

        if (className.length() < 2) {
            return className;
        }

        // The enum lookup is case-sensitive, so only the first letter is upper-cased and the rest
        // lowered, e.g. "aBC" becomes "Abc".
        String capitalizedClassName = className.substring(0, 1).toUpperCase() + className.substring(1).toLowerCase();

        int baseYear = calendar.get(Calendar.YEAR);
        int monthNum = calendar.get(Calendar.MONTH);

        try {
            AthleteYearsToGraduation gradLevel = AthleteYearsToGraduation.valueOf(capitalizedClassName);
            // Year plus the constant's ordinal, plus one from September on: ordinal 2 with a
            // calendar in October of year Y gives Y + 3, in May gives Y + 2.
            int resultYear = baseYear + gradLevel.ordinal();
            if (monthNum > LAST_MONTH_OF_SCHOOL_YEAR) {
                resultYear++;
            }
            return res.getString(R.string.feed_class_of, resultYear);
        } catch (IllegalArgumentException e) {
            // The class name didn't match our enum, so just show what we got instead of failing
            Hudlog.i(LOG_TAG, "getClassLevel: Invalid className passed-in: " + className);
            return className;
        }
    }

    /**
     * English ordinal suffix: 1, 21 and 31 take "st", 2 and 22 "nd", 3 and 23 "rd", and every
     * other listed day, including 11, 12 and 13, "th"; any unlisted value returns "".
     */
    public static String getDaySuffix(DateTime date) {
        switch(date.getDayOfMonth()){
            case 1:
            case 21:
            case 31:
                return "st";
            case 2:
            case 22:
                return "nd";
            case 3:
            case 23:
                return"rd";
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                return "th";
        }
        return "";
    }

    /**
     * A set premium name is used alone. Otherwise school and opponent combine as school, vs-text,
     * opponent separated by spaces; with no school the title starts with the vs-text, and with
     * neither it stays "".
     */
    public static String getHighlightTitle(final Context context, final Highlight highlight) {
        String title = "";
        if (StringUtils.isNotEmpty(highlight.premiumName)) {
            title = highlight.premiumName;
        } else {
            if (StringUtils.isNotEmpty(highlight.schoolName)) {
                title = highlight.schoolName;
            }

            if (StringUtils.isNotEmpty(highlight.opponentName)) {
                String vsText = context.getResources().getString(R.string.video_page_vs);
                title =
                        StringUtils.isEmpty(title) ?
                                vsText + " " + highlight.opponentName :
                                title +
                                        " " +
                                        vsText +
                                        " " +
                                        highlight.opponentName;
            }
        }
        return title;
    }

    /**
     * Joins up to two parts with a space-bullet-space separator: the readable duration, only when
     * positive, and the updated text with a short date. One part alone is returned as is; with
     * neither, "".
     */
    public static String getDurationAndUpdatedDisplayString(final Context context, final long duration,
                                                            final Date lastModifiedAt) {
        String durationString = "";
        if (duration > 0) {
            durationString = Util.getHumanReadableDuration(duration);
        }

        String updatedAtString = "";
        if (lastModifiedAt != null) {
            String updated = context.getResources().getString(R.string.video_page_updated);
            updatedAtString = updated + " " + DateFormat.getDateInstance(DateFormat.SHORT).format(lastModifiedAt);
        }

        if (StringUtils.isEmpty(durationString) && StringUtils.isEmpty(updatedAtString)) {
            return "";
        } else {
            if (StringUtils.isEmpty(durationString)) {
                return updatedAtString;
            } else {
                if (StringUtils.isEmpty(updatedAtString)) {
                    return durationString;
                } else {
                    return durationString + " \u2022 " + updatedAtString;
                }
            }
        }
    }

    /**
     * Emphasis parts get emphasisColor, plus bold when boldEmphasis is set; every other style gets
     * regularColor. Parts are separated by single spaces with none after the last, so "A" and "B"
     * give "A B"; a null or empty list returns an empty builder.
     */
    public static SpannableStringBuilder getStringWithMarkupFromMessageParts(final List<MessagePartsDto> parts,
                                                                             @ColorInt int regularColor,
                                                                             @ColorInt int emphasisColor,
                                                                             boolean boldEmphasis) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        if (parts != null && parts.size() != 0) {
            int i = 0;
            int len = parts.size();

            for (MessagePartsDto part : parts) {
                SpannableString spannableString;
                switch (part.style) {
                    case Emphasis:
                        spannableString = new SpannableString(part.message);
                        spannableString.setSpan(new ForegroundColorSpan(emphasisColor), 0, spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (boldEmphasis) {
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    default:
                        spannableString = new SpannableString(part.message);
                        spannableString.setSpan(new ForegroundColorSpan(regularColor), 0, spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }

                spannableStringBuilder.append(spannableString);
                i++;
                // i counts parts appended so far; once it equals len the last part is done and no
                // trailing space is added.
                if (i != len){
                    spannableStringBuilder.append(" ");
                }
            }
        }

        return spannableStringBuilder;
    }
}
