/*
 * Database row linking one feed content item to one feed user, so a single content item can have
 * several users. Both links store local ids, and the row's own id is generated by the database.
 */
package com.elritec.hudroid.feed.models.db;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = FeedUserLookup.TABLE_NAME)
public class FeedUserLookup extends DatabaseResource<FeedUserLookup, Integer> {

    public static final String TABLE_NAME = "feed_user_lookup";

    @DatabaseField(columnName = Columns.ID, generatedId = true)
    public int id;

    @DatabaseField(columnName = Columns.FEED_CONTENT_ID)
    public String feedContentId;

    @DatabaseField(columnName = Columns.FEED_USER_ID)
    public String feedUserId;

    public FeedUserLookup() {}

    /**
     * Copies only the two local ids; both objects must already have localId set.
     */
    public FeedUserLookup(FeedContent feedContent, FeedUser feedUser) {
        feedContentId = feedContent.localId;
        feedUserId = feedUser.localId;
    }

    public static class Columns {
        public static final String ID = "id";
        public static final String FEED_CONTENT_ID = "feed_content_id";
        public static final String FEED_USER_ID = "feed_user_id";
    }
}
