package com.elritec.hudroid.feed.models.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.FeedContentDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.FeedContentType;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.feed.internal.FeedException;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.utilities.SerializationUtility;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.api.items.HudlLinkFeedItemDto;
import com.elritec.hudroid.feed.models.api.items.HudlMessageFeedItemDto;
import com.elritec.hudroid.feed.models.api.items.SharedHighlightFeedItemDto;
import com.elritec.hudroid.feed.models.api.items.SharedImageFeedItemDto;
import com.elritec.hudroid.feed.models.api.items.SharedVideoFeedItemDto;
import com.elritec.hudroid.feed.models.api.items.TextFeedItemDto;
import com.elritec.hudroid.feed.models.internal.FeedContentAsset;
import com.elritec.hudroid.feed.models.internal.FeedItemDisplay;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;
import com.elritec.logging.Hudlog;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * The internal central object to store a feed item in database.
 * <p>
 * The item from the API is serialized to the `itemJson` column; it is lazily parsed (and re-used) by parseItem().
 * The in-memory item stays NULL until parseItem() has been called.
 */
@DatabaseTable(tableName = FeedContent.TABLE_NAME)
public class FeedContent extends DatabaseResource<FeedContent, String> implements Parcelable {

    /**
     * Persisted table name; renaming it leaves rows already stored under the old name unread.
     */
    public static final String TABLE_NAME = "feed_content";

    /** The parsed item, set by parseItem(). */
    private FeedItemDisplay mItem;

    /** The related users, filled by refreshRelatedUsers(). */
    private Set<FeedUser> mRelatedUsers;

    /**
     * The local unique identifier of this content, built from the feed content id, the timeline type and the
     * timeline user id (see buildLocalId()).
     * <p>
     * The same backend content may appear in several timelines; each copy gets its own local id.
     */
    @DatabaseField(id = true, columnName = Columns.LOCAL_ID)
    public String localId;

    /** A feed content entity's id assigned from the backend. */
    @DatabaseField(columnName = Columns.FEED_CONTENT_ID)
    public String feedContentId;

    /** The content's timestamp. */
    @DatabaseField(columnName = Columns.DATE_CREATED)
    public Date dateCreated;

    /** The linked FeedUser entity that *owns* the content. */
    @DatabaseField(columnName = Columns.OWNER_ID, foreign = true)
    public FeedUser owner;

    /** The linked FeedUser entity that *authored* the content. */
    @DatabaseField(columnName = Columns.AUTHOR_ID, foreign = true)
    public FeedUser author;

    /** The feed item type of this entity. */
    @DatabaseField(columnName = Columns.TYPE, dataType = DataType.ENUM_STRING)
    public FeedContentType type;

    /** The serialized feed item. */
    @DatabaseField(columnName = Columns.ITEM_JSON)
    public String itemJson;

    /** The type of timeline this entity is in */
    @DatabaseField(columnName = Columns.TIMELINE_TYPE, dataType = DataType.ENUM_STRING)
    public TimelineType timelineType;

    /** Id of the user the timeline belongs to */
    @DatabaseField(columnName = Columns.TIMELINE_USER_ID)
    public String timelineUserId;

    /** See the same field in FeedContentDto. */
    @DatabaseField(columnName = Columns.SHOW_REACTIONS)
    public boolean showReactions;

    /** Whether the content came with target criteria. */
    @DatabaseField(columnName = Columns.TARGETED)
    public boolean targeted;

    /** A holder for likes and shares on this content entity. */
    @DatabaseField(columnName = Columns.REACTIONS, foreign = true)
    public Reactions reactions;

    /**
     * Foreign field: only the linked row's id is stored in this table, so the linked row must be
     * saved separately (see createOrUpdate()).
     */
    @DatabaseField(columnName = Columns.COMMUNITY_CONTENT_TAGS, foreign = true)
    public CommunityContentTags communityContentTags;

    @DatabaseField(columnName = Columns.COMMUNITY_CONTENT_ID, foreign = true)
    public CommunityContentId communityContentId;

