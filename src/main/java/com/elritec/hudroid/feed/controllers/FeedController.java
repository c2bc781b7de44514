/*
 * Coordinates the social feed in one shared controller instance: follow state for users and teams,
 * unread counts and read state for notifications, and timelines loaded from the web or the local
 * database. Follow and read changes are applied first, in memory, in the database and to event-bus
 * subscribers, and a background request then sends them to the server; the local change is
 * reverted if that request returns an error. Feed users pass through an LRU memory cache that
 * merges each new copy with the one already held. Database writes go through small Runnable
 * classes handed to ThreadManager's single-thread executor. Most methods whose names start with bg
 * block on network or database calls and refuse to run on the main thread.
 */
package com.elritec.hudroid.feed.controllers;

import android.accounts.NetworkErrorException;
import android.util.LruCache;

import com.elritec.base.clients.api.rest.FeedApiClient;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteDaoManager;
import com.elritec.base.clients.local_storage.ormlite.interfaces.OrmLiteHelper;
import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.community.logging.LogBaseCommContentPropertiesKt;
import com.elritec.base.models.feed.api.response.AthleteSearchResultsDto;
import com.elritec.base.models.feed.api.response.FeedUserDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.FriendshipDto;
import com.elritec.base.models.feed.api.response.FriendshipListDto;
import com.elritec.base.models.feed.api.response.HydratedFeedContentDto;
import com.elritec.base.models.feed.api.response.HydratedFeedNotificationDto;
import com.elritec.base.models.feed.api.response.TimelineDto;
import com.elritec.base.models.feed.enums.FeedContentType;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.feed.internal.FeedException;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.UiUtils;
import com.elritec.base.utilities.ValidationException;
import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.controllers.DataSource;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.feed.events.AthleteSearchResultsEvent;
import com.elritec.hudroid.feed.events.FeedTeamFollowEvent;
import com.elritec.hudroid.feed.events.FeedUserFollowEvent;
import com.elritec.hudroid.feed.events.FeedUserLoadedEvent;
import com.elritec.hudroid.feed.events.FriendshipsLoadedEvent;
import com.elritec.hudroid.feed.events.NotificationReadEvent;
import com.elritec.hudroid.feed.events.NotificationsLoadedEvent;
import com.elritec.hudroid.feed.events.TimelineItemsLoadedEvent;
import com.elritec.hudroid.feed.interfaces.EventBusServiceApi;
import com.elritec.hudroid.feed.interfaces.FeedDatabaseService;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.interfaces.HttpRequestServiceApi;
import com.elritec.hudroid.feed.models.db.CommunityContentTags;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.db.FeedUserLookup;
import com.elritec.hudroid.feed.models.db.Notification;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.FollowStatus;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;
import com.elritec.hudroid.feed.models.internal.SingleFeedItemResult;
import com.elritec.hudroid.feed.util.FeedPrefs;
import com.elritec.hudroid.feed.views.FollowButton;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.utils.ParallelHudlRequestManager;
import com.j256.ormlite.stmt.DeleteBuilder;

import androidx.core.util.Pair;

import java.sql.SQLException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

