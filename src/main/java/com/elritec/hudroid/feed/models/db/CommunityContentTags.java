/*
 * Holds the tag summary for one piece of community content: the top tagged user ids, the total tag
 * count and whether the user is tagged. It is stored in an ORMLite table keyed by the content id's
 * full string, and the content id is a foreign row saved alongside it in createOrUpdate. After
 * loading, refreshForeignAndInMemFields reloads the foreign id and resolves each tagged user id to
 * a display object through FeedServiceApi. These display objects live only in memory and are
 * neither persisted nor parcelled, yet equality includes them, so copies differ until they hold
 * the same resolved list.
 */
package com.elritec.hudroid.feed.models.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Objects;

@DatabaseTable(tableName = CommunityContentTags.TABLE_NAME)
public class CommunityContentTags extends DatabaseResource<CommunityContentTags, String> implements Parcelable {
    public static final String TABLE_NAME = "community_content_tags";

    @DatabaseField(columnName = Columns.LOCAL_ID, id = true)
    public String localId;

    /**
     * Only the id column is stored, so a loaded row holds a CommunityContentId with just its key
     * until refreshForeignAndInMemFields refreshes it.
     */
    @DatabaseField(columnName = Columns.COMMUNITY_CONTENT_ID, foreign = true)
    public CommunityContentId communityContentId;

    /**
     * The whole list is stored as one serialized column, which requires ArrayList and
     * FeedUserIdDto to be Serializable.
     */
    @DatabaseField(columnName = Columns.TOP_TAGGED_FEED_USER_IDS, dataType = DataType.SERIALIZABLE)
    public ArrayList<FeedUserIdDto> topTaggedFeedUserIds;

    @DatabaseField(columnName = Columns.AGGREGATE_USER_TAG_COUNT)
    public int aggregateUserTagCount;

    @DatabaseField(columnName = Columns.IS_USER_TAGGED)
    public boolean isUserTagged;

    /**
     * This field is neither a database column nor written to the parcel. It starts empty and is
     * filled only by refresh or by the setter.
     */
    private List<FeedUserDisplay> mTopTaggedFeedUserDisplays = new ArrayList<>();

    public CommunityContentTags() {
    }

    public CommunityContentTags(
            CommunityContentIdDto id,
            List<FeedUserIdDto> topTaggedUserIds,
            int taggedCount,
            boolean isTagged) {

        this.communityContentId = new CommunityContentId(id);
        // The key uses the same full-string format as the content id's own localId, so both rows
        // share one key for the same content.
        this.localId = buildLocalId(this.communityContentId);
        // The list is copied, and a null list of user ids throws here.
        this.topTaggedFeedUserIds = new ArrayList<>(topTaggedUserIds);
        this.aggregateUserTagCount = taggedCount;
        this.isUserTagged = isTagged;
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate() {
        // This row is written first and the content id row second. The returned status describes
        // only this row.
        Dao.CreateOrUpdateStatus status = super.createOrUpdate();
        this.communityContentId.createOrUpdate();
        return status;
    }

    public void refreshForeignAndInMemFields() {
        if (communityContentId != null) {
            // The refresh reloads type, related id and secondary id from the content id table
            // using the stored key.
            communityContentId.refresh();
        }
        if (topTaggedFeedUserIds != null) {
            refreshTopTaggedFeedUsers();
        }
    }

    private void refreshTopTaggedFeedUsers() {
        // The list is rebuilt on each call. Users whose fetch returns null are dropped, so the
        // list can be shorter than topTaggedFeedUserIds, though it keeps the ids' order.
        mTopTaggedFeedUserDisplays = new ArrayList<>();
        for (FeedUserIdDto feedUserToRefresh : topTaggedFeedUserIds) {
            // Each id makes its own service call, one after another. FeedUser must be a
            // FeedUserDisplay for the add below to compile.
            FeedUser refreshedUser = Injections.get(FeedServiceApi.class).fetchAndCacheFeedUserSync(feedUserToRefresh);
            if (refreshedUser != null) {
                mTopTaggedFeedUserDisplays.add(refreshedUser);
            }
        }
    }

    /**
     * The static form lets callers compute the key for a lookup without building a tags object.
     */
    public static String buildLocalId(CommunityContentId id) {
        return id.toFullString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        CommunityContentTags cct = (CommunityContentTags) other;

        // Equality includes the in-memory display list, so a freshly loaded or unparcelled copy is
        // not equal to a refreshed one.
        return aggregateUserTagCount == cct.aggregateUserTagCount &&
                isUserTagged == cct.isUserTagged &&
                Objects.equal(localId, cct.localId) &&
                Objects.equal(communityContentId, cct.communityContentId) &&
                Objects.equal(topTaggedFeedUserIds, cct.topTaggedFeedUserIds) &&
                Objects.equal(mTopTaggedFeedUserDisplays, cct.mTopTaggedFeedUserDisplays);
    }

    @Override
    public int hashCode() {
        // The hash uses the same fields as equals, and all of them are mutable. An instance
        // changed after being placed in a hashed set or map can no longer be found there.
        return Objects.hashCode(
                localId,
                communityContentId,
                topTaggedFeedUserIds,
                aggregateUserTagCount,
                isUserTagged,
                mTopTaggedFeedUserDisplays
        );
    }

    public List<FeedUserDisplay> getTopTaggedFeedUserDisplays() {
        return mTopTaggedFeedUserDisplays;
    }

    public void setTopTaggedFeedUserDisplays(List<FeedUserDisplay> topTaggedFeedUsers) {
        // A null argument is ignored and keeps the current list. A non-null list is stored as
        // given, not copied.
        if (topTaggedFeedUsers != null) {
            mTopTaggedFeedUserDisplays = topTaggedFeedUsers;
        }
    }

    public CommunityContentId getCommunityContentId() {
        return communityContentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel Constructor
     */
    public CommunityContentTags(Parcel in) {
        // The read order mirrors writeToParcel. The display list is not restored and keeps its
        // empty default.
        this.localId = in.readString();
        this.communityContentId = in.readParcelable(CommunityContentId.class.getClassLoader());
        this.topTaggedFeedUserIds = new ArrayList<>();
        in.readList(this.topTaggedFeedUserIds, FeedUserIdDto.class.getClassLoader());
        this.aggregateUserTagCount = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false.
        this.isUserTagged = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localId);
        dest.writeParcelable(this.communityContentId, flags);
        dest.writeList(this.topTaggedFeedUserIds);
        dest.writeInt(this.aggregateUserTagCount);
        dest.writeByte((byte) (this.isUserTagged ? 1 : 0));
    }

    public static final Parcelable.Creator<CommunityContentTags> CREATOR = new Parcelable.Creator<CommunityContentTags>() {
        @Override
        public CommunityContentTags createFromParcel(Parcel in) {
            return new CommunityContentTags(in);
        }

        @Override
        public CommunityContentTags[] newArray(int size) {
            return new CommunityContentTags[size];
        }
    };

    /**
     * These column names are shared by the field annotations and by any query that names these
     * columns.
     */
    public static class Columns {
        public static final String LOCAL_ID = "local_id";
        public static final String COMMUNITY_CONTENT_ID = "community_content_id";
        public static final String TOP_TAGGED_FEED_USER_IDS = "top_tagged_feed_user_ids";
        public static final String AGGREGATE_USER_TAG_COUNT = "aggregate_user_tag_count";
        public static final String IS_USER_TAGGED = "is_user_tagged";
    }
}
