/*
 * Serves a team's groups from an in-memory map keyed per user and team. It goes to the network
 * when forced, when nothing is cached, or when the entry is more than ten minutes old. The network
 * result is written into the map by a caching step set to run on a background thread before the
 * response returns, so the next getGroups can read it. Every result reaches listeners only as a
 * GroupsEvent posted to the main thread, and a failure posts a null list.
 */
package com.elritec.hudroid.core.controllers;

import com.elritec.hudroid.core.models.Group;
import com.elritec.hudroid.core.models.GroupList;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.logging.Hudlog;
import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.cache.DataCacher;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsController extends BaseController {
    private static final String TAG = GroupsController.class.getSimpleName();
    /**
     * Shared across threads, so every access synchronizes on the map itself; loadGroups reads it
     * while getGroups still holds that lock.
     */
    private static final Map<String, CachedResult<GroupList>> mGroupsCache = new HashMap<>();

    public static void getGroups(User user, Team team) {
        getGroups(user, team, false);
    }

    public static void getGroups(User user, Team team, boolean forceRefresh) {
        String key = getCacheKey(user, team);

        synchronized (mGroupsCache) {
            // Example: an entry refreshed 11 minutes ago gives 11 > 10 and triggers a fetch, while
            // one at 10 minutes is served from memory. Short-circuiting means get(key) is only
            // dereferenced after containsKey has found an entry.
            if (forceRefresh || !mGroupsCache.containsKey(key) || mGroupsCache.get(key).minutesSinceRefresh() > 10) {
                fetchGroups(user, team);
            } else {
                loadGroups(user, team);
            }
        }
    }

    private static void fetchGroups(final User user, final Team team) {

        Hudlog.i(TAG, "Fetching groups network, User - " + user.userId + ", Team - " + team.teamId);

        HudlHttpClient
                .getGroups(team.teamId)
                .setDataCachingStrategy(new DataCacher<GroupList>() {
                    @Override
                    public void cache(GroupList groups) {
                        synchronized (mGroupsCache) {
                            // Reuses an existing CachedResult through setResult, otherwise creates
                            // one, so the entry exists for the next freshness check.
                            if (mGroupsCache.containsKey(getCacheKey(user, team))) {
                                mGroupsCache.get(getCacheKey(user, team)).setResult(groups);
                            } else {
                                mGroupsCache.put(getCacheKey(user, team), new CachedResult<>(groups));
                            }
                        }
                    }
                }, CachingThreadPolicy.BACKGROUND_THREAD_BEFORE_RETURN)
                .enqueue(new RequestCallbackSuccess<GroupList>() {
                    @Override
                    public void onSuccess(HudlResponse<GroupList> response) {
                        GroupsEvent event = new GroupsEvent(user, team, response.getResponse());
                        postOnMainThread(event);
                    }
                }, new RequestCallbackError() {
                    @Override
                    public void onError(NetworkError error) {
                        GroupsEvent event = new GroupsEvent(user, team, null);
                        postOnMainThread(event);
                    }
                });
    }

    private static void loadGroups(User user, Team team) {

        Hudlog.i(TAG, "Loading groups cache, User - " + user.userId + ", Team - " + team.teamId);

        // Assumes an entry exists; the only caller reaches here after containsKey passed under the
        // same lock.
        GroupsEvent event = new GroupsEvent(user, team, mGroupsCache.get(getCacheKey(user, team)).getResult());
        postOnMainThread(event);
    }

    public static class GroupsEvent extends BaseControllerEvent {
        public final List<Group> groupList;

        public GroupsEvent(User user, Team team, List<Group> groupList) {
            super(user, team);
            this.groupList = groupList;
        }
    }
}