import com.google.common.base.Preconditions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public class FeedController extends BaseController implements FeedServiceApi {

    /**
     * Unread counts are refreshed at most once per this interval: 1 * 60 * 1000 = 60000 ms, one
     * minute, checked in maybeFetchUnreadNotificationCount.
     */
    private static final long UNREAD_NOTIFICATION_REFRESH_PERIOD_MS = 1 * 60 * 1000;

    /**
     * Keys of the analytics parameter map sent with follow and unfollow requests; Position is
     * included only when a real list position is known.
     */
    private static final String ORIGIN_PROPERTY_NAME = "Origin";
    private static final String POSITION_PROPERTY_NAME = "Position";

    /**
     * Capacity of mFeedUserCache; android.util.LruCache counts each entry as size 1 unless sizeOf
     * is overridden, so 200 users are held before the least recently used one is evicted.
     */
    private static final int FEED_USER_MEMORY_CACHE_SIZE = 200;

    /**
     * Set through setCurrentUser; within this class it is read only when an empty single-item
     * response is logged.
     */
    private User mCurrentUser;
    /**
     * Resolved from Injections once, when the singleton instance is constructed.
     */
    private final FeedApiClient feedApiClient = Injections.get(FeedApiClient.class);
    private final HttpRequestServiceApi mHttpRequestService = Injections.get(HttpRequestServiceApi.class);
    private final EventBusServiceApi mEventService = Injections.get(EventBusServiceApi.class);
    private final FeedDatabaseService mDatabaseService = Injections.get(FeedDatabaseService.class);

    /**
     * Memory cache of feed users, keyed by FeedUserIdDto, so lookups depend on that type's equals
     * and hashCode. It is read and written from both the main thread and background threads;
     * LruCache's get and put are synchronized. Entries are merged in cacheUser rather than blindly
     * replaced.
     */
    private final LruCache<FeedUserIdDto, FeedUser> mFeedUserCache = new LruCache<>(FEED_USER_MEMORY_CACHE_SIZE);

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, which happens
     * on the first getInstance call, and JVM class initialization runs that construction exactly
     * once.
     */
    public static class LazySingletonHolder {
        private static final FeedController INSTANCE = new FeedController();

        private LazySingletonHolder() {}

        public static FeedController getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the same single instance, typed as the service interface.
     */
    public static FeedServiceApi getInstance() {
        return FeedController.LazySingletonHolder.getInstance();
    }

    /**
     * Moves the blocking refresh off the calling thread; nothing is returned or reported to the
     * caller.
     */
    private void fetchUnreadNotificationCount(User forUser) {
        ThreadManager.runInBackground(() -> refreshUnreadNotificationCount(forUser));
    }

    /**
     * Blocking: execute() waits for the response, so this runs only through
     * fetchUnreadNotificationCount's background task. It fetches the user's own feed profile,
     * passing false as the second argument, and reads unreadNotificationCount from it.
     */
    private void refreshUnreadNotificationCount(User forUser) {
        HudlResponse<FeedUserDto> response = feedApiClient.getFeedUser(
                new FeedUserIdDto(FeedUserType.User, forUser.userId), false).execute();

        FeedUserDto feedUserResponse = response.getResponse();

        // With no DTO in the response, neither the stored count nor any event is changed.
        if (feedUserResponse == null) return;

        // The long count is narrowed to int by a plain cast, and the same cast value is both
        // stored and posted.
        FeedPrefs.getInstance().setUnreadNotificationCount((int) feedUserResponse.unreadNotificationCount);

        // Posted sticky, so subscribers that register after this post can still receive the latest
        // count.
        mEventService.getDefaultBus().postSticky(
                new NotificationUnreadCountUpdatedEvent(forUser.userId, (int) feedUserResponse.unreadNotificationCount)
        );
    }

    /**
     * Local reset only: no request is sent, so the server's count is not changed here.
     */
    @Override
    public void clearUnreadNotificationCount(User forUser) {
        FeedPrefs.getInstance().setUnreadNotificationCount(0);

        mEventService.getDefaultBus().postSticky(
                new NotificationUnreadCountUpdatedEvent(forUser.userId, 0)
        );
    }

    /**
     * Example: with the last refresh at t = 0, a call at t = 30000 ms gives 30000 < 60000 and
     * returns; a call at t = 61000 ms schedules a fetch. The new refresh date is stored when the
     * fetch is scheduled, whatever its outcome, so the next one-minute window starts from that
     * moment.
     */
    @Override
    public void maybeFetchUnreadNotificationCount(User forUser) {
        long curTime = (new Date()).getTime();
        long lastRefreshMs = FeedPrefs.getInstance().getLastUnreadNotificationRefreshDate().getTime();
        boolean lessThanPeriodSinceLastRefresh = curTime - lastRefreshMs < UNREAD_NOTIFICATION_REFRESH_PERIOD_MS;

        if (lessThanPeriodSinceLastRefresh) {
            return;
        }

        fetchUnreadNotificationCount(forUser);

        FeedPrefs.getInstance().setLastUnreadNotificationRefreshDate(new Date());
    }

    /**
     * Shared by follow, unfollow and both revert paths. The follower count moves by one in the
     * requested direction, for example 10 becomes 11 on follow, with no bounds check. Display,
     * cached copy, database row and subscribers are all updated before any request runs. Revert
     * paths pass performNetworkRequest as false, so undoing a change never sends a request of its
     * own.
     */
    private void followUserInternal(FeedUserDisplay display, FollowOrigin origin, boolean isFollowed, int position, boolean performNetworkRequest, LogBaseCommContentProperties logProperties) {

        long newFollowersCount = (isFollowed) ? display.getFollowersCount() + 1L : display.getFollowersCount() - 1L;

        display.setIsFollowed(isFollowed);
        display.setFollowersCount(newFollowersCount);

        // A display that is itself a FeedUser is updated directly; otherwise the cached copy with
        // the same id, if any, is synced so later getCachedFeedUser callers see the new state.
        FeedUser cachedFeedUser = (display instanceof FeedUser) ? (FeedUser) display : mFeedUserCache.get(display.getId());

        if (cachedFeedUser != null) {
            cachedFeedUser.setIsFollowed(display.isFollowed());
            cachedFeedUser.setFollowersCount(display.getFollowersCount());
            // Going through the injected FeedServiceApi applies cacheUser's merge rules and queues
            // a database write on the executor.
            Injections.get(FeedServiceApi.class).cacheUser(cachedFeedUser);
            Injections.get(FeedServiceApi.class).persistFeedUser(cachedFeedUser);
        }

        // Posted on whichever thread called this method: the caller's thread for followUser and
        // unfollowUser, a background thread when a bg method reverts.
        mEventService.getDefaultBus().post(new FeedUserFollowEvent(display.getId(), display.isFollowed(), display));

        if (performNetworkRequest) {
            ThreadManager.runInBackground(() -> {
                if (isFollowed) {
                    bgFollowUser(display, origin, position, logProperties);
                } else {
                    bgUnfollowUser(display, origin, position, logProperties);
                }
            });
        }
    }

    /**
     * Must run off the main thread; checkState throws IllegalStateException otherwise. With
     * FollowButton.INVALID_POSITION only Origin is sent; with position 3 the map is {Origin:
     * origin.toString(), Position: "3"}. The request blocks until it completes.
     */
    private void bgFollowUser(FeedUserDisplay display, FollowOrigin origin, int position, LogBaseCommContentProperties logProperties) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgUnfollowUser on the UI thread.");
        ImmutableMap params = (position == FollowButton.INVALID_POSITION) ?
                ImmutableMap.of(ORIGIN_PROPERTY_NAME, origin.toString())
                : ImmutableMap.of(ORIGIN_PROPERTY_NAME, origin.toString(),
                POSITION_PROPERTY_NAME, String.valueOf(position));

        FeedUserIdDto feedUserId = display.getId();

        if (isFeedUserInvalid(feedUserId)) {
            // The optimistic follow is undone before the invalid id is reported, and no request is
            // sent.
            revertInternalStateToUnfollowed(display, origin, position, logProperties);
            reportEmptyFeedUserIdException(feedUserId, origin, "bgFollowUser");
            return;
        }

        HudlResponse<?> response = feedApiClient.followUser(feedUserId, params, logProperties).execute();

        // Only an error triggers the revert; a response with neither error nor body counts as
        // success.
        if (response.getError() != null) {
            // revert the optimistic follow state
            revertInternalStateToUnfollowed(display, origin, position, logProperties);
        }
    }

    /**
     * Null ids and ids of type Unknown cannot address a user, so the bg methods treat them as
     * failures before sending anything.
     */
    public boolean isFeedUserInvalid(FeedUserIdDto feedUserId) {
        return feedUserId == null || feedUserId.type == FeedUserType.Unknown;
    }

    /**
     * Mirror of bgFollowUser: same parameter map and id check, but it calls unfollowUser and
     * restores the followed state on failure.
     */
    private void bgUnfollowUser(FeedUserDisplay display, FollowOrigin origin, int position, LogBaseCommContentProperties logProperties) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgUnfollowUser on the UI thread.");
        ImmutableMap params = (position == FollowButton.INVALID_POSITION) ?
                ImmutableMap.of(ORIGIN_PROPERTY_NAME, origin.toString())
                : ImmutableMap.of(ORIGIN_PROPERTY_NAME, origin.toString(),
                POSITION_PROPERTY_NAME, String.valueOf(position));

        FeedUserIdDto feedUserId = display.getId();

        if (isFeedUserInvalid(feedUserId)) {
            revertInternalStateToFollowed(display, origin, position, logProperties);
            reportEmptyFeedUserIdException(feedUserId, origin, "bgUnfollowUser");
            return;
        }

        HudlResponse<?> response = feedApiClient.unfollowUser(display.getId(), params, logProperties).execute();

        if (response.getError() != null) {
            // revert the optimistic unfollow state
            revertInternalStateToFollowed(display, origin, position, logProperties);
        }
    }

    /**
     * Nothing is thrown to the caller; the IllegalArgumentException only carries the formatted
     * message to the exception reporter. A null id is printed as the text null, and the origin
     * through its toString.
     */
    public void reportEmptyFeedUserIdException(FeedUserIdDto feedUserId, FollowOrigin origin, String functionName) {
        final String feedUserIdInfo = (feedUserId == null) ? "null" : feedUserId.toString();
        String exceptionMsg = StringUtils.defaultFormat(
                "[FeedController][" +  functionName + "] Cannot unfollow with an Unknown or null FeedUserType. " +
                "FeedUserId: %s, Origin: %s", feedUserIdInfo, origin
        );
        Hudlog.reportException(new IllegalArgumentException( exceptionMsg));
    }

    /**
     * Does nothing if the display is already followed, so a revert that arrives after another
     * change does not move the count a second time; followUserInternal runs with
     * performNetworkRequest false.
     */
    private void revertInternalStateToFollowed(FeedUserDisplay display, FollowOrigin origin, int position, LogBaseCommContentProperties logProperties) {
        if (!display.isFollowed()) { followUserInternal(display, origin, true, position, false, logProperties); }
    }

    /**
     * Counterpart of revertInternalStateToFollowed: acts only while the display is still marked
     * followed.
     */
    private void revertInternalStateToUnfollowed(FeedUserDisplay display, FollowOrigin origin, int position, LogBaseCommContentProperties logProperties) {
        if (display.isFollowed()) { followUserInternal(display, origin, false, position, false, logProperties); }
    }

    /**
     * Passing FollowButton.INVALID_POSITION as position leaves Position out of the request
     * parameters.
     */
    @Override
    public void followUser(FeedUserDisplay display, FollowOrigin origin, int position, LogBaseCommContentProperties logProperties) {
        // Internal state change happens on the main thread (immediately),
        // and network request occurs on a background thread followed by
        // optionally reverting the internal state update if the network request fails.
        followUserInternal(display, origin, true, position, true, logProperties);
    }

    @Override
    public void unfollowUser(FeedUserDisplay display, FollowOrigin origin, int position, LogBaseCommContentProperties logProperties) {
        // Internal state change happens on the main thread (immediately),
        // and network request occurs on a background thread followed by
        // optionally reverting the internal state update if the network request fails.
        followUserInternal(display, origin, false, position, true, logProperties);
    }

    /**
     * Every display in schoolUsers gets its flag and count adjusted, then one FeedTeamFollowEvent
     * covers the whole set, and one background request is sent for the team. With an empty set,
     * the event and the request still go out.
     */
    private void followTeamInternal(String teamId, Set<FeedUserDisplay> schoolUsers, boolean follow) {
        // immediately update the local follow state
        long newFollowCount;
        for (FeedUserDisplay schoolUser : schoolUsers) {
            long followCount = schoolUser.getFollowersCount();
            newFollowCount = follow ? followCount + 1 : followCount - 1;

            schoolUser.setIsFollowed(follow);
            schoolUser.setFollowersCount(newFollowCount);

            // Only the cached copy is synced, even when the display is itself a FeedUser; users
            // not in mFeedUserCache change only in memory and are not persisted here.
            FeedUser cachedFeedUser = mFeedUserCache.get(schoolUser.getId());
            if (cachedFeedUser != null) {
                cachedFeedUser.setIsFollowed(schoolUser.isFollowed());
                cachedFeedUser.setFollowersCount(schoolUser.getFollowersCount());
                Injections.get(FeedServiceApi.class).cacheUser(cachedFeedUser);
                Injections.get(FeedServiceApi.class).persistFeedUser(cachedFeedUser);
            }
        }

        // alert UI
        mEventService.getDefaultBus().post(new FeedTeamFollowEvent(teamId, follow, schoolUsers));

        // update server in background
        ThreadManager.runInBackground(() ->
                {
                    if (follow) {
                        bgFollowTeam(teamId, schoolUsers);
                    } else {
                        bgUnfollowTeam(teamId, schoolUsers);
                    }
        });
    }

    /**
     * One blocking team request whose flag arguments are passed as they stand. On error each
     * school user still marked followed is reverted, and each revert posts its own
     * FeedUserFollowEvent.
     */
    private void bgFollowTeam(String teamId, Set<FeedUserDisplay> schoolUsers) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgFollowTeam on the UI thread.");

        HudlResponse<?> followResponse = feedApiClient.followTeam(teamId, true, false, false).execute();

        if (followResponse.getError() != null) {
            // revert all school users to not followed
            for (FeedUserDisplay schoolUser : schoolUsers) {
                // Team reverts log no origin or position; they use FollowOrigin.Unknown,
                // INVALID_POSITION and the ad-only log properties.
                revertInternalStateToUnfollowed(schoolUser, FollowOrigin.Unknown, FollowButton.INVALID_POSITION, LogBaseCommContentPropertiesKt.adOnlyProps());
            }
        }
    }

    /**
     * Mirror of bgFollowTeam: on error every school user still unfollowed is reverted to followed.
     */
    private void bgUnfollowTeam(String teamId, Set<FeedUserDisplay> schoolUsers) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgUnfollowTeam on the UI thread.");

        HudlResponse<?> unfollowResponse = feedApiClient.unfollowTeam(teamId, true, false, false).execute();

        if (unfollowResponse.getError() != null) {
            // revert all school users to followed
            for (FeedUserDisplay schoolUser : schoolUsers) {
                revertInternalStateToFollowed(schoolUser, FollowOrigin.Unknown, FollowButton.INVALID_POSITION, LogBaseCommContentPropertiesKt.adOnlyProps());
            }
        }
    }

    @Override
    public void followTeam(String teamId, Set<FeedUserDisplay> schoolUsers) {
        followTeamInternal(teamId, schoolUsers, true);
    }

    @Override
    public void unfollowTeam(String teamId, Set<FeedUserDisplay> schoolUsers) {
        followTeamInternal(teamId, schoolUsers, false);
    }

    /**
     * Asynchronous through enqueue, so no background thread is needed here. Success posts the
     * response body, cast to AthleteSearchResultsDto, on the main thread. Failure posts the same
     * event with null results and then reports the exception. Each event carries the query, so a
     * subscriber can tell which search it answers.
     */
    @Override
    public void fetchAthleteSearchResults(String query) {
        feedApiClient.getAthleteSearchResults(query).enqueue(
                response -> {
                    postOnMainThread(new AthleteSearchResultsEvent(query, (AthleteSearchResultsDto) response.getResponse()));
                },
                errors -> {
                    postOnMainThread(new AthleteSearchResultsEvent(query, null));
                    Hudlog.reportException(errors.getException());
                }
        );
    }

    @Override
    public void fetchFeedUser(FeedUserIdDto feedUserId) {
        ThreadManager.runInBackground(() -> bgFetchFeedUser(feedUserId));
    }

    /**
     * A FeedUserLoadedEvent is posted even when user is null, that is, when the user is not stored
     * anywhere and the network returned nothing.
     */
    private void bgFetchFeedUser(FeedUserIdDto feedUserId) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgFetchFeedUser on the UI thread.");
        FeedUser user = fetchUserFromDBOrNetwork(feedUserId);
        postOnMainThread(new FeedUserLoadedEvent(user));
    }

    /**
     * Cold observable: each subscription runs the blocking lookup on the subscriber's thread,
     * emits one FeedUser, which may be null, and then completes. There is no main-thread check, so
     * subscribers must choose a background scheduler.
     */
    @Override
    public Observable fetchFeedUserObs(FeedUserIdDto feedUserId) {
        return Observable.create(((emitter) -> {
            FeedUser user = fetchUserFromDBOrNetwork(feedUserId);
            emitter.onNext(user);
            emitter.onCompleted();
        }), rx.Emitter.BackpressureMode.LATEST);
    }

    /**
     * Lookup order: memory cache, then database through fetchAndCacheFeedUserSync, then the
     * network with true as the second argument. Whatever the source, the follow flag is then
     * refreshed by a separate isFollowing request. The result is re-cached and persisted. Null is
     * returned only when the user is stored nowhere and the network gives no DTO.
     */
    private FeedUser fetchUserFromDBOrNetwork(FeedUserIdDto feedUserId) {
        FeedUser cachedUser = fetchAndCacheFeedUserSync(feedUserId);

        if (cachedUser == null) {
            HudlResponse<FeedUserDto> response = feedApiClient.getFeedUser(feedUserId, true).execute();
            FeedUserDto feedUserDto = response.getResponse();
            if (feedUserDto == null) {
                return null;
            }
            cachedUser = new FeedUser(feedUserDto);
        }

        // When the user came from the cache, setIsFollowed changes the cached instance itself, so
        // everyone holding it sees the new flag.
        HudlResponse<Boolean> isFollowingResponse = feedApiClient.isFollowing(feedUserId).execute();
        Boolean isUserFollowed = isFollowingResponse.getResponse();

        // If isFollowing returns no value, the flag keeps whatever the cache, database or profile
        // DTO supplied.
        if (isUserFollowed != null) {
            cachedUser.setIsFollowed(isUserFollowed);
        }

        Injections.get(FeedServiceApi.class).cacheUser(cachedUser);
        Injections.get(FeedServiceApi.class).persistFeedUser(cachedUser);

        return cachedUser;
    }

    @Override
    public void fetchFriends(FeedUserIdDto userId, Date pagingCutoffDate) {
        // The page size is fixed at 20 in bgFetchFriendsOrFollowers; pagingCutoffDate is passed
        // through unchanged.
        ThreadManager.runInBackground(() -> bgFetchFriendsOrFollowers(userId, pagingCutoffDate, false));
    }

    @Override
    public void fetchFollowers(FeedUserIdDto userId, Date pagingCutoffDate) {
        ThreadManager.runInBackground(() -> bgFetchFriendsOrFollowers(userId, pagingCutoffDate, true));
    }

    /**
     * Friends and followers share this path; only the endpoint differs. A missing response gives
     * null feedUsers, while an empty page gives an empty list, so subscribers can tell the two
     * apart. The event is posted on this background thread, not through postOnMainThread.
     */
    private void bgFetchFriendsOrFollowers(FeedUserIdDto userId, Date pagingCutoffDate, boolean shouldFetchFollowers) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgFetchFriendsOrFollowers on the UI thread.");
        HudlResponse<FriendshipListDto> response;

        if (shouldFetchFollowers) {
            response = feedApiClient.getFollowers(userId, 20, pagingCutoffDate, true).execute();
        } else {
            response = feedApiClient.getFriends(userId, 20, pagingCutoffDate, true).execute();
        }

        FriendshipListDto friendshipListDto = response.getResponse();

        List<FeedUser> feedUsers = null;
        if (friendshipListDto != null) {
            feedUsers = new ArrayList<>();
            // Each friendship becomes a FeedUser whose follow flag comes from that friendship's
            // isFollowing value, and is then cached and persisted.
            for (FriendshipDto friendship : friendshipListDto) {
                FeedUser user = new FeedUser(friendship.feedUser);
                user.setIsFollowed(friendship.isFollowing);
                feedUsers.add(user);

                Injections.get(FeedServiceApi.class).cacheUser(user);
                Injections.get(FeedServiceApi.class).persistFeedUser(user);
            }
        }

        FriendshipFetchType fetchType = shouldFetchFollowers ?
                FriendshipFetchType.Followers : FriendshipFetchType.Friends;

        mEventService.getDefaultBus().post(new FriendshipsLoadedEvent(userId, fetchType, friendshipListDto, feedUsers));
    }

    /**
     * Synchronous database read on the caller's thread; the DataSource tag tells subscribers where
     * the list came from.
     */
    @Override
    public void fetchNotificationsDb() {
        List<Notification> notifications = mDatabaseService.getNotifications();

        mEventService.getDefaultBus().post(new NotificationsLoadedEvent(notifications, DataSource.Database));
    }

    /**
     * Synchronous, with no main-thread check, so callers must already be on a background thread. A
     * NetworkErrorException is reported and treated as no results, so an empty list is posted both
     * for a failed request and for an empty page.
     */
    @Override
    public void fetchNotificationsWeb(int pageSize, Date paginationDate) {
        // fetch a page of notifications
        AbstractCollection<HydratedFeedNotificationDto> hydratedNotificationDtos = null;

        try {
            hydratedNotificationDtos = mHttpRequestService.getNotifications(pageSize, paginationDate);
        } catch (NetworkErrorException e) {
            Hudlog.reportException(e);
        }

        List<Notification> notifications = new ArrayList<>();
        if (hydratedNotificationDtos != null) {
            for (HydratedFeedNotificationDto dto : hydratedNotificationDtos) {
                Notification notification = new Notification(dto);
                notifications.add(notification);

                // The author's follow flag comes from isFollowingAuthor; the author is cached,
                // persisted and attached to this notification object.
                if (dto.author != null) {
                    FeedUser author = new FeedUser(dto.author);
                    author.setIsFollowed(dto.isFollowingAuthor);
                    Injections.get(FeedServiceApi.class).cacheUser(author);
                    Injections.get(FeedServiceApi.class).persistFeedUser(author);
                    notification.author = author;
                }

                // Users listed in dto.authors are cached and persisted with whatever follow state
                // their DTO gives, and are not attached to the notification.
                List<FeedUserDto> relatedUserDtosNullable = dto.authors;

                if (relatedUserDtosNullable != null) {
                    for (FeedUserDto relatedUserDto : relatedUserDtosNullable) {
                        FeedUser relatedUser = new FeedUser(relatedUserDto);
                        Injections.get(FeedServiceApi.class).cacheUser(relatedUser);
                        Injections.get(FeedServiceApi.class).persistFeedUser(relatedUser);
                    }
                }

                Injections.get(FeedServiceApi.class).persistNotification(notification);
            }
        }

        mEventService.getDefaultBus().post(new NotificationsLoadedEvent(notifications, DataSource.Web));
    }

    /**
     * A single mark gets its own background request; markNotificationsRead instead marks each item
     * locally and sends one batch request for the whole set.
     */
    @Override
    public void markNotificationRead(Notification notification) {
        boolean markReadInBackground = true;
        markNotificationReadInternal(notification, markReadInBackground);
    }

    @Override
    public void markNotificationsRead(Set<Notification> notifications) {
        boolean markReadInBackground = false;
        for (Notification notification : notifications) {
            markNotificationReadInternal(notification, markReadInBackground);
        }

        ThreadManager.runInBackground(() -> bgMarkNotificationsRead(notifications));
    }

    /**
     * Optimistic: the read flag is set, persisted and announced before any request. When
     * markReadInBackground is false, the caller must send the request itself.
     */
    private void markNotificationReadInternal(Notification notification, boolean markReadInBackground) {
        notification.isRead = true;
        Injections.get(FeedServiceApi.class).persistNotification(notification);

        mEventService.getDefaultBus().post(new NotificationReadEvent(notification, true));

        if (!markReadInBackground) {
            return;
        }

        ThreadManager.runInBackground(() -> bgMarkNotificationRead(notification));
    }

    /**
     * On error, only a notification still marked read is reverted; the revert is persisted and a
     * NotificationReadEvent with false is posted.
     */
    private void bgMarkNotificationRead(Notification notification) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgMarkNotificationRead on the UI thread.");

        HudlResponse<?> response = feedApiClient.readNotification(notification.notificationId).execute();

        if (response.getError() != null) {
            // revert notification read state
            if (notification.isRead) {
                notification.isRead = false;
                Injections.get(FeedServiceApi.class).persistNotification(notification);
                mEventService.getDefaultBus().post(new NotificationReadEvent(notification, false));
            }
        }
    }

    /**
     * All ids go to the server in one request, and an empty set sends an empty list. On error each
     * notification still marked read is reverted separately, each with its own event.
     */
    private void bgMarkNotificationsRead(Set<Notification> notifications) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgMarkNotificationsRead on the UI thread.");

        List<String> notificationIds = new ArrayList<>();
        for (Notification notification : notifications) {
            notificationIds.add(notification.notificationId);

        }

        HudlResponse<?> response = feedApiClient.readNotifications(notificationIds).execute();

        if (response.getError() != null) {
            // revert notifications read state
            for (Notification notification : notifications) {
                if(notification.isRead) {
                    notification.isRead = false;
                    Injections.get(FeedServiceApi.class).persistNotification(notification);
                    mEventService.getDefaultBus().post(new NotificationReadEvent(notification, false));
                }
            }
        }
    }

    /**
     * Dispatch order: a non-empty contentId wins, and that single item is fetched from the web
     * whatever dataSource says. Otherwise Database or Web selects the path. Any other DataSource
     * value does nothing and posts no event. pagingCutoffDate is used only by the web timeline
     * path.
     */
    @Override
    public void fetchTimeline(TimelineType timelineType, FeedUserIdDto feedUserId, TimelineFetchType timelineFetchType, Date pagingCutoffDate, String contentId, DataSource dataSource) {
        ThreadManager.runInBackground(() -> {
            if (StringUtils.isNotEmpty(contentId)) {
                bgFetchSingleTimelineWebInternal(timelineType, feedUserId, contentId);
            } else if (dataSource == DataSource.Database) {
                bgFetchTimelineDb(timelineType, feedUserId, timelineFetchType);
            } else if (dataSource == DataSource.Web) {
                bgFetchTimelineWeb(timelineType, feedUserId, timelineFetchType, pagingCutoffDate);
            }
        });
    }

    /**
     * Wraps zero or one item in the event and passes the error through. The fetch type is always
     * MostRecent, whatever the caller requested.
     */
    private void bgFetchSingleTimelineWebInternal(TimelineType timelineType, FeedUserIdDto feedUserId, String contentId) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgFetchSingleTimelineWebInternal on the UI thread.");

        SingleFeedItemResult singleFeedItemResult = fetchSingleTimelineItem(timelineType, feedUserId, contentId);
        FeedContent content = singleFeedItemResult.getFeedContent();
        NetworkError error = singleFeedItemResult.getNetworkError();

        List<FeedContent> feedContent = (content != null)
                ? ImmutableList.of(content)
                : Collections.emptyList();

        TimelineFetchType timelineFetchType = TimelineFetchType.MostRecent;
        postOnMainThread(new TimelineItemsLoadedEvent(feedContent, timelineType, feedUserId, contentId, timelineFetchType, DataSource.Web, error));
    }

    /**
     * Blocking and background-only. A body with no error is validated, and validation failures are
     * swallowed, so the body is parsed anyway. It is then turned into one FeedContent, and follow
     * states are refreshed for the users its item references. Unlike the timeline path, nothing is
     * persisted here. content stays null when there is an error or no body.
     */
    @Override
    public SingleFeedItemResult fetchSingleTimelineItem(TimelineType timelineType, FeedUserIdDto feedUserId, String contentId) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgFetchSingleTimelineWeb on the UI thread.");

        NetworkError error = null;
        FeedContent content = null;
        Set<FeedUser> relatedFeedUsers = new HashSet<>();

        HudlResponse<HydratedFeedContentDto> hudlResponse = feedApiClient.getSingleContentTimeline(contentId).execute();
        HydratedFeedContentDto response = hudlResponse.getResponse();
        error = hudlResponse.getError();

        // Neither a result nor a failure came back, so the call is logged; the caller still gets
        // null content and a null error.
        if (error == null && response == null) {
            logEmptySingleItemResponse(timelineType, feedUserId, contentId);
        }

        if (error == null && response != null) {
            try {
                response.validateResponse(hudlResponse.getPath());
            } catch (ValidationException e) {
                // validation failures are ignored
            }
            content = parseHydratedFeedContent(timelineType, feedUserId, response, relatedFeedUsers);
            // parseItem runs before getItem below; if getItem is null, no follow states are
            // refreshed and the related users are not cached.
            content.parseItem();
            content.refreshForeignAndInMemFields();

            FeedItemDisplay item = content.getItem();
            if (item != null) {
                Set<FeedUserIdDto> relatedFeedUserIds = item.getAllRelatedUserIds();
                processAndCacheRelatedUsers(relatedFeedUsers, relatedFeedUserIds);
            }
        }

        return new SingleFeedItemResult(content, error);
    }

    /**
     * ImmutableMap.of throws on null values, so a null feedUserId, current user or timeline type
     * is logged as Unknown.
     */
    private void logEmptySingleItemResponse(TimelineType timelineType, FeedUserIdDto feedUserId, String contentId) {
        String feedUserInfo = (feedUserId != null) ? feedUserId.toString() : "Unknown";
        User currentUser = mCurrentUser;
        Hudlog.logError("Call to getSingleContentTimeline returned no error or response", "fetchSingleTimelineItem",
                ImmutableMap.of("FeedContent", contentId, "FeedUser", feedUserInfo, "AuthUser",
                        currentUser != null ? currentUser.userId : "Unknown", "TimelineType",
                        timelineType != null ? timelineType.name() : "Unknown"));
    }

    /**
     * Loads every stored row for this timeline type and user id string, with no ordering or limit.
     * refresh populates the FeedUser details before in-memory fields are rebuilt. A SQLException
     * is reported and a null list is posted with no error. A null feedUserId throws
     * NullPointerException, which the SQLException handler does not catch.
     */
    private void bgFetchTimelineDb(TimelineType timelineType, FeedUserIdDto feedUserId, TimelineFetchType timelineFetchType) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgFetchTimelineDb on the UI thread.");

        List<FeedContent> timelineFeedContent;
        try {
            String timelineUserId = feedUserId.toString();
            timelineFeedContent = Injections.get(OrmLiteDaoManager.class).getDao(FeedContent.class)
                    .queryBuilder().where().eq("timeline_type", timelineType).and().eq("timeline_user_id", timelineUserId).query();
        } catch (SQLException e) {
            timelineFeedContent = null;
            Hudlog.reportException(new FeedException(e));
        }

        if (timelineFeedContent != null) {
            for (FeedContent content : timelineFeedContent) {
                content.parseItem();
                // populate FeedUser's details
                content.refresh();
                content.refreshForeignAndInMemFields();
            }
        }

        //noinspection ConstantConditions
        postOnMainThread(new TimelineItemsLoadedEvent(timelineFeedContent, timelineType, feedUserId, null, timelineFetchType, DataSource.Database, null));
    }

    /**
     * Web timeline path with one request, always read back at index 0: pages of 20 items before
     * paginationDate. The Home timeline ignores feedUserId; the User timeline uses it. After
     * parsing, follow states of referenced users are refreshed, all related users are cached, and
     * contents and users are persisted. The event is posted even when the response is null, with
     * the error.
     */
    private void bgFetchTimelineWeb(TimelineType timelineType, FeedUserIdDto feedUserId, TimelineFetchType timelineFetchType, Date paginationDate) {
        Preconditions.checkState(!UiUtils.isOnMainThread(), "Cannot run bgFetchTimelineWeb on the UI thread.");

        List<FeedContent> timelineFeedContent = null;
        Set<FeedUser> timelineRelatedFeedUsers = null;
        NetworkError error = null;

        ParallelHudlRequestManager parallelHudlRequestManager = new ParallelHudlRequestManager();

        switch (timelineType) {
            case Home:
                parallelHudlRequestManager.addRequest(feedApiClient.getHomeTimelineBefore(paginationDate, 20));
                break;
            case User:
                parallelHudlRequestManager.addRequest(feedApiClient.getUserTimelineBefore(paginationDate, feedUserId, 20));
                break;
        }

        // Blocks this thread until the request finishes.
        parallelHudlRequestManager.startRequestsAndWait();

        TimelineDto response = (TimelineDto) parallelHudlRequestManager.getResponse(0);
        error = parallelHudlRequestManager.getError(0);
        String path = parallelHudlRequestManager.getRequestPath(0);

        if (response != null) {
            try {
                response.validateResponse(path);
            } catch (ValidationException e) {
                // validation failures are ignored
            }

           // parseTimeline returns a raw Pair: first is the List of FeedContent, second the Set of
           // FeedUser, hence the unchecked casts.
           Pair parseResult = parseTimeline(response, timelineType, feedUserId);

           timelineFeedContent = (List<FeedContent>) parseResult.first;
           timelineRelatedFeedUsers = (Set<FeedUser>) parseResult.second;

           // collect the ids of all users referenced by the parsed items
           Set<FeedUserIdDto> allFeedUserIdsFromTimelineItems = new HashSet<>();
           // parseItem must run before getItem; items that parse to no display contribute no ids.
           for (FeedContent feedContent : timelineFeedContent) {
               feedContent.parseItem();
               FeedItemDisplay feedItemDisplayOrNull = feedContent.getItem();
               if (feedItemDisplayOrNull == null) {
                   continue;
               }

               Set<FeedUserIdDto> referencedFeedUserIds = feedItemDisplayOrNull.getAllRelatedUserIds();
               allFeedUserIdsFromTimelineItems.addAll(referencedFeedUserIds);
           }

           // Only users referenced by some item get an isFollowing request, one blocking call per
           // user in sequence; the others are cached with their parsed state.
           processAndCacheRelatedUsers(timelineRelatedFeedUsers, allFeedUserIdsFromTimelineItems);

            // Runs after the related users have been refreshed and cached.
            for (FeedContent feedContent : timelineFeedContent) {
                feedContent.refreshForeignAndInMemFields();
            }

            // Queues the same user and content objects that are posted in the event; users are
            // queued before contents.
            persistFeedContent((List<FeedContent>) parseResult.first, (Set<FeedUser>) parseResult.second);
        }

        postOnMainThread(new TimelineItemsLoadedEvent(timelineFeedContent, timelineType, feedUserId, null, timelineFetchType, DataSource.Web, error));
    }

    /**
     * Each DTO is converted, and contents of type Unknown are dropped. Their users were already
     * added to relatedFeedUsers inside parseHydratedFeedContent, so those users still come back.
     * Duplicate users in the set are removed according to FeedUser's equals and hashCode.
     */
    @Override
    public Pair parseTimeline(TimelineDto timelineDto, TimelineType timelineType, FeedUserIdDto feedUserId) {
        List<FeedContent> feedContents = new ArrayList<>();
        Set<FeedUser> relatedFeedUsers = new HashSet<>();

        for (HydratedFeedContentDto contentDto : timelineDto) {
            FeedContent content = parseHydratedFeedContent(timelineType, feedUserId, contentDto, relatedFeedUsers);
            if (content.type != FeedContentType.Unknown) {
                feedContents.add(content);
            }
        }

        return new Pair(feedContents, relatedFeedUsers);
    }

    /**
     * Builds one FeedContent and adds every user from topTaggedFeedUsers and feedUsers to the
     * caller's relatedFeedUsers set. Reactions are built only when the content has a
     * communityContentId and both reactions and currentUserReactions are present; tags only with
     * that id and topTaggedFeedUsers present. Otherwise both stay null.
     */
    public FeedContent parseHydratedFeedContent(TimelineType timelineType, FeedUserIdDto feedUserId, HydratedFeedContentDto hydratedFeedContentDto, Set<FeedUser> relatedFeedUsers) {
        Reactions reactions = null;

        if (hydratedFeedContentDto.content.communityContentId != null) {
            CommunityContentIdDto communityContentId = hydratedFeedContentDto.content.communityContentId;
            if (hydratedFeedContentDto.reactions != null && hydratedFeedContentDto.currentUserReactions != null) {
                reactions = new Reactions(communityContentId, hydratedFeedContentDto.reactions, hydratedFeedContentDto.currentUserReactions,
                        hydratedFeedContentDto.reactionMessageParts, hydratedFeedContentDto.reactionMessagePartsAlternate);
            }
        }

        CommunityContentTags communityContentTags = null;
        if (hydratedFeedContentDto.content.communityContentId != null) {
            CommunityContentIdDto communityContentId = hydratedFeedContentDto.content.communityContentId;
            if (hydratedFeedContentDto.topTaggedFeedUsers != null) {
                List<FeedUserIdDto> feedUserIds = new ArrayList<>();
                List<FeedUserDisplay> topTaggedFeedUsers = new ArrayList<>();
                for (FeedUserDto dto : hydratedFeedContentDto.topTaggedFeedUsers) {
                    FeedUser feedUser = new FeedUser(dto);
                    topTaggedFeedUsers.add(feedUser);
                    relatedFeedUsers.add(feedUser);
                    feedUserIds.add(dto.feedUserId);
                }
                communityContentTags = new CommunityContentTags(communityContentId, feedUserIds,
                        hydratedFeedContentDto.aggregateUserTagCount, hydratedFeedContentDto.isRequestingUserTagged);
                communityContentTags.setTopTaggedFeedUserDisplays(topTaggedFeedUsers);
            }
        }

        PixelTrackingData pixelTrackingData = PixelTrackingData.Companion.from(hydratedFeedContentDto);

        FeedContent feedContent = new FeedContent(hydratedFeedContentDto.content, reactions, timelineType, feedUserId,
                pixelTrackingData, communityContentTags, hydratedFeedContentDto.isSponsored);

        // feedUsers is iterated without a null check, and feedContent.author and owner are
        // dereferenced without one. A related user whose localId matches replaces that author or
        // owner object, so both point into the related-user set.
        for (FeedUserDto dto : hydratedFeedContentDto.feedUsers) {
            FeedUser relatedFeedUser = new FeedUser(dto);
            relatedFeedUsers.add(relatedFeedUser);

            //noinspection ConstantConditions
            if (feedContent.author.localId.equals(relatedFeedUser.localId)) {
                feedContent.author = relatedFeedUser;
            }

            //noinspection ConstantConditions
            if (feedContent.owner.localId.equals(relatedFeedUser.localId)) {
                feedContent.owner = relatedFeedUser;
            }
        }

        return feedContent;
    }

    /**
     * Users whose id appears among the referenced ids get a blocking isFollowing request, and a
     * null answer keeps their current flag. All users in allFeedUsers are cached afterwards,
     * referenced or not.
     */
    private void processAndCacheRelatedUsers(Set<FeedUser> allFeedUsers, Set<FeedUserIdDto> feedUserIdsFromTimelineItems) {
        // update all the feed user follow statuses
        for (FeedUser feedUser : allFeedUsers) {
            if (feedUserIdsFromTimelineItems.contains(feedUser.getId())) {
                // hit the network directly
                HudlResponse<Boolean> isFollowingResponse = feedApiClient.isFollowing(feedUser.getId()).execute();
                Boolean isFollowing = isFollowingResponse.getResponse();

                if (isFollowing != null) {
                    //noinspection ConstantConditions
                    feedUser.setIsFollowed(isFollowing);
                }
            }
        }

        cacheUsers(allFeedUsers);
    }

    /**
     * The new copy replaces the old one, but keeps the old athleteSummary when the old copy was
     * hydrated and the new one is not, and the old followStatus when the new one is Unknown.
     * Example: a hydrated, followed user is cached; an unhydrated copy with Unknown status
     * arrives; the stored copy ends up with the old summary and the followed status. The incoming
     * object itself is changed.
     */
    @Override
    public void cacheUser(FeedUser feedUser) {
        FeedUserIdDto feedUserId = FeedUser.feedUserIdDtoFrom(feedUser);
        FeedUser existingEntry = mFeedUserCache.get(feedUserId);

        // Use hydrated user if one exists
        if (existingEntry != null && existingEntry.isHydrated() && !feedUser.isHydrated()) {
            feedUser.athleteSummary = existingEntry.athleteSummary;
        }

        if (existingEntry != null && existingEntry.followStatus != FollowStatus.Unknown && feedUser.followStatus == FollowStatus.Unknown) {
            feedUser.followStatus = existingEntry.followStatus;
        }

        mFeedUserCache.put(feedUserId, feedUser);
    }

    /**
     * Each user goes through the injected FeedServiceApi, so cacheUser's merge applies to every
     * one.
     */
    private void cacheUsers(Set<FeedUser> allFeedUsers) {
        for (FeedUser feedUser : allFeedUsers) {
            Injections.get(FeedServiceApi.class).cacheUser(feedUser);
        }
    }

    /**
     * Memory only: a miss returns null without reading the database; fetchAndCacheFeedUserSync
     * adds the database fallback.
     */
    @Override
    public FeedUser getCachedFeedUser(FeedUserIdDto userId) {
        return mFeedUserCache.get(userId);
    }

    /**
     * Returns immediately; the write runs later on ThreadManager's single-thread executor.
     */
    @Override
    public void persistNotification(Notification notification) {
        ThreadManager.runInSingleThreadExecutor(
                new PersistNotificationRunnable(notification)
        );
    }

    @Override
    public void persistFeedUser(FeedUser feedUser) {
        ThreadManager.runInSingleThreadExecutor(
                new PersistFeedUserRunnable(feedUser)
        );
    }

    /**
     * Each user and each content gets its own queued task, users first.
     */
    private void persistFeedContent(List<FeedContent> feedContents, Set<FeedUser> feedUsers) {
        for (FeedUser feedUser : feedUsers) {
            persistFeedUser(feedUser);
        }
        for (FeedContent feedContent : feedContents) {
            persistSingleFeedContent(feedContent);
        }
    }

    private void persistSingleFeedContent(FeedContent feedContent) {
        ThreadManager.runInSingleThreadExecutor(
                new PersistSingleFeedContentRunnable(feedContent)
        );
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void deleteSingleFeedContent(String communityContentId){
        // Only queues the deletion; its outcome is not reported to the caller.
        ThreadManager.runInSingleThreadExecutor(
                new DeleteSingleFeedContentRunnable(communityContentId)
        );
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void cleanupTimeline(TimelineType timelineType, FeedUserIdDto feedUserId) {
        // Queued like the persistence tasks; the work is in CleanupTimelineRunnable.
        ThreadManager.runInSingleThreadExecutor(
                new CleanupTimelineRunnable(timelineType, feedUserId)
        );
    }

    @Override
    @SuppressWarnings("WeakerAccess")
    public void clearAllFeedData() {
        // Queued; the four tables are cleared on the executor thread.
        ThreadManager.runInSingleThreadExecutor(
                new ClearAllFeedDataRunnable()
        );
    }

    /**
     * Synchronous cache-then-database lookup with no network call; the database read runs on the
     * caller's thread. The row key is FeedUserIdDto.buildLocalId(feedUserId). A row found there is
     * merged into the cache, and null means the user is stored nowhere.
     */
    @Override
    public FeedUser fetchAndCacheFeedUserSync(FeedUserIdDto feedUserId) {
        FeedUser feedUser = mFeedUserCache.get(feedUserId);

        if (feedUser != null) {
            return feedUser;
        }

        //noinspection unchecked
        feedUser = (FeedUser) Injections.get(OrmLiteDaoManager.class).getDao(FeedUser.class, String.class)
                .queryForId(FeedUserIdDto.buildLocalId(feedUserId));

        if (feedUser != null) {
            Injections.get(FeedServiceApi.class).cacheUser(feedUser);
        }

        return feedUser;
    }

    @Override
    public void setCurrentUser(User user) {
        // Stored as given; null is accepted.
        mCurrentUser = user;
    }

    @Override
    public User getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Database counterpart of cacheUser: the stored row with the same localId is read first, and
     * the same two merge rules keep its hydrated summary and known follow status before
     * createOrUpdate writes the row.
     */
    public static class PersistFeedUserRunnable implements Runnable {

        private final FeedUser mFeedUser;

        public PersistFeedUserRunnable(FeedUser feedUser) {
            mFeedUser = feedUser;
        }

        @Override
        public void run() {
            // keep details of the stored user that the new one lacks
            FeedUser existingFeedUser = null;

                // Read before writing, so the merge compares against the database copy rather than
                // the memory cache.
                existingFeedUser = (FeedUser) Injections.get(OrmLiteDaoManager.class).getDao(FeedUser.class, String.class)
                        .queryForId(mFeedUser.localId);

            if (existingFeedUser != null) {
                // Use hydrated user if one exists
                if (existingFeedUser.isHydrated() && !mFeedUser.isHydrated()) {
                    mFeedUser.athleteSummary = existingFeedUser.athleteSummary;
                }

                if (existingFeedUser.followStatus != FollowStatus.Unknown && mFeedUser.followStatus == FollowStatus.Unknown) {
                    mFeedUser.followStatus = existingFeedUser.followStatus;
                }
            }

            mFeedUser.createOrUpdate();
        }
    }

    /**
     * Writes the content, then its reactions and tags if present, then one FeedUserLookup row per
     * related user. CleanupTimelineRunnable counts those lookup rows to decide whether a user is
     * still referenced.
     */
    public static class PersistSingleFeedContentRunnable implements Runnable {
        private final FeedContent mFeedContent;

        public PersistSingleFeedContentRunnable(FeedContent feedContent) {
            mFeedContent = feedContent;
        }

        @Override
        public void run() {
            mFeedContent.createOrUpdate();

            if (mFeedContent.reactions != null) {
                mFeedContent.reactions.createOrUpdate();
            }
            if(mFeedContent.communityContentTags != null) {
                mFeedContent.communityContentTags.createOrUpdate();
            }

            Set<FeedUser> feedUsers = mFeedContent.getRelatedUsers();

            for (FeedUser feedUser : feedUsers) {
                (new FeedUserLookup(mFeedContent, feedUser)).createOrUpdate();
            }
        }
    }

    /**
     * Keeps the 20 newest contents of one timeline by date_created and deletes the rest, together
     * with their lookup rows. It then deletes related users left with no lookup row and no stored
     * notification naming them as author. Example: 25 stored contents means 5 are deleted and only
     * the users of those 5 are checked.
     */
    @SuppressWarnings("WeakerAccess")
    public static class CleanupTimelineRunnable implements Runnable {

        private final TimelineType mTimelineType;
        private final FeedUserIdDto mFeedUserId;

        public CleanupTimelineRunnable(TimelineType timelineType, FeedUserIdDto feedUserId) {
            mTimelineType = timelineType;
            mFeedUserId = feedUserId;
        }

        @Override
        public void run() {
            // Cleanup old FeedContent and referenced FeedUsers that are outside the collection range

            Set<FeedUser> potentialFeedUsersToDelete = new HashSet<>();
            try {
                // get most recent
                List<FeedContent> newFeedContent = Injections.get(OrmLiteDaoManager.class).getDao(FeedContent.class)
                        .queryBuilder()
                        .orderBy("date_created", false) // true = ASC, false = DESC
                        .limit(20L)
                        .where().eq("timeline_type", mTimelineType)
                        .and().eq("timeline_user_id", mFeedUserId.toString())
                        .query();

                // create a set of these new feed contents
                Set<String> newContentLocalIds = new HashSet<>();
                for (FeedContent feedContent : newFeedContent) {
                    newContentLocalIds.add(feedContent.localId);
                }

                // get all content being deleted
                List<FeedContent> oldFeedContent = Injections.get(OrmLiteDaoManager.class).getDao(FeedContent.class)
                        .queryBuilder()
                        .where().eq("timeline_type", mTimelineType)
                        .and().eq("timeline_user_id", mFeedUserId)
                        .and().notIn("local_id", newContentLocalIds)
                        .query();

                // Nothing older exists, so nothing else can need deleting.
                if (oldFeedContent.isEmpty()) {
                    Hudlog.i(String.format("FeedController: no content to delete for timeline %s-%s", mTimelineType, mFeedUserId.toString()));
                    // we can return because there are no other entities to delete
                    return;
                }

                // track ids to delete for FeedUserLookup
                Set<String> oldLocalIdStringsToDelete = new HashSet<>();
                // Each old content is parsed and refreshed while its rows still exist, because
                // getRelatedUsers needs those fields and they cannot be loaded after the delete.
                for (FeedContent feedContent : oldFeedContent) {
                    oldLocalIdStringsToDelete.add(feedContent.localId);
                    // cache fields of interest in-memory so we can delete the records later
                    feedContent.parseItem();
                    feedContent.refresh();
                    feedContent.refreshForeignAndInMemFields();
                    Set<FeedUser> feedUsers = feedContent.getRelatedUsers();
                    potentialFeedUsersToDelete.addAll(feedUsers);
                }

                // delete old content ids
                int deletedFeedContentCount = Injections.get(OrmLiteDaoManager.class).getDao(FeedContent.class).delete(oldFeedContent);

                // delete the FeedUserLookups of the deleted content
                DeleteBuilder deleteBuilder = Injections.get(OrmLiteDaoManager.class).getDao(FeedUserLookup.class).deleteBuilder();
                // Lookups are deleted before the counts below, so the counts ignore the content
                // just removed.
                deleteBuilder.where().in("feed_content_id", oldLocalIdStringsToDelete);
                int deletedFeedUserLookupsCount = deleteBuilder.delete();

                // only delete FeedUsers that were deleted from this timeline and don't have any more FeedUserLookups
                Set<FeedUser> feedUsersToDelete = new HashSet<>();

                // Two count queries per candidate: remaining lookup rows, and notifications whose
                // author_id equals the user's id string. The user is deleted only when both counts
                // are zero.
                for (FeedUser potentialFeedUserToDelete : potentialFeedUsersToDelete) {
                    long feedUserLookupsForReference =
                            Injections.get(OrmLiteDaoManager.class).getDao(FeedUserLookup.class).countOf(
                                    Injections.get(OrmLiteDaoManager.class).getDao(FeedUserLookup.class).queryBuilder()
                                    .setCountOf(true)
                                    .where().eq("feed_user_id", potentialFeedUserToDelete.localId)
                                    .prepare());

                    // only delete if a FeedUser is not the author of any stored notification
                    long notificationByAuthorCount =
                            Injections.get(OrmLiteDaoManager.class).getDao(Notification.class).queryBuilder()
                                    .setCountOf(true)
                                    .where().eq("author_id", potentialFeedUserToDelete.getId().toString())
                                    .countOf();

                    if (feedUserLookupsForReference == 0L && notificationByAuthorCount == 0L) {
                        feedUsersToDelete.add(potentialFeedUserToDelete);
                    }
                }

                int deletedFeedUserCount = Injections.get(OrmLiteDaoManager.class).getDao(FeedUser.class).delete(feedUsersToDelete);

                // Logs the three delete counts for this timeline.
                Hudlog.i(StringUtils.defaultFormat("FeedController: cleaned up timeline %s-%s {#deletedContent=%d, #deletedUsers=%d, #deletedLookups=%d}", mTimelineType, mFeedUserId.toString(), deletedFeedContentCount, deletedFeedUserCount, deletedFeedUserLookupsCount));
            } catch (SQLException e) {
                Hudlog.reportException(new FeedException(e));
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class DeleteSingleFeedContentRunnable implements Runnable {
        private final String mFeedContentId;

        public DeleteSingleFeedContentRunnable(String feedContentId) {
            mFeedContentId = feedContentId;
        }

        /**
         * Deletes the first FeedContent row whose feed_content_id equals the given id; a
         * SQLException is reported, not thrown.
         */
        @Override
        public void run() {
            try{
                FeedContent fc= (FeedContent) Injections.get(OrmLiteDaoManager.class).getDao(FeedContent.class)
                        .queryBuilder().where().eq("feed_content_id",mFeedContentId).queryForFirst();

                long rowsDeleted=Injections.get(OrmLiteDaoManager.class).getDao(FeedContent.class).delete(fc);
            } catch (SQLException e) {
                Hudlog.reportException(new FeedException(e));
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class ClearAllFeedDataRunnable implements Runnable {

        /**
         * Private constructor: only this class creates the task, through clearAllFeedData.
         */
        private ClearAllFeedDataRunnable() {}

        /**
         * Each table is cleared in its own try block, so a failure on one is reported and the
         * others are still cleared.
         */
        @Override
        public void run() {
            // clear all feed tables
            OrmLiteHelper ormLiteHelper = Injections.get(OrmLiteHelper.class);

            try { ormLiteHelper.clearTable(FeedContent.class); }
            catch (Exception e) { Hudlog.reportException(e); }

            try { ormLiteHelper.clearTable(FeedUser.class); }
            catch (Exception e) { Hudlog.reportException(e); }

            try { ormLiteHelper.clearTable(FeedUserLookup.class); }
            catch (Exception e) { Hudlog.reportException(e); }

            try { ormLiteHelper.clearTable(Notification.class); }
            catch (Exception e) { Hudlog.reportException(e); }
        }
    }

    public static class PersistNotificationRunnable implements Runnable {

        private final Notification mNotification;

        public PersistNotificationRunnable(Notification notification) {
            mNotification = notification;
        }

        /**
         * Writes or updates the notification row on the executor thread; no merge with the stored
         * row is done.
         */
        @Override
        public void run() {
            mNotification.createOrUpdate();
        }
    }

}
