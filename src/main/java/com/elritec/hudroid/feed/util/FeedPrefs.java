/*
 * Stores feed state in the application's default SharedPreferences: two refresh timestamps, an
 * unread notification count, and a flag for logging the home timeline view. One instance is shared
 * through a holder class and created when getInstance is first called. Each call reads or writes
 * the preferences directly, so the class keeps no state of its own.
 */
package com.elritec.hudroid.feed.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elritec.hudroid.core.HudlApplication;

import java.util.Date;

public class FeedPrefs {

    /**
     * The keys are fixed strings; changing one makes the stored value unreachable, and reads fall
     * back to their defaults.
     */
    private static final String PREF_LAST_HOME_TIMELINE_REFRESH_DATE = "7244e8f8-deb2-4c10-9403-70759d2f034a";
    private static final String PREF_LAST_UNREAD_NOTIFICATION_REFRESH_DATE = "9f9df2cf-a80e-47e6-825a-94268555c15f";
    private static final String PREF_UNREAD_NOTIFICATION_COUNT = "161efffb-3433-44dd-8a82-790317d9799e";
    private static final String PREF_SHOULD_LOG_HOME_TIMELINE_VIEW = "11776726-8f10-4a8f-b4eb-3071b84fd081";

    public static class LazySingletonHolder {
        private static final FeedPrefs INSTANCE = new FeedPrefs();
    }

    public static FeedPrefs getInstance() {
        return LazySingletonHolder.INSTANCE;
    }

    public Date getLastHomeTimelineRefreshDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
        // Dates are stored as epoch milliseconds, and a missing value reads as 0, which is the
        // epoch.
        return new Date(prefs.getLong(PREF_LAST_HOME_TIMELINE_REFRESH_DATE, 0L));
    }

    public Date getLastUnreadNotificationRefreshDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
        return new Date(prefs.getLong(PREF_LAST_UNREAD_NOTIFICATION_REFRESH_DATE, 0L));
    }

    public int getUnreadNotificationCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
        return prefs.getInt(PREF_UNREAD_NOTIFICATION_COUNT, 0);
    }

    /**
     * Sets both timestamps back to the epoch and re-enables the view log, but leaves the unread
     * count unchanged.
     */
    public void reset() {
        setLastHomeTimelineRefreshDate(new Date(0));
        setLastUnreadNotificationRefreshDate(new Date(0));
        setShouldLogHomeTimelineView(true);
    }

    public void setLastHomeTimelineRefreshDate(Date date) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
        // apply() updates the in-memory values at once and writes to disk in the background. The
        // date must be non-null.
        prefs.edit()
             .putLong(PREF_LAST_HOME_TIMELINE_REFRESH_DATE, date.getTime())
             .apply();
    }

    public void setLastUnreadNotificationRefreshDate(Date date) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
        prefs.edit()
             .putLong(PREF_LAST_UNREAD_NOTIFICATION_REFRESH_DATE, date.getTime())
             .apply();
    }

    public void setShouldLogHomeTimelineView(boolean shouldLogHomeTimelineView) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
        prefs.edit()
                .putBoolean(PREF_SHOULD_LOG_HOME_TIMELINE_VIEW, shouldLogHomeTimelineView)
                .apply();
    }

    public void setUnreadNotificationCount(int unreadNotificationCount) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
        prefs.edit()
             .putInt(PREF_UNREAD_NOTIFICATION_COUNT, unreadNotificationCount)
             .apply();
    }

    public boolean shouldLogHomeTimelineView() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HudlApplication.getApplication());
        // Defaults to true, so the view is logged until the flag is explicitly set to false.
        return prefs.getBoolean(PREF_SHOULD_LOG_HOME_TIMELINE_VIEW, true);
    }
}
