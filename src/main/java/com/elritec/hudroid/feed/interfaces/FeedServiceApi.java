/*
 * Declares the feed service contract. It covers fetching timelines, single items, notifications,
 * followers, friends and users, and following or unfollowing users and teams. It also covers
 * persisting and caching notifications and users, tracking read state, and holding the current
 * user. Most fetch methods return void, so their results do not come back through the call itself.
 * fetchSingleTimelineItem, fetchAndCacheFeedUserSync and getCachedFeedUser return their data
 * directly, and fetchFeedUserObs returns an Observable.
 */
package com.elritec.hudroid.feed.interfaces;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.TimelineDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.core.controllers.DataSource;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.internal.SingleFeedItemResult;

import androidx.core.util.Pair;

import java.util.Date;
import java.util.Set;

import rx.Observable;

public interface FeedServiceApi {

    /**
     * Page size of 20 for timeline items and 20 for user lists. Interface fields are implicitly
     * public static final, so these are shared constants.
     */
    int FEED_ITEMS_PER_PAGE = 20;
    int FEED_USERS_PER_PAGE = 20;

    public enum FriendshipFetchType {
        Followers, Friends
    }

    /**
     * fetchTimeline takes this value together with olderThanDate and olderThanItemId.
     */
    public enum TimelineFetchType {
        MostRecent, OlderThan
    }

    // Data fetches
    void fetchTimeline(
            TimelineType timelineFetchType, FeedUserIdDto feedUserIdDto,
            TimelineFetchType fetchType, Date olderThanDate, String olderThanItemId,
            DataSource dataSource);

    /**
     * Returns a raw androidx Pair, so the compiler checks neither element type and callers must
     * cast both halves.
     */
    Pair parseTimeline(
            TimelineDto timelineDto, TimelineType timelineFetchType, FeedUserIdDto feedUserIdDto);

    SingleFeedItemResult fetchSingleTimelineItem(
            TimelineType timelineFetchType, FeedUserIdDto feedUserIdDto, String itemId);

    void deleteSingleFeedContent(String uniqueFeedContentId);
    void cleanupTimeline(TimelineType timelineFetchType, FeedUserIdDto feedUserIdDto);

    void fetchNotificationsWeb(int source, Date olderThanDate);
    void fetchNotificationsDb();

    void fetchFollowers(FeedUserIdDto feedUserIdDto, Date olderThanDate);
    void fetchFriends(FeedUserIdDto feedUserIdDto, Date olderThanDate);
    void fetchFeedUser(FeedUserIdDto feedUserIdDto);
    /**
     * Unlike fetchFeedUser, which returns nothing, this returns the FeedUser to the caller. The
     * Obs variant returns a raw, untyped Observable.
     */
    FeedUser fetchAndCacheFeedUserSync(FeedUserIdDto feedUserIdDto);
    Observable fetchFeedUserObs(FeedUserIdDto feedUserIdDto);
    void fetchAthleteSearchResults(String filter);

    void followUser(
            FeedUserDisplay feedUserDisplayModel, FollowOrigin source, int position,
            LogBaseCommContentProperties contentProperties);

    void unfollowUser(
            FeedUserDisplay feedUserDisplayModel, FollowOrigin source, int position,
            LogBaseCommContentProperties contentProperties);

    /**
     * Takes a Set, so a display model that is equal to another by its equals method appears at
     * most once per call.
     */
    void followTeam(String teamName, Set<FeedUserDisplay> teamFeedUsers);
    void unfollowTeam(String teamName, Set<FeedUserDisplay> teamFeedUsers);
    void maybeFetchUnreadNotificationCount(User user);

    // Database
    void persistNotification(com.elritec.hudroid.feed.models.db.Notification notification);
    void persistFeedUser(FeedUser feedUser);
    FeedUser getCachedFeedUser(FeedUserIdDto feedUserIdDto);
    void cacheUser(FeedUser feedUser);

    // Tracking
    void clearUnreadNotificationCount(User user);
    void markNotificationRead(Notification notification);
    void markNotificationsRead(Set<Notification> notifySet);

    // Caches
    void setCurrentUser(User currentUser);
    User getCurrentUser();

    void clearAllFeedData();
}