    /**
     * Supplied by the caller of the DTO constructor, not read from the DTO.
     */
    @DatabaseField(columnName = Columns.IS_SPONSORED)
    public boolean isSponsored;

    /**
     * Taken from the parsed item in parseItem(); it keeps its stored or parceled value until a
     * parse succeeds.
     */
    @DatabaseField(columnName = Columns.RENDERING)
    private boolean rendering;

    /**
     * Stored as a Java-serialized blob, so changing the field's type stops existing rows from
     * being read back.
     */
    @DatabaseField(columnName = Columns.LOG_DATA, dataType = DataType.SERIALIZABLE)
    public HashMap<String, String> logData;

    /**
     * This list uses the column "pixel_tracking", with no event prefix.
     */
    @DatabaseField(columnName = Columns.PIXEL_TRACKING, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> onPlayTrackingPixels;

    @DatabaseField(columnName = Columns.IMPRESSION_PIXEL_TRACKING, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> onImpressionTrackingPixels;

    @DatabaseField(columnName = Columns.REACTION_PIXEL_TRACKING, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> onReactionTrackingPixels;

    @DatabaseField(columnName = Columns.SHARE_PIXEL_TRACKING, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> onShareTrackingPixels;

    @DatabaseField(columnName = Columns.QUARTILE1_PIXEL_TRACKING, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> onVideoFirstQuartileTrackingPixels;

    @DatabaseField(columnName = Columns.QUARTILE2_PIXEL_TRACKING, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> onVideoMidpointQuartileTrackingPixels;

    @DatabaseField(columnName = Columns.QUARTILE3_PIXEL_TRACKING, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> onVideoThirdQuartileTrackingPixels;

    @DatabaseField(columnName = Columns.QUARTILE4_PIXEL_TRACKING, dataType = DataType.SERIALIZABLE)
    public ArrayList<String> onVideoCompleteTrackingPixels;

    /** Empty constructor for ORMlite. */
    public FeedContent() {

    }

    /**
     * Builds the internal FeedContent instance given an API response and the retrieval timeline-related context.
     * <p>
     * NOTE: The local id is built from the timeline this item was retrieved from and the timeline user id.
     *
     * @param feedContentDto    The feed content entity from API.
     * @param reactions         Reactions on this content.
     * @param timelineType      The type of expected timeline where this entity is in.
     * @param timelineUserIdDto The user id the timeline belongs to (e.g. the feed owner id or feed user profile user id)
     */
    public FeedContent(FeedContentDto feedContentDto,
                       Reactions reactions,
                       TimelineType timelineType,
                       FeedUserIdDto timelineUserIdDto,
                       PixelTrackingData pixelTrackingData,
                       CommunityContentTags communityContentTags,
                       boolean isSponsored) {

        // Local id from parts, identifying an entry uniquely through linked entity Ids.
        this.localId = buildLocalId(feedContentDto, timelineType, timelineUserIdDto);
        this.feedContentId = feedContentDto.feedContentId;
        this.dateCreated = feedContentDto.dateCreated;

        // Linked to counterparts.
        this.owner = FeedUser.idInstance(feedContentDto.ownerId);
        this.author = FeedUser.idInstance(feedContentDto.authorId);

        // Type and enclosed feed object.
        this.type = feedContentDto.type;
        // Must be set before reactions and tags below, which copy this id; it is null when the DTO
        // has no community content id.
        this.communityContentId = feedContentDto.communityContentId == null ? null : new CommunityContentId(feedContentDto.communityContentId);

        // Copied into a HashMap to fit the serializable column type; a null DTO map leaves logData
        // null.
        if (feedContentDto.logData != null) {
            this.logData = new HashMap<>(feedContentDto.logData);
        }

        if (feedContentDto.item != null) {
            // The item's toString() text is what parseItemInternal() later parses; with no item,
            // itemJson stays null and parsing yields no item.
            this.itemJson = feedContentDto.item.toString();
        }

        this.timelineType = timelineType;
        // This is the same string used as the third part of localId.
        this.timelineUserId = timelineUserIdDto.toString();

        this.showReactions = feedContentDto.showReactions;


        if (reactions != null) {
            // The linked row gets this content's community id, which is null when the DTO had
            // none.
            reactions.communityContentId = this.communityContentId;
            this.reactions = reactions;
        }

        // Tracking pixels
        this.onPlayTrackingPixels = pixelTrackingData.getOnPlayTrackingPixels();
        this.onImpressionTrackingPixels = pixelTrackingData.getOnImpressionTrackingPixels();
        this.onReactionTrackingPixels = pixelTrackingData.getOnReactionTrackingPixels();
        this.onShareTrackingPixels = pixelTrackingData.getOnShareTrackingPixels();
        this.onVideoFirstQuartileTrackingPixels = pixelTrackingData.getOnVideoFirstQuartileTrackingPixels();
        this.onVideoMidpointQuartileTrackingPixels = pixelTrackingData.getOnVideoMidpointQuartileTrackingPixels();
        this.onVideoThirdQuartileTrackingPixels = pixelTrackingData.getOnVideoThirdQuartileTrackingPixels();
        this.onVideoCompleteTrackingPixels = pixelTrackingData.getOnVideoCompleteTrackingPixels();

        this.isSponsored = isSponsored;

        if (communityContentTags != null) {
            communityContentTags.communityContentId = this.communityContentId;
            this.communityContentTags = communityContentTags;
        }

        // Any non-null target criteria counts, whatever it contains.
        this.targeted = feedContentDto.targetCriteria != null;
    }

    /**
     * Unchecked because readHashMap returns a raw map.
     */
    @SuppressWarnings("unchecked")
    public FeedContent(Parcel in) {
        // Reads must follow writeToParcel() exactly, field by field and type by type; adding a
        // field means adding it at the same position in both.
        localId = in.readString();
        feedContentId = in.readString();
        dateCreated = (Date) in.readSerializable();
        owner = in.readParcelable(FeedUser.class.getClassLoader());
        author = in.readParcelable(FeedUser.class.getClassLoader());
        type = (FeedContentType) in.readSerializable();
        itemJson = in.readString();
        timelineType = (TimelineType) in.readSerializable();
        timelineUserId = in.readString();
        logData = in.readHashMap(ClassLoader.getSystemClassLoader());
        showReactions = in.readByte() != 0;
        targeted = in.readByte() != 0;
        reactions = in.readParcelable(Reactions.class.getClassLoader());
        onPlayTrackingPixels = in.createStringArrayList();
        onImpressionTrackingPixels = in.createStringArrayList();
        onReactionTrackingPixels = in.createStringArrayList();
        onShareTrackingPixels = in.createStringArrayList();
        onVideoFirstQuartileTrackingPixels = in.createStringArrayList();
        onVideoMidpointQuartileTrackingPixels = in.createStringArrayList();
        onVideoThirdQuartileTrackingPixels = in.createStringArrayList();
        onVideoCompleteTrackingPixels = in.createStringArrayList();
        communityContentTags = in.readParcelable(CommunityContentTags.class.getClassLoader());
        communityContentId = in.readParcelable(CommunityContentId.class.getClassLoader());
        rendering = in.readByte() != 0;
        isSponsored = in.readByte() != 0;
    }

    public static final Creator<FeedContent> CREATOR = new Creator<FeedContent>() {
        @Override
        public FeedContent createFromParcel(Parcel in) {
            return new FeedContent(in);
        }

        @Override
        public FeedContent[] newArray(int size) {
            return new FeedContent[size];
        }
    };

    /**
     * Builds the local id of a feed content for a given timeline.
     *
     * @param feedContentDto  The feed content entity from API.
     * @param timelineType    The timeline type.
     * @param timelineIdField The FeedUserId of the timeline.
     * @return The local id, as "feedContentId-timelineType-timelineUserId".
     */
    public static String buildLocalId(FeedContentDto feedContentDto,
                                      TimelineType timelineType,
                                      FeedUserIdDto timelineIdField) {

        // For a feedContentId "42", a timelineType printing "T" and a user id printing "7", the
        // result is "42-T-7". A null feedContentId is formatted as "null".
        return String.format("%s-%s-%s",
                feedContentDto.feedContentId, timelineType.toString(), timelineIdField.toString());
    }

    /**
     * Creates or updates this instance and its linked foreign entities as well, since that does not happen
     * automatically otherwise.
     */
    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate() {
        // This row is saved first; the linked rows are then saved on their own. The returned
        // status describes only this row.
        Dao.CreateOrUpdateStatus status = super.createOrUpdate();

        if (communityContentId != null) {
            communityContentId.createOrUpdate();
        }

        if (reactions != null) {
            reactions.createOrUpdate();
        }

        if (communityContentTags != null) {
            communityContentTags.createOrUpdate();
        }

        return status;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Return a formatted map of data for logging analytics.
     * Includes all item's log data.
     *
     * @return The log data, or an empty map on failure.
     */
    public Map<String, Object> getAllLogData() {
        try {

            Map<String, Object> logData = new HashMap<>();

            logData.put("Content", this.feedContentId);
            // A null type or dateCreated throws here, and the catch then discards every entry
            // gathered so far.
            logData.put("Type", this.type.toString());
            if (author != null) {
                logData.put("Author", this.author.getId() == null ? null : this.author.getId().toString());
                logData.put("ContentOrigin", this.author.type == null ? null : this.author.type.name());
            }
            if (owner != null) {
                logData.put("Owner", this.owner.getId() == null ? null : this.owner.getId().toString());
            }
            logData.put("DateCreated", this.dateCreated.toString());

            // Counts whole days only: content created 36 hours ago gives 1. A creation date in the
            // future gives a negative count.
            final long daysBetween = Days.daysBetween(new DateTime(this.dateCreated), new DateTime(System.currentTimeMillis()))
                    .getDays();
            logData.put("DaysSinceCreated", String.valueOf(daysBetween));
            // Item log data is merged after the fixed keys, so a key of the same name replaces the
            // value set above.
            logData.putAll(StringUtils.getFirstLetterUpperLogData(this.logData));

            if (this.type == FeedContentType.HudlLink) {
                // Uses getItem(), which does not parse; if parseItem() has not run or failed, this
                // throws and an empty map is returned.
                final int linkCount = getItem().getAssets().size();
                logData.put("LinkCount", String.valueOf(linkCount));

                // Asset log data is added only for exactly one link.
                if (linkCount == 1) {
                    logData.putAll(StringUtils.getFirstLetterUpperLogData(((FeedContentAsset) getItem().getAssets().get(0)).logData));
                }
            }

            return logData;

        } catch (Exception e) {
            Hudlog.reportException(new FeedException(e));

            // Default fail, just return empty hash map.
            return new HashMap<String, Object>();
        }
    }

    public Set<FeedUserIdDto> getAllRelatedUserIds() {
        final Set<FeedUserIdDto> ids = new HashSet<FeedUserIdDto>();

        // Author and owner not loaded yet are refreshed from the database; loaded ones and those found there are added.

        if (author.dateLastViewed != null || author.refresh() >= 1) {
            ids.add(FeedUser.feedUserIdDtoFrom(author));
        }

        if (owner.dateLastViewed != null || owner.refresh() >= 1) {
            ids.add(FeedUser.feedUserIdDtoFrom(owner));
        }

        // The item's users are included only if the item was already parsed; this method does not
        // parse it.
        if (mItem != null) {
            ids.addAll(mItem.getAllRelatedUserIds());
        }

        return ids;
    }

    public CommunityContentId getCommunityContentId() {
        return communityContentId;
    }

    /**
     * Returns the internal item object (parseItem() method should be called first to parse the item from json).
     */
    public FeedItemDisplay getItem() {
        return mItem;
    }

    public Reactions getReactions() {
        return reactions;
    }

    /**
     * All users related to this content.
     * <p>
     * NOTE: This value is filled by refreshRelatedUsers() and may be null before that.
     */
    public Set<FeedUser> getRelatedUsers() {

        return mRelatedUsers;
    }

    /**
     * Parses the item if needed and tells whether it is a Hudl-produced suggestion.
     */
    public boolean isHudlProducedSuggestion() {
        // Side effect: may parse and cache the item, and update rendering.
        parseItem();

        return mItem != null ? mItem.isHudlProducedSuggestion() : false;
    }

    public boolean isRendering() {
        return rendering;
    }

    public boolean isTargeted() {
        return targeted;
    }

    /**
     * The item is lazily parsed and cached only when requested, since parsing json is a rather expensive
     * operation; and it should be the UI decision to parse the item.
     */
    public void parseItem() {

        // A parse only once requirement.
        if (mItem != null) {
            return;
        }

        try {
            // On failure mItem stays null, so every later call parses and reports again.
            mItem = parseItemInternal();
        } catch (Exception e) {
            // NOTE: This can fail on json that does not match the current item DTOs (e.g. old cached data).
            Hudlog.reportException(
                    new FeedException(String.format("Failed to parse feed content {type=%s, id=%s}",
                            type.toString(), feedContentId), e));
        }

        // Unsupported or unparseable items are ignored.
        if (mItem != null) {
            // The back link is set before rendering is read from the item.
            mItem.feedContent = this;
            rendering = mItem.isRendering();
        } else {
            // Reached both for failed parses and for types with no parser.
            Hudlog.w(String.format("ignoring feed content of type %s", type.toString()));
        }
    }

    /**
     * Parses the local json data into an item and returns it.
     *
     * @return The item from json or already loaded (without updating class-instance scope value).
     */
    public FeedItemDisplay parseItemInternal() {

        // A type-indifferent parse only once requirement.
        if (mItem != null) {
            // Nothing is cached here; outside parseItem() each call builds a new object.
            return mItem;
        }

        // Type-dependent parsing.
        switch (type) {
            case Text:
                return SerializationUtility.fromJson(itemJson, TextFeedItemDto.class);
            case Image:
                return SerializationUtility.fromJson(itemJson, SharedImageFeedItemDto.class);
            case Video:
                return SerializationUtility.fromJson(itemJson, SharedVideoFeedItemDto.class);
            case HudlMessage:
                return SerializationUtility.fromJson(itemJson, HudlMessageFeedItemDto.class);
            case HudlLink:
                return SerializationUtility.fromJson(itemJson, HudlLinkFeedItemDto.class);
            case SharedHighlight:
                return SerializationUtility.fromJson(itemJson, SharedHighlightFeedItemDto.class);
            // Other types yield no item, which parseItem() ignores and shouldHide() then hides.
            default:
                return null;
        }
    }

    /**
     * Refreshes the foreign fields from the database and reloads the related users.
     */
    public void refreshForeignAndInMemFields() {

        if (communityContentId != null) {
            communityContentId.refresh();
        }

        if (reactions != null) {
            reactions.refresh();
            reactions.refreshForeignFields();
        }

        if (communityContentTags != null) {
            communityContentTags.refresh();
            communityContentTags.refreshForeignAndInMemFields();
        }

        // Does blocking fetches, so the worker-thread rule of refreshRelatedUsers() applies here
        // too.
        refreshRelatedUsers();
    }

    /**
     * Fetches and caches profile data for all related users.
     * <p>
     * NOTE: The users are fetched synchronously, so this method should be called from a worker thread.
     */
    public void refreshRelatedUsers() {

        // The set is reused across calls, so users are added but never removed.
        if (mRelatedUsers == null) {
            mRelatedUsers = new HashSet<FeedUser>();
        }

        for (FeedUserIdDto id : getAllRelatedUserIds()) {
            final FeedUser user = Injections.get(FeedServiceApi.class).fetchAndCacheFeedUserSync(id);
            // Users the service cannot return are skipped.
            if (user != null) {
                mRelatedUsers.add(user);
            }
        }
    }

    /**
     * Whether the UI should hide this item.
     *
     * @param currentUser The session's user.
     * @return true, if the item is not parsed, or it is a HudlLink item without assets.
     */
    public boolean shouldHide(User currentUser) {

        // Callers must run parseItem() first, or every item is hidden.
        if (mItem == null) {
            return true;
        } else if (mItem instanceof HudlLinkFeedItemDto) {

            // A HudlLink item overriding requirement.
            HudlLinkFeedItemDto linkItem = (HudlLinkFeedItemDto) mItem;

            // NOTE: Hide a link item that has no assets to show.
            return linkItem.getAssetsInternal().isEmpty();
        }

        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly.
        dest.writeString(localId);
        dest.writeString(feedContentId);
        dest.writeSerializable(dateCreated);
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(author, flags);
        dest.writeSerializable(type);
        dest.writeString(itemJson);
        dest.writeSerializable(timelineType);
        dest.writeString(timelineUserId);
        dest.writeMap(logData);
        dest.writeByte((byte) (showReactions ? 1 : 0));
        dest.writeByte((byte) (targeted ? 1 : 0));
        dest.writeParcelable(reactions, flags);
        dest.writeStringList(onPlayTrackingPixels);
        dest.writeStringList(onImpressionTrackingPixels);
        dest.writeStringList(onReactionTrackingPixels);
        dest.writeStringList(onShareTrackingPixels);
        dest.writeStringList(onVideoFirstQuartileTrackingPixels);
        dest.writeStringList(onVideoMidpointQuartileTrackingPixels);
        dest.writeStringList(onVideoThirdQuartileTrackingPixels);
        dest.writeStringList(onVideoCompleteTrackingPixels);
        dest.writeParcelable(communityContentTags, flags);
        dest.writeParcelable(communityContentId, flags);
        dest.writeByte((byte) (rendering ? 1 : 0));
        dest.writeByte((byte) (isSponsored ? 1 : 0));
    }

    /**
     * Column names of this entity.
     */
    public static class Columns {
        /**
         * These are persisted column names; changing one no longer matches columns in existing
         * databases.
         */
        public static final String LOCAL_ID = "local_id";
        public static final String FEED_CONTENT_ID = "feed_content_id";
        public static final String DATE_CREATED = "date_created";
        public static final String HUDL_CONTENT_ID = "hudl_content_id";
        public static final String OWNER_ID = "owner_id";
        public static final String AUTHOR_ID = "author_id";
        public static final String TYPE = "type";
        public static final String ITEM_JSON = "item_json";
        public static final String TIMELINE_TYPE = "timeline_type";
        public static final String TIMELINE_USER_ID = "timeline_user_id";
        public static final String SHOW_REACTIONS = "show_reactions";
        public static final String TARGETED = "targeted";
        public static final String REACTIONS_COUNT = "reactions_count";
        public static final String REACTIONS = "reactions";
        public static final String HUDL_CONTENT_ID_SECONDARY_RELATED_ID = "hudl_content_id_secondary_related_id";
        public static final String CURRENT_USER_REACTIONS = "current_user_reactions";
        public static final String COMMUNITY_CONTENT_TAGS = "community_content_tags";
        public static final String LOG_DATA = "log_data";
        public static final String COMMUNITY_CONTENT_ID = "community_content_id";
        public static final String IS_SPONSORED = "is_sponsored";
        public static final String RENDERING = "rendering";
        public static final String PIXEL_TRACKING = "pixel_tracking";
        public static final String IMPRESSION_PIXEL_TRACKING = "imp_pixel_tracking";
        public static final String REACTION_PIXEL_TRACKING = "react_pixel_tracking";
        public static final String SHARE_PIXEL_TRACKING = "share_pixel_tracking";
        public static final String QUARTILE1_PIXEL_TRACKING = "quart1_pixel_tracking";
        public static final String QUARTILE2_PIXEL_TRACKING = "quart2_pixel_tracking";
        public static final String QUARTILE3_PIXEL_TRACKING = "quart3_pixel_tracking";
        public static final String QUARTILE4_PIXEL_TRACKING = "quart4_pixel_tracking";
    }

    /**
     * A comparator that compares based on created date of feed content.
     */
    public static class DateCreatedComparator implements Comparator<FeedContent> {

        /** A <i>descending</i> order is ensured: newer items will have smaller indices. */
        @Override
        public int compare(FeedContent left, FeedContent right) {
            // Swapping the operands sorts newest first: a newer left returns a negative value. A
            // null dateCreated on either side throws.
            return right.dateCreated.compareTo(left.dateCreated);
        }
    }
}
