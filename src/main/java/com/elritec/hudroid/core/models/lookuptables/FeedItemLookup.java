package com.elritec.hudroid.core.models.lookuptables;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * Relates a user and a team feed with a feed item and its notification state.
 */
@DatabaseTable
public class FeedItemLookup extends DatabaseResource<FeedItemLookup, Integer> {

    /**
     * These names set the table's column names and are reused in queries. Renaming one changes the
     * stored schema.
     */
    public static class Columns {
        public static final String USER_ID = "user_id";
        public static final String TEAM_ID = "team_id";
        public static final String FEED_ITEM_ID = "feed_item_id";
        /**
         * Stored per lookup row. The same feed item can be dismissed for one user and not for
         * another.
         */
        public static final String NOTIFICATION_DISMISSED = "notification_dismissed";
    }

    /**
     * The ID for this object
     */
    @DatabaseField(generatedId = true, index = true)
    public int id;

    /**
     * The user id for this feed item
     */
    @DatabaseField(columnName = Columns.USER_ID)
    public String userId;

    /**
     * The team UUID of the team feed to which this item belongs
     */
    @DatabaseField(columnName = Columns.TEAM_ID)
    public String teamId;

    /**
     * The UUID of the feed item
     */
    @DatabaseField(columnName = Columns.FEED_ITEM_ID)
    public String feedItemId;

    /**
     * Hide this feed item within the notification panel
     */
    @DatabaseField(columnName = Columns.NOTIFICATION_DISMISSED)
    public boolean notificationDismissed;

    /**
     * Blank constructor required by ormLite
     */
    public FeedItemLookup() {
    }

    /**
     * Main constructor
     *
     * @param userId   the user id
     * @param teamId   the team id to which the feed item belongs
     * @param feedId   the feed item id
     */
    public FeedItemLookup(String userId, String teamId, String feedId, boolean notificationDismissed) {
        this.userId = userId;
        this.teamId = teamId;
        this.feedItemId = feedId;
        this.notificationDismissed = notificationDismissed;
    }

    public static AsyncRuntimeExceptionDao<FeedItemLookup, Integer> getDao() {
        return DatabaseManager.getDao(FeedItemLookup.class, Integer.class);
    }

    /**
     * If the query fails, the exception is reported and null is returned instead of an empty list,
     * so callers must check for null.
     */
    public static List<FeedItemLookup> getAll(String userId, String teamId) {
        List<FeedItemLookup> lookups = null;
        try {
            lookups = getDao().queryBuilder()
                    .where()
                    .eq(Columns.USER_ID, userId)
                    .and()
                    .eq(Columns.TEAM_ID, teamId)
                    .query();
        } catch (Exception e) {
            Hudlog.reportException(e);
        }
        return lookups;
    }

    /**
     * Unlike getAll, a failure here is thrown to the caller rather than reported. Only rows
     * matching both the user and the team are removed.
     */
    public static void deleteAll(String userId, String teamId) throws SQLException {
        DeleteBuilder<FeedItemLookup, Integer> builder = FeedItemLookup.getDao().deleteBuilder();
        builder.where().eq(Columns.TEAM_ID, teamId)
                       .and()
                       .eq(Columns.USER_ID, userId);
        builder.delete();
    }
}
