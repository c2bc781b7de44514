/*
 * Singleton that asks the web client for a team's feed items and reports the outcome as a
 * FeedItemsEvent posted on the main thread. One request is tracked at a time through the
 * in-progress flag and the remembered user and team. A repeat call for the same user and team
 * while that request runs makes no new request. Success posts the response list, failure posts a
 * null list, and both clear the flag.
 */
package com.elritec.hudroid.home.activityfeed.controllers;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.logging.Hudlog;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.home.activityfeed.models.FeedItem;
import com.elritec.hudroid.home.activityfeed.models.FeedItemList;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets a list of the most recent feed items for the given team.
 */
public class FeedItemsController extends BaseController {
    private User fetchFeedItemsUser;
    private Team fetchFeedItemsTeam;
    /**
     * Set before the request starts and cleared in both the success and error callbacks.
     */
    AtomicBoolean fetchFeedItemsInProgress = new AtomicBoolean(false);

    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is created when getInstance first touches this class.
         */
        public static final FeedItemsController INSTANCE = new FeedItemsController();
    }

    FeedItemsController() {}

    public static FeedItemsController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void fetchFeedItems(String feedItemType, final User user, final Team team) {
        // This is an identity comparison, so user and team must be the same objects as the running
        // request's. feedItemType is not compared.
        if (fetchFeedItemsInProgress.get() &&
                user == fetchFeedItemsUser &&
                fetchFeedItemsTeam == team) {
            Hudlog.i("Duplicate request to fetchFeedItems, will post results to both listeners.");
        } else {
            fetchFeedItemsInProgress.set(true);
            fetchFeedItemsTeam = team;
            fetchFeedItemsUser = user;
            HudlHttpClient.getFeedItems(team.teamId, feedItemType).makeAsyncRequest(
                    new Listener<FeedItemList>() {
                        @Override
                        public void onResponse(FeedItemList response) {
                            fetchFeedItemsInProgress.set(false);
                            postOnMainThread(new FeedItemsEvent(response, user, team));
                        }
                    },
                    new ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            fetchFeedItemsInProgress.set(false);
                            // A null feedItems field marks a failed fetch.
                            postOnMainThread(new FeedItemsEvent(null, user, team));
                        }
                    });
        }
    }

    public class FeedItemsEvent extends BaseControllerEvent {
        public List<FeedItem> feedItems;

        public FeedItemsEvent(List<FeedItem> feedItems, User user, Team team) {
            super(user, team);
            this.feedItems = feedItems;
        }
    }
}
