/*
 * Stores and reads the cached feed items for a user and team in the local database. Items are
 * saved in their own table, and FeedItemLookup rows record which item ids belong to which user and
 * team. Reading goes through those lookups to select the items. Both methods report database
 * errors instead of throwing them.
 */
package com.elritec.hudroid.home.activityfeed.database;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.logging.Hudlog;
import com.elritec.hudroid.core.models.lookuptables.FeedItemLookup;
import com.elritec.hudroid.core.utilities.CollectionsHelper;
import com.elritec.hudroid.home.activityfeed.models.FeedItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class FeedItemManager {
    public static void storeRecentFeedItems(final List<FeedItem> feedItems, final String teamId, final String userId) {
        // An empty or null list returns before the delete, so earlier lookups stay in place.
        if (feedItems == null || feedItems.size() == 0)
            return;

        final AsyncRuntimeExceptionDao<FeedItem, String> dao = FeedItem.getDao();
        try {
            // save the feed items
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    // delete all of the old feed item lookups for this user and team
                    FeedItemLookup.deleteAll(userId, teamId);

                    for (FeedItem item : feedItems) {
                        item.createOrUpdate();

                        // create a lookup to show that these feed items are from the team
                        final FeedItemLookup feedItemLookup = new FeedItemLookup(userId, teamId, item.feedItemId,
                                item.notificationDismissed);
                        // The lookup also stores the item's notificationDismissed flag.
                        feedItemLookup.createOrUpdate();
                    }
                    return null;
                }
            });
        } catch (Exception ex) {
            Hudlog.reportException(ex);
        }
    }

    public static List<FeedItem> getRecentFeedItemsForUser(String teamId, String userId) {
        // get the lookups
        final List<FeedItemLookup> tagItemLookups = FeedItemLookup.getAll(teamId, userId);
        // get all of the feed item ids in the lookups
        List<String> feedItemIds = CollectionsHelper.map(tagItemLookups,
                new CollectionsHelper.MapFunction<FeedItemLookup, String>() {
                    @Override
                    public String map(FeedItemLookup feedItemLookup) {
                        return feedItemLookup.feedItemId;
                    }
                });
        // removeAll drops every null id before the ids go into the IN clause; for example, [a,
        // null, b] becomes [a, b].
        feedItemIds.removeAll(Collections.singleton(null));

        List<FeedItem> feedItems;
        try {
            // Results come back in the order the query returns them, not in lookup order.
            feedItems = FeedItem.getDao().queryBuilder().where()
                    .in("feed_item_id", feedItemIds).query();
        } catch (SQLException e) {
            Hudlog.reportException(e);
            // return an empty list
            feedItems = new ArrayList<FeedItem>();
        }

        return feedItems;
    }
}
