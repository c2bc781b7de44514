package com.elritec.hudroid.home.activityfeed.models;

import com.elritec.hudroid.core.database.AsyncRuntimeExceptionDao;
import com.elritec.hudroid.core.database.DatabaseManager;
import com.elritec.hudroid.core.database.DatabaseResource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One item of the legacy team activity feed, stored by FeedItemManager (keyed by feed_item_id, tied to
 * a user and team through FeedItemLookup) and shown by MessageDialog through FeedItemMessage. A
 * message item carries its subject on the first line of its description and the text after it.
 */
@DatabaseTable
public class FeedItem extends DatabaseResource<FeedItem, String> {

    @DatabaseField(columnName = "feed_item_id", id = true)
    public String feedItemId;

    @DatabaseField(columnName = "creator_name")
    public String creatorName;

    @DatabaseField(columnName = "image_source")
    public String imageSource;

    @DatabaseField(columnName = "description")
    public String description;

    @DatabaseField(columnName = "notification_dismissed")
    public boolean notificationDismissed;

    public static AsyncRuntimeExceptionDao<FeedItem, String> getDao() {
        return DatabaseManager.getDao(FeedItem.class, String.class);
    }

    /** The first line of the description; the whole description when it has one line. */
    public String getAsMessageSubject() {
        if (description == null) {
            return null;
        }
        int newLine = description.indexOf('\n');
        return newLine < 0 ? description : description.substring(0, newLine);
    }

    /** What follows the first line of the description; empty when it has one line. */
    public String getAsMessageText() {
        if (description == null) {
            return null;
        }
        int newLine = description.indexOf('\n');
        return newLine < 0 ? "" : description.substring(newLine + 1);
    }
}
