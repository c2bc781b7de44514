/*
 * Provides a team's coaches and athletes from an in-memory map keyed per user and team, refetching
 * when forced, when absent, or when older than ten minutes; it also refreshes the current user's
 * profile. The background fetch resolves the current season, requests coaches and the active
 * roster in parallel, caches the pair when either list arrived, and posts a UsersEvent. All
 * results reach listeners through events posted to the main thread.
 */
package com.elritec.hudroid.core.controllers;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.models.UserList;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.RequestCallbackSuccess;
import com.elritec.network.utils.ParallelHudlRequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsersController extends BaseController {

    private static final String TAG = UsersController.class.getSimpleName();
    /**
     * Each value is a two-slot array: index 0 holds coaches and index 1 holds athletes, and either
     * slot may be null.
     */
    private static final Map<String, CachedResult<UserList[]>> mUsersCache = new HashMap<>();
    private static final int PAGE_SIZE = 100;

    /**
     * Posted after refreshCurrentUser has updated the caller's User object in place.
     */
    public static class UserEvent extends BaseControllerEvent {

        public UserEvent(User user, Team team) {
            super(user, team);
        }
    }

    public static class UsersEvent extends BaseControllerEvent {
        public final List<com.elritec.hudroid.core.models.User> athletes;
        public final List<com.elritec.hudroid.core.models.User> coaches;

        public UsersEvent(User user, Team team, List<com.elritec.hudroid.core.models.User> coaches, List<com.elritec.hudroid.core.models.User> athletes) {
            super(user, team);
            this.coaches = coaches;
            this.athletes = athletes;
        }
    }

    public static void refreshCurrentUser(final User user, final Team team) {
        HudlHttpClient
                .refreshCurrentUser()
                .enqueue(new RequestCallbackSuccess<com.elritec.hudroid.core.models.User>() {
                    @Override
                    public void onSuccess(HudlResponse<com.elritec.hudroid.core.models.User> response) {

                        final com.elritec.hudroid.core.models.User updatedUser = response.getResponse();

                        // A null body ends quietly without an event, and no error callback is
                        // passed, so failures also post nothing.
                        if (updatedUser == null) {
                            return;
                        }

                        // The username keeps its old value when the server omits it, while the
                        // other fields are overwritten even with null.
                        user.username = updatedUser.username != null ? updatedUser.username : user.username;
                        user.firstName = updatedUser.firstName;
                        user.lastName = updatedUser.lastName;
                        user.photoUris = updatedUser.photoUris;
                        user.isCurrentUser = true;
                        user.isSysAdmin = updatedUser.isSysAdmin;

                        // Persists the same User instance that the event then carries.
                        user.updateAsync();

                        postOnMainThread(new UserEvent(user, team));
                    }
                }, null);
    }

    public static void getUsers(User user, Team team) {
        getUsers(user, team, false);
    }

    public static void getUsers(User user, Team team, boolean forceRefresh) {
        String key = getCacheKey(user, team);

        boolean needsFetch;
        synchronized (mUsersCache) {
            // Only the decision is made under the lock. Entries are never removed in this class,
            // so an entry seen here is still present when loadUsers reads it.
            needsFetch = forceRefresh || !mUsersCache.containsKey(key) || mUsersCache.get(key).minutesSinceRefresh() > 10;
        }
        if (needsFetch) {
            fetchUsersCurrentSeason(user, team);
        } else {
            loadUsers(user, team);
        }
    }

    private static void fetchUsersCurrentSeason(final User user, final Team team) {

        Hudlog.i(TAG, "Fetching users network, User - " + user.userId + ", Team - " + team.teamId);

        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {

                // seasonId may be null when neither the database nor the teams request yields a
                // current season.
                final String seasonId = SeasonsController.loadCurrentSeason(team);

                ParallelHudlRequestManager requestManager = new ParallelHudlRequestManager();
                requestManager.addRequest(HudlHttpClient.getCoaches(team.teamId));
                requestManager.addRequest(HudlHttpClient.getActiveRoster(team.teamId, seasonId));
                requestManager.startRequestsAndWait();

                UserList coaches = (UserList) requestManager.getResponse(0);
                UserList athletes = (UserList) requestManager.getResponse(1);

                // Example: coaches received but the roster failed gives {coaches, null}. It is
                // still cached because one list is non-null, and it would be served for the next
                // ten minutes.
                UserList[] userLists = {coaches, athletes};

                // When both lists are null nothing is cached, so the next getUsers fetches again;
                // the event still posts with both lists null.
                if (coaches != null || athletes != null) {
                    synchronized (mUsersCache) {
                        if (mUsersCache.containsKey(getCacheKey(user, team))) {
                            mUsersCache.get(getCacheKey(user, team)).setResult(userLists);
                        } else {
                            mUsersCache.put(getCacheKey(user, team), new CachedResult<>(userLists));
                        }
                    }
                }

                UsersEvent event = new UsersEvent(user, team, coaches, athletes);
                postOnMainThread(event);
            }
        });
    }

    private static void loadUsers(User user, Team team) {

        Hudlog.i(TAG, "Loading users cache, User - " + user.userId + ", Team - " + team.teamId);

        UserList[] userLists;
        synchronized (mUsersCache) {
            userLists = mUsersCache.get(getCacheKey(user, team)).getResult();
        }

        // An entry holding no lists triggers a fresh fetch instead of posting empty results.
        if (userLists[0] == null && userLists[1] == null) {
            fetchUsersCurrentSeason(user, team);
        } else {
            postOnMainThread(new UsersEvent(user, team, userLists[0], userLists[1]));
        }
    }

}
