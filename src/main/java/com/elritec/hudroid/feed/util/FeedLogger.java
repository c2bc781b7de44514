/*
 * Builds attribute maps and sends usage log events for the feed screen, for individual feed
 * content, and for notifications. Most values are put in the map as strings, for example counts
 * and "True" or "False" flags. Both Origin and Position go under the shared public attribute
 * names.
 */
package com.elritec.hudroid.feed.util;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.feed.logging.FeedLog;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.logging.Function;
import com.elritec.logging.Hudlog;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Optional;

public class FeedLogger {
    public static final String PROFILE_ORIGIN_LOG_PROPERTY_NAME = "Origin";
    public static final String POSITION_LOG_PROPERTY_NAME = "Position";

    /**
     * A null user logs every count as "0" and every flag as "False". team must be non-null, and
     * Role and Sport stay null unless team.isPresent() is true.
     */
    public static void logFeed(Function function, FeedUser user, Optional team, int daysSinceMostRecentContent, String origin) {
        Map<String, Object> logData = new HashMap<>();

        // Make sure that this value is at least 0
        String daysSinceMostRecentContentVal = daysSinceMostRecentContent < 0 ? "0" : String.valueOf(daysSinceMostRecentContent);

        String numFollowers = "0";
        String numFriends = "0";
        String numHomeTimeline = "0";
        String numUserTimeline = "0";
        String numUnreadNotifications = "0";
        String isFollowingSomeone = "False";
        String hasProfileImage = "False";
        String role = null;
        String sport = null;

        if (user != null) {
            numFollowers = String.valueOf(user.followersCount);
            numFriends = String.valueOf(user.friendsCount);
            // Derived from the friends count, so a user with one or more friends is logged as
            // following someone.
            isFollowingSomeone = user.friendsCount > 0 ? "True" : "False";
            numHomeTimeline = String.valueOf(user.homeTimelineCount);
            numUserTimeline = String.valueOf(user.userTimelineCount);
            numUnreadNotifications = String.valueOf(user.unreadNotificationCount);

            // Log 'True' or 'False' explicitly
            if (StringUtils.isNotEmpty(user.getProfileImageUrl())) {
                hasProfileImage = "True";
            }
        }

        if (team.isPresent()) {
            // The Optional is raw, so its value is cast to Team. Anything else present would throw
            // a ClassCastException.
            role = ((Team) team.get()).getRole();
            sport = ((Team) team.get()).getSport().friendlyName();
        }

        logData.put("Followers", numFollowers);
        logData.put("Friends", numFriends);
        logData.put("IsFollowingSomeone", isFollowingSomeone);
        logData.put("HomeTimelineCount", numHomeTimeline);
        logData.put("UserTimelineCount", numUserTimeline);
        logData.put("UnreadNotificationCount", numUnreadNotifications);
        logData.put("HasProfilePicture", hasProfileImage);
        // HashMap accepts null values, so with no team both Role and Sport are sent as null
        // entries instead of being left out.
        logData.put("Role", role);
        logData.put("Sport", sport);

        logData.put(PROFILE_ORIGIN_LOG_PROPERTY_NAME, origin);

        logData.put("DaysSinceMostRecentContent", daysSinceMostRecentContentVal);

        Hudlog.logUsage(function, FeedLog.FeedOperations.Feed)
                .attributes(logData)
                .log();
    }

    public static void logFeedContent(Function function, int position, String role, Map<String, Object> inputValues) {
        // The input map is copied, so the caller's map is not changed, and entries added below
        // override input keys with the same names.
        Map<String, Object> logData = new HashMap<>(inputValues);

        logData.put(POSITION_LOG_PROPERTY_NAME, String.valueOf(position));
        logData.put("Role", role);

        // Copy the lowercase "origin" attribute to the "Origin" log attribute
        String origin = (String)logData.remove("origin");
        if (StringUtils.isNotEmpty(origin)) {
            logData.put(PROFILE_ORIGIN_LOG_PROPERTY_NAME, origin);
        }

        Hudlog.logUsage(function, FeedLog.FeedOperations.FeedContent)
                .attributes(logData)
                .log();
    }

    public static void logFeedNotification(Function function, FeedUserIdDto feedUserId, Notification notification, int position) {
        Map<String, Object> logData = new HashMap<>();

        String feedUserIdString = null;
        if (feedUserId != null) {
            feedUserIdString = feedUserId.toString();
        }

        // Read from the stored preference, not from the notification, so it shows the last count
        // saved.
        String unreadNotificationCount = String.valueOf(FeedPrefs.getInstance().getUnreadNotificationCount());

        // The notification must be non-null, since its fields are read directly.
        logData.put("Type", notification.type.name());
        logData.put("FeedUser", feedUserIdString);
        logData.put("NotificationId", notification.notificationId);
        logData.put("IsRead", String.valueOf(notification.isRead));
        logData.put("UnreadNotificationCount", unreadNotificationCount);
        logData.put("Position", String.valueOf(position));

        if (notification.logData != null) {
            // Added last, so the notification's own log data overrides the standard keys; a
            // "Position" entry there replaces the position argument.
            logData.putAll(notification.logData);
        }

        Hudlog.logUsage(function, FeedLog.FeedOperations.FeedNotification)
                .attributes(logData)
                .log();
    }
}
