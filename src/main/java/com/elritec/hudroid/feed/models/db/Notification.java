/*
 * Database model of a feed notification, built from a hydrated notification DTO. Its author is
 * stored as a foreign reference to a FeedUser stub that carries only the local id. The ids of the
 * other authors are persisted as a serialized list. getAuthors resolves those ids into FeedUser
 * objects through FeedServiceApi on first use and keeps them in memory only. Equality and hashing
 * rest on notificationId.
 */
package com.elritec.hudroid.feed.models.db;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.HydratedFeedNotificationDto;
import com.elritec.base.models.feed.api.response.MessagePartsDto;
import com.elritec.base.models.feed.api.response.items.HudlLinkDto;
import com.elritec.base.models.feed.enums.NotificationType;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@DatabaseTable(tableName = Notification.TABLE_NAME)
public class Notification extends DatabaseResource<Notification, String> {

    public static final String TABLE_NAME = "notification";

    @DatabaseField(columnName = Columns.NOTIFICATION_ID, id = true)
    public String notificationId;

    /**
     * As an ORMLite foreign field, only the author's id is stored in author_id; other FeedUser
     * fields are empty unless loaded separately.
     */
    @DatabaseField(columnName = Columns.AUTHOR_ID, foreign = true)
    public FeedUser author;

    @DatabaseField(columnName = Columns.AUTHOR_NAME)
    public String authorName;

    @DatabaseField(columnName = Columns.DATE_CREATED)
    public Date dateCreated;

    @DatabaseField(columnName = Columns.LINK, dataType = DataType.SERIALIZABLE)
    public HudlLinkDto link;

    @DatabaseField(columnName = Columns.TYPE, dataType = DataType.ENUM_STRING)
    public NotificationType type;

    @DatabaseField(columnName = Columns.MESSAGE)
    public String message;

    @DatabaseField(columnName = Columns.IS_READ)
    public boolean isRead;

    @DatabaseField(columnName = Columns.LOG_DATA, dataType = DataType.SERIALIZABLE)
    public HashMap<String, String> logData;

    @DatabaseField(columnName = Columns.MESSAGE_PARTS, dataType = DataType.SERIALIZABLE)
    public ArrayList<MessagePartsDto> messageParts;

    @DatabaseField(columnName = Columns.AUTHOR_IDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<FeedUserIdDto> authorIds;

    /**
     * In-memory cache of the resolved authors; it is not a database column, so it is empty again
     * after the row is read back.
     */
    private ArrayList<FeedUser> mAuthors;

    public Notification() {}

    public Notification(HydratedFeedNotificationDto hydratedFeedNotificationDto) {
        notificationId = hydratedFeedNotificationDto.notificationId;
        // FeedUser.idInstance gives a stub with only localId set, which is enough for the foreign
        // key column.
        author = FeedUser.idInstance(hydratedFeedNotificationDto.authorId);
        authorName = hydratedFeedNotificationDto.authorName;
        dateCreated = hydratedFeedNotificationDto.dateCreated;
        link = hydratedFeedNotificationDto.link;
        type = hydratedFeedNotificationDto.type;
        message = hydratedFeedNotificationDto.message;
        isRead = hydratedFeedNotificationDto.isRead;

        // logData is always non-null after this constructor; messageParts, by contrast, stays null
        // when the DTO has none.
        if (hydratedFeedNotificationDto.logData != null) {
            logData = new HashMap<>(hydratedFeedNotificationDto.logData);
        } else {
            logData = new HashMap<>(0);
        }

        if (hydratedFeedNotificationDto.messageParts != null) {
            messageParts = new ArrayList<>(hydratedFeedNotificationDto.messageParts);
        }

        // Only the id of each hydrated author is kept; the full author DTOs are not stored on this
        // row.
        authorIds = new ArrayList<>();
        if (hydratedFeedNotificationDto.authors != null) {
            for (FeedUserDto dto : hydratedFeedNotificationDto.authors) {
                authorIds.add(dto.feedUserId);
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Notification && ((Notification) other).notificationId
                .equals(notificationId);
    }

    @Override
    public int hashCode() {
        // notificationId must be non-null, since both equals and hashCode dereference it.
        return notificationId.hashCode();
    }

    public static class Columns {
        public static final String NOTIFICATION_ID = "notification_id";
        public static final String AUTHOR_ID = "author_id";
        public static final String AUTHOR_NAME = "author_name";
        public static final String DATE_CREATED = "date_created";
        public static final String LINK = "link";
        public static final String TYPE = "type";
        public static final String MESSAGE = "message";
        public static final String IS_READ = "is_read";
        public static final String LOG_DATA = "log_data";
        public static final String MESSAGE_PARTS = "message_parts";
        public static final String AUTHOR_IDS = "author_ids";
    }

    public static class Fields {
        /**
         * Matches the Java field name author, which differs from its column name author_id.
         */
        public static final String AUTHOR = "author";
    }

    public List<FeedUser> getAuthors() {
        // The first call resolves the ids; later calls return the cached list until refreshAuthors
        // is called again.
        if (mAuthors == null) {
            refreshAuthors();
        }
        return mAuthors;
    }

    public void refreshAuthors() {
        // The list is replaced before the null check, so with no stored ids the result is empty
        // rather than null.
        mAuthors = new ArrayList<>();
        if (authorIds == null) {
            return;
        }

        FeedServiceApi api = Injections.get(FeedServiceApi.class);
        for (FeedUserIdDto id : authorIds) {
            // Makes one service call per id, in stored order; ids that return null are skipped, so
            // the result can hold fewer entries than authorIds.
            FeedUser feedUser = api.fetchAndCacheFeedUserSync(id);
            if (feedUser != null) {
                mAuthors.add(feedUser);
            }
        }
    }

    public static class DateCreatedComparator implements Comparator<Notification> {
        @Override
        public int compare(Notification lhs, Notification rhs) {
            // Arguments are reversed, so the newest notification sorts first. Example: dates day 2
            // and day 1 sort as day 2, day 1. dateCreated must be non-null on both.
            return rhs.dateCreated.compareTo(lhs.dateCreated);
        }
    }
}
