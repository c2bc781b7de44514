/*
 * Builds the Home screen's quick action items and merges its activity feed, doing the work on a
 * background thread and handing the results to the main thread as events. fetchQuickItems picks
 * items from the team's privileges, the user's role on the team and the day gaps to the last and
 * next games. Each item it picks goes through addQuickItem as its own AddQuickItemEvent, and one
 * DoneLoadingActionItems event follows the last of them. processFeedItems joins locally stored
 * dismissals with stored feed items, deletes those older than a week, and posts either the local
 * list alone or the merged API list as a HomeFeedItemsEvent. One shared instance is reached
 * through a holder class.
 */
package com.elritec.hudroid.home.controllers;

import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.controllers.BaseControllerEvent;
import com.elritec.hudroid.core.models.Game;
import com.elritec.hudroid.core.models.Privilege;
import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.models.lookuptables.FeedItemLookup;
import com.elritec.hudroid.core.utilities.CollectionsHelper;
import com.elritec.hudroid.core.utilities.DateUtil;
import com.elritec.hudroid.core.utilities.FormatUtility;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.exchanges.models.ExchangeList;
import com.elritec.hudroid.home.activityfeed.database.FeedItemManager;
import com.elritec.hudroid.home.activityfeed.models.FeedItem;
import com.elritec.hudroid.home.ui.HomeFragment;
import com.elritec.hudroid.home.ui.HomeFragment.QuickItem;
import com.elritec.hudroid.video.models.GameCategory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HomeController extends BaseController {

    //region Singleton

    HomeController() {
    }

    /**
     * The JVM builds the instance the first time SingletonHolder is touched, which is on the first
     * call here.
     */
    public static HomeController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //endregion

    /**
     * Loads the action items to be shown on the Home screen
     */
    public void fetchQuickItems(final Game nextGame, final Game lastGame, final User user, final Team team) {
        // Runs off the main thread because it queries the local GameCategory DAO and may make a
        // blocking HTTP request. Listeners see results only as posted events, in the order they
        // are posted.
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The argument order is (earlier, later) in both calls: last game to now, and now
                // to next game. A missing game passes a null date, so the branches below also test
                // the game itself for null.
                long daysLastGame = DateUtil.getDaysBetweenDates(lastGame == null ? null : lastGame.getDate(), new Date());
                long daysNextGame = DateUtil.getDaysBetweenDates(new Date(), nextGame == null ? null : nextGame.getDate());

                List<GameCategory> categories;
                GameCategory nextGameCategory = null;
                if (nextGame != null) {
                    // Takes the first category whose link_id matches the game id. With no match
                    // the category stays null, and items built from it carry a null
                    // gameCategoryId.
                    categories = GameCategory.getDao().queryForEq("link_id", nextGame.gameId);
                    if (categories.size() > 0) {
                        nextGameCategory = categories.get(0);
                    }
                }
                GameCategory lastGameCategory = null;
                if (lastGame != null) {
                    categories = GameCategory.getDao().queryForEq("link_id", lastGame.gameId);
                    if (categories.size() > 0) {
                        lastGameCategory = categories.get(0);
                    }
                }
                // Assigned only on the Coach/Administrator paths, which are the only ones that
                // read it.
                int exchanges;

                // check if team has event video library
                if (team.privileges != null && team.privileges.contains(42L)) {
                    // see if the user is a coach and active exchanges exist
                    if (team.hasRole("Coach", "Administrator")) {
                        // getNumActiveExchanges returns 0 unless the user also has the
                        // Administrator role, so a user who is only a Coach gets no EXCHANGES item
                        // here.
                        exchanges = getNumActiveExchanges(team);
                        if (exchanges > 0) {
                            addQuickItem(QuickItem.EXCHANGES, "You have " + exchanges + " active " +
                                            FormatUtility.getCorrectPlurality(exchanges, "exchange")
                                    , null, user, team);
                        }
                    }
                    // Added for every user whose team has this privilege, whatever their role. The
                    // else branches below are then skipped entirely.
                    addQuickItem(QuickItem.EVENT_VIDEO, null, null, user, team);
                    if (team.hasRole("Participant")) {
                        addQuickItem(QuickItem.WATCH_HIGHLIGHTS, null, null, user, team);
                    }
                }
                else if (team.hasRole("Coach", "Administrator")) {
                    // see if there are active exchanges
                    exchanges = getNumActiveExchanges(team);
                    // see if today is game day
                    if (daysNextGame == 0) {
                        // is mobile capture enabled?
                        if (Privilege.hasMobileCapture(team.teamId)) {
                            // The game-day test comes before the recent-game test. If the next
                            // game is today and the last game was yesterday, this branch wins,
                            // giving MOBILE_CAPTURE (if allowed), then EXCHANGES, then
                            // NEXT_GAME_VIDEO.
                            addQuickItem(QuickItem.MOBILE_CAPTURE, "Record Game Footage", null, user, team);
                        }
                        if (exchanges > 0) {
                            addQuickItem(QuickItem.EXCHANGES, "You have " + exchanges + " active " +
                                            FormatUtility.getCorrectPlurality(exchanges, "exchange")
                                    , null, user, team);
                        }
                        if (nextGame != null) {
                            addQuickItem(QuickItem.NEXT_GAME_VIDEO, null, nextGameCategory, user, team);
                        }
                    }
                    else if (daysLastGame <= 2 && lastGame != null) {
                        // game was within two days
                        addQuickItem(QuickItem.PREVIOUS_GAME_VIDEO, null, lastGameCategory, user, team);
                        // Reached when there is no game today but the last game was at most two
                        // days ago. Previous-game video is listed first here, before exchanges.
                        if (exchanges > 0) {
                            addQuickItem(QuickItem.EXCHANGES, "You have " + exchanges + " active " +
                                            FormatUtility.getCorrectPlurality(exchanges, "exchange")
                                    , null, user, team);
                        }
                        if (nextGame != null) {
                            addQuickItem(QuickItem.NEXT_GAME_VIDEO, null, nextGameCategory, user, team);
                        }
                    }
                    else {
                        // is mobile capture enabled?
                        if (Privilege.hasMobileCapture(team.teamId)) {
                            // Fallback when there is no game today and no game in the last two
                            // days; the capture text says practice instead of game.
                            addQuickItem(QuickItem.MOBILE_CAPTURE, "Record Practice Footage", null, user, team);
                        }
                        if (exchanges > 0) {
                            addQuickItem(QuickItem.EXCHANGES, "You have " + exchanges + " active " +
                                            FormatUtility.getCorrectPlurality(exchanges, "exchange")
                                    , null, user, team);
                        }
                        if (nextGame != null) {
                            addQuickItem(QuickItem.NEXT_GAME_VIDEO, null, nextGameCategory, user, team);
                        }
                    }
                }
                else if (team.hasRole("Participant")) {
                    // Participants never get EXCHANGES or MOBILE_CAPTURE. WATCH_HIGHLIGHTS is
                    // posted last in each of the three day cases.
                    if (daysNextGame == 0) {
                        if (nextGame != null) {
                            addQuickItem(QuickItem.NEXT_GAME_VIDEO, null, nextGameCategory, user, team);
                        }
                        addQuickItem(QuickItem.WATCH_HIGHLIGHTS, null, null, user, team);
                    }
                    else if (daysLastGame <= 2 && lastGame != null) {
                        if (lastGame != null) {
                            // MARK_HIGHLIGHTS and PREVIOUS_GAME_VIDEO both carry the last game's
                            // category id.
                            addQuickItem(QuickItem.MARK_HIGHLIGHTS, null, lastGameCategory, user, team);
                        }
                        addQuickItem(QuickItem.PREVIOUS_GAME_VIDEO, null, lastGameCategory, user, team);
                        if (nextGame != null) {
                            addQuickItem(QuickItem.NEXT_GAME_VIDEO, null, nextGameCategory, user, team);
                        }
                        addQuickItem(QuickItem.WATCH_HIGHLIGHTS, null, null, user, team);
                    }
                    else {
                        if (nextGame != null) {
                            addQuickItem(QuickItem.NEXT_GAME_VIDEO, null, nextGameCategory, user, team);
                        }
                        if (lastGame != null) {
                            addQuickItem(QuickItem.MARK_HIGHLIGHTS, null, lastGameCategory, user, team);
                        }
                        addQuickItem(QuickItem.WATCH_HIGHLIGHTS, null, null, user, team);
                    }
                }
                // Posted after every AddQuickItemEvent from this run. It is also posted when no
                // branch matched, for example a user with none of the checked roles, so listeners
                // can stop waiting either way.
                postOnMainThread(new DoneLoadingActionItems(user, team));
            }
        });
    }

    /**
     * Makes a blocking request, so it must run off the main thread, as fetchQuickItems does. A
     * null response counts as 0 exchanges.
     */
    final int getNumActiveExchanges(Team team) {
        int exchanges = 0;
        if (team.hasRole("Administrator")) {
            ExchangeList list = (ExchangeList) HudlHttpClient.getActiveExchanges(team.teamId).makeSyncRequest().response;
            exchanges = list == null ? 0 : list.size();
        }
        return exchanges;
    }

    /**
     * Writes body and gameCategoryId onto the QuickItem object itself and passes that same
     * reference in the event. A body is overwritten only when a non-null one is given, so text set
     * in an earlier call stays on the item when a later call passes null.
     */
    final void addQuickItem(HomeFragment.QuickItem item, String body, GameCategory game, User user, Team team) {
        if (body != null) {
            item.body = body;
        }
        item.gameCategoryId = game == null ? null : game.categoryId;
        postOnMainThread(new AddQuickItemEvent(item, user, team));
    }

    /**
     * Mark and return dismissed activity feed items from the
     * items retrieved from the API.
     * @param apiItems The items gotten from the API.
     */
    public void processFeedItems(final List<FeedItem> apiItems, final User user, final Team team) {
        ThreadManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Locally stored dismiss FeedItemLookups
                List<FeedItemLookup> dismissed = FeedItemLookup.getAll(user.userId, team.teamId);
                // Ids of the locally stored items
                List<String> feedItemIds = CollectionsHelper.map(dismissed, new CollectionsHelper.MapFunction<FeedItemLookup, String>() {
                    @Override
                    public String map(FeedItemLookup feedItemLookup) {
                        return feedItemLookup.feedItemId;
                    }
                });
                // Done before the IN query below so that only real ids are matched.
                feedItemIds.removeAll(Collections.singleton(null));    //Remove any null values since they aren't valid
                List<FeedItem> localFeedItems = new ArrayList<FeedItem>();
                try {
                    // Stored items whose id matches one of this user and team's lookups. On an
                    // SQLException the error is reported and the empty list is kept, so the rest
                    // of the method runs as if nothing were stored.
                    localFeedItems = FeedItem.getDao().queryBuilder().where().in("feed_item_id", feedItemIds).query();
                } catch (SQLException e) {
                    Hudlog.reportException(e);
                }
                // Items dated before this cutoff are deleted from storage. They are gathered in
                // toRemove and removed after the loop, because removing while iterating the
                // for-each would throw ConcurrentModificationException.
                Date aWeekAgo = DateUtil.getLastWeek();
                List<FeedItem> toRemove = new ArrayList<FeedItem>();
                for (FeedItem item : localFeedItems) {
                    if (item.getDate().before(aWeekAgo)) { // Remove past items
                        item.delete();
                        toRemove.add(item);
                    } else { // Mark items as dismissed in the list
                        for (FeedItemLookup lookup : dismissed) {
                            // Ids are compared ignoring case. If several lookups match one item,
                            // the last match sets the flag.
                            if (item.feedItemId.equalsIgnoreCase(lookup.feedItemId)) {
                                item.notificationDismissed = lookup.notificationDismissed;
                            }
                        }
                    }
                }
                localFeedItems.removeAll(toRemove);
                // Without API data, only the pruned local items are posted and nothing is stored.
                if (apiItems == null) { // Send a new 'refresh' event with the local items
                    postOnMainThread(new HomeFeedItemsEvent(localFeedItems, user, team));
                } else {
                    // Add any local items that the API didn't return
                    for (FeedItem saved : localFeedItems) {
                        // Example: the API gives A and B, and local storage has B marked dismissed
                        // plus C. B's flag is copied onto the API's B, C is appended, and A, B, C
                        // are stored and posted. The caller's list is changed in place.
                        boolean containedInLocal = false;
                        for (FeedItem feedItem : apiItems) {
                            if (saved.feedItemId.equalsIgnoreCase(feedItem.feedItemId)) {
                                // Preserve dismissed info
                                feedItem.notificationDismissed = saved.notificationDismissed;
                                containedInLocal = true;
                                break;
                            }
                        }
                        if (!containedInLocal) {
                            apiItems.add(saved);
                        }
                    }
                    // Store the combined parsed and old hidden items.
                    FeedItemManager.storeRecentFeedItems(apiItems, team.teamId, user.userId);
                    // Update the UI with the combined parsed and hidden items.
                    postOnMainThread(new HomeFeedItemsEvent(apiItems, user, team));
                }
            }
        });
    }

    /**
     * Triggered whenever a quick item needs to be added to the Home screen
     */
    public class AddQuickItemEvent extends BaseControllerEvent {

        /**
         * Holds the same QuickItem object that addQuickItem changed, so later changes to it are
         * visible through this field.
         */
        public HomeFragment.QuickItem quickItem;

        //region Constructor

        public AddQuickItemEvent(HomeFragment.QuickItem quickItem, User user, Team team) {
            // BaseControllerEvent keeps the user and team so listeners can tell which context the
            // event belongs to.
            super(user, team);
            this.quickItem = quickItem;
        }

        //endregion
    }

    /**
     * Separate event for indicating we've finished loading action items
     */
    public class DoneLoadingActionItems extends BaseControllerEvent {

        //region Constructor

        public DoneLoadingActionItems(User user, Team team) {
            // Carries no data beyond user and team; it only marks the end of one fetchQuickItems
            // run.
            super(user, team);
        }

        //endregion
    }

    /**
     * Contains the full list of FeedItems to display on the Activity Feed.
     */
    public class HomeFeedItemsEvent extends BaseControllerEvent {

        /**
         * Holds either the local-only list or the merged API list, depending on whether
         * processFeedItems received API items.
         */
        public List<FeedItem> feedItems;

        //region Constructor

        public HomeFeedItemsEvent(List feedItems, User user, Team team) {
            // The parameter is a raw List, so no element type is checked when it is assigned to
            // the typed field.
            super(user, team);
            this.feedItems = feedItems;
        }

        //endregion
    }

    /**
     * Holds the lazily created controller instance.
     */
    static class SingletonHolder {

        /**
         * Private so the holder is only used for its static field.
         */
        private SingletonHolder() {
            // no instances
        }

        /**
         * Built during class initialization, which the JVM runs once and guards across threads.
         */
        public static final HomeController INSTANCE = new HomeController();

    }

}
