/*
 * Feed user profile from the API. It holds the id, an optional athlete summary, profile images,
 * timeline and notification counts and buckets, a name components map, friend and follower counts,
 * last-viewed dates and the unread notification count.
 */
package com.elritec.base.models.feed.api.response;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FeedUserDto {
    public FeedUserIdDto feedUserId;
    public AthleteSummaryDto athleteSummary;
    public List<FeedImageDto> profileImages;
    public long homeTimelineCount;
    public long userTimelineCount;
    public long notificationTimelineCount;
    public long homeTimelineBucket;
    public long userTimelineBucket;
    public long notificationTimelineBucket;
    public Map<String, String> nameComponents;
    public long friendsCount;
    public long followersCount;
    public Date dateLastViewed;
    public Date notificationDateLastViewed;
    public long unreadNotificationCount;

    public static class NameFields {
        public static final String NAME = "n";
        public static final String FIRST_NAME = "f";
        public static final String LAST_NAME = "l";
        public static final String TEAM_NAME = "t";
        public static final String SCHOOL_NAME = "s";
    }

    /**
     * Identity is feedUserId alone: two instances with the same id are equal even when their
     * counts, dates or images differ. hashCode uses the same id, so it stays consistent with
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeedUserDto)) {
            return false;
        }

        FeedUserDto other = (FeedUserDto) o;
        return other.feedUserId.equals(this.feedUserId);
    }

    @Override
    public int hashCode() {
        return feedUserId.hashCode();
    }

}
