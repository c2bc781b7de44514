/*
 * Feed user profile data: the athlete summary, social and notification counts, profile images,
 * timeline personalization counters and short-keyed name parts. Identity rests on feedUserId
 * alone: equals and hashCode both delegate to it, so two instances with the same id match in sets
 * and maps even when their other fields differ.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FeedUserDto {

    public AthleteSummaryDto athleteSummary;
    public FeedUserIdDto feedUserId;
    public long friendsCount;
    public long followersCount;
    public List<FeedImageDto> profileImages;
    public long unreadNotificationCount;
    public Date notificationDateLastViewed;

    /* Personalization fields. */
    public Date dateLastViewed;
    public long userTimelineCount;
    public long homeTimelineCount;
    public long notificationTimelineCount;
    public long userTimelineBucket;
    public long homeTimelineBucket;
    public long notificationTimelineBucket;

    /**
     * Name parts of the user, keyed by the values in {@link NameFields}.
     */
    public Map<String, String> nameComponents;

    @Override
    public boolean equals(Object o) {
        if (o instanceof FeedUserDto) {
            FeedUserDto that = (FeedUserDto)o;
            // The other object's feedUserId must be non-null, or this call throws
            // NullPointerException.
            return that.feedUserId.equals(this.feedUserId);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException if feedUserId was never set.
        return feedUserId.hashCode();
    }

    /**
     * Keys for nameComponents; for example, nameComponents.get(FIRST_NAME) reads the entry stored
     * under "f".
     */
    public static class NameFields {
        public static final String FIRST_NAME = "f";
        public static final String LAST_NAME = "l";
        public static final String NAME = "n";
        public static final String SCHOOL_NAME = "s";
        public static final String TEAM_NAME = "t";
    }
}
