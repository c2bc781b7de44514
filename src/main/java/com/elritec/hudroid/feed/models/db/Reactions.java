/*
 * Holds the reaction state for one piece of community content. It is stored as a row in the
 * reactions table and passed between Android components as a Parcelable. It is built either from
 * API response objects or from values already converted, and its key is derived from the community
 * content id. The add and remove methods keep the per-emoji counts and the current user's reaction
 * set in step. getMessagePartsListToUse compares that set with whether the user had reacted at
 * construction to choose between two message part lists.
 */
package com.elritec.hudroid.feed.models.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.models.feed.api.response.MessagePartsDto;
import com.elritec.base.models.feed.api.response.ReactionDetailsDto;
import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import java.util.Objects;

@DatabaseTable(tableName = "reactions")
public class Reactions extends DatabaseResource<Reactions, String> implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the same order
     * writeToParcel writes them.
     */
    public static final Creator<Reactions> CREATOR = new Creator<Reactions>() {
        public Reactions createFromParcel(Parcel source) {
            return new Reactions(source);
        }

        public Reactions[] newArray(int size) {
            return new Reactions[size];
        }
    };
    public static final String TABLE_NAME = "reactions";
    /**
     * Primary key taken from buildLocalId, so two records for the same community content id map to
     * the same row and createOrUpdate replaces it.
     */
    @DatabaseField(columnName = Columns.LOCAL_ID, id = true)
    public String localId;
    /**
     * Not set by any constructor here and not written to the Parcel, but still compared in equals
     * and hashCode.
     */
    @DatabaseField(columnName = Columns.HUDL_CONTENT_ID, foreign = true)
    public HudlContentId hudlContentId;
    /**
     * Maps an emoji id to its reaction count; removeUserReactionFromData drops entries that reach
     * zero instead of keeping them.
     */
    @DatabaseField(columnName = Columns.REACTIONS_COUNT, dataType = DataType.SERIALIZABLE)
    public HashMap<String, Long> reactionsCount;
    @DatabaseField(columnName = Columns.CURRENT_USER_REACTIONS, dataType = DataType.SERIALIZABLE)
    public HashSet<String> currentUserReactions;
    @DatabaseField(columnName = Columns.REACTION_MESSAGE_PARTS, dataType = DataType.SERIALIZABLE)
    public ArrayList<MessagePartsDto> reactionMessageParts;
    @DatabaseField(columnName = Columns.REACTION_MESSAGE_PARTS_ALTERNATE, dataType = DataType.SERIALIZABLE)
    public ArrayList<MessagePartsDto> reactionMessagePartsAlternate;
    @DatabaseField(columnName = Columns.COMMUNITY_CONTENT_ID, foreign = true)
    public CommunityContentId communityContentId;
    /**
     * Not a column and not parcelled, so it is false after a database load, after unparcelling,
     * and after the value constructor; only the DTO constructor sets it.
     */
    private boolean mUserInitiallyReacted;

    public Reactions() {
    }

    /**
     * The reaction map and list must be non-null because they are iterated and copied directly.
     * Null message part lists become empty lists, so later code can call isEmpty without null
     * checks.
     */
    public Reactions(CommunityContentIdDto communityId, Map<String, ReactionDetailsDto> reactionsCountDto, List<String> reactions, List<MessagePartsDto> messageParts, List<MessagePartsDto> messagePartsAlternate) {
        communityContentId = new CommunityContentId(communityId);
        localId = buildLocalId(communityContentId);
        reactionsCount = new HashMap<String, Long>();

        for (Map.Entry<String, ReactionDetailsDto> reactionsMap : reactionsCountDto.entrySet()) {
            reactionsCount.put(reactionsMap.getKey(), reactionsMap.getValue().count);
        }

        currentUserReactions = new HashSet<>(reactions);
        // Records the starting state that getMessagePartsListToUse compares against; reactions
        // ["a"] gives true, an empty list gives false.
        mUserInitiallyReacted = !reactions.isEmpty();

        reactionMessageParts = messageParts == null ? new ArrayList<MessagePartsDto>() : new ArrayList<>(messageParts);
        reactionMessagePartsAlternate = messagePartsAlternate == null ? new ArrayList<MessagePartsDto>() : new ArrayList<>(messagePartsAlternate);
    }

    /**
     * Keeps the caller's reactionsCount map itself, so add and remove calls change that map too,
     * while the user reaction set is copied. The alternate list is always empty here.
     */
    public Reactions(CommunityContentId communityId,
                     HashMap<String, Long> reactionsCount,
                     HashSet<String> currentUserReactions,
                     List<MessagePartsDto> reactionMessageParts) {
        communityContentId = communityId;
        localId = buildLocalId(communityContentId);
        this.reactionsCount = reactionsCount;
        this.currentUserReactions = new HashSet<>(currentUserReactions);
        this.reactionMessageParts = reactionMessageParts == null ? new ArrayList<MessagePartsDto>() : new ArrayList<>(reactionMessageParts);
        this.reactionMessagePartsAlternate = new ArrayList<MessagePartsDto>();
    }

    /**
     * Reads in write order: id, count map, reaction set, both message part lists, community
     * content id.
     */
    public Reactions(Parcel in) {
        this.localId = in.readString();
        this.reactionsCount = new HashMap<String, Long>();
        in.readMap(this.reactionsCount, ClassLoader.getSystemClassLoader());
        this.currentUserReactions = (HashSet<String>) in.readSerializable();
        this.reactionMessageParts = new ArrayList<MessagePartsDto>();
        in.readList(this.reactionMessageParts, MessagePartsDto.class.getClassLoader());
        this.reactionMessagePartsAlternate = new ArrayList<MessagePartsDto>();
        in.readList(this.reactionMessagePartsAlternate, MessagePartsDto.class.getClassLoader());
        this.communityContentId = in.readParcelable(CommunityContentId.class.getClassLoader());
    }

    /**
     * Keys rows by the full string form of the community content id, so the argument must not be
     * null.
     */
    public static String buildLocalId(CommunityContentId communityContentId) {
        return communityContentId.toFullString();
    }

    /**
     * A missing key counts as 0, so the first reaction on "x" stores and returns 1. Calling it
     * twice for the same emoji raises the count twice, although the set still holds the id once.
     */
    public long addUserReactionToData(String emojiId) {
        Long emojiCount = reactionsCount.get(emojiId);

        if (emojiCount == null) {
            emojiCount = Long.valueOf(0);
        }

        emojiCount++;
        reactionsCount.put(emojiId, emojiCount);
        currentUserReactions.add(emojiId);

        return emojiCount;
    }

    /**
     * Saves this row first and then the linked community content id, returning only this row's
     * status.
     */
    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate() {
        Dao.CreateOrUpdateStatus status = super.createOrUpdate();
        communityContentId.createOrUpdate();

        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Includes mUserInitiallyReacted, so a parcelled or database-loaded copy can differ from an
     * instance built from DTOs with the same data.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Reactions reactions = (Reactions) o;

        return !(mUserInitiallyReacted != reactions.mUserInitiallyReacted
                || !Objects.equals(localId, reactions.localId)
                || !Objects.equals(hudlContentId, reactions.hudlContentId)
                || !Objects.equals(reactionsCount, reactions.reactionsCount)
                || !Objects.equals(currentUserReactions, reactions.currentUserReactions)
                || !Objects.equals(reactionMessageParts, reactions.reactionMessageParts)
                || !Objects.equals(reactionMessagePartsAlternate, reactions.reactionMessagePartsAlternate)
                || !Objects.equals(communityContentId, reactions.communityContentId));

    }

    public CommunityContentId getCommunityContentId() {
        return communityContentId;
    }

    //In some cases we will have different themed assets delivered on the reactions models. If we have both to choose
    //from, use the one that matches how the current user had reacted on the video
    public List<MessagePartsDto> getMessagePartsListToUse() {
        // If only one list has items, that list is used. If both do, the primary list is returned
        // while the current reacted state matches the starting state, otherwise the alternate. For
        // example, a user with no reactions at first who then adds one gives false against true,
        // so the alternate list is returned.
        boolean usersCurrentlyReactsToVideo = !currentUserReactions.isEmpty();

        if (!reactionMessagePartsAlternate.isEmpty() || !reactionMessageParts.isEmpty()) {
            if (reactionMessagePartsAlternate.isEmpty()) {
                return reactionMessageParts;
            } else if (reactionMessageParts.isEmpty()) {
                return reactionMessagePartsAlternate;
            } else {
                return mUserInitiallyReacted == usersCurrentlyReactsToVideo ? reactionMessageParts : reactionMessagePartsAlternate;
            }
        }

        // Returns a new list, not one of the fields, so changes made by the caller do not reach
        // this object.
        return new ArrayList<>();
    }

    @Override
    public int hashCode() {
        return Objects.hash(localId, hudlContentId, reactionsCount, currentUserReactions, reactionMessageParts, reactionMessagePartsAlternate, communityContentId, mUserInitiallyReacted);
    }

    /**
     * Refreshes the foreign community content id, if there is one, from the database.
     */
    public void refreshForeignFields() {
        if (communityContentId != null)
            communityContentId.refresh();

    }

    /**
     * A count of 1 goes to 0 and the key is removed, returning 0. A missing key leaves the map
     * untouched and also returns 0. The id leaves the user's set in every case.
     */
    public long removeUserReactionFromData(String emojiId) {
        Long emojiCount = reactionsCount.get(emojiId);

        if (emojiCount != null) {
            emojiCount--;

            if (emojiCount == 0) {
                reactionsCount.remove(emojiId);
            } else {
                reactionsCount.put(emojiId, emojiCount);
            }
        } else {
            emojiCount = Long.valueOf(0);
        }

        currentUserReactions.remove(emojiId);

        return emojiCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order here must match the Parcel constructor; hudlContentId and
        // mUserInitiallyReacted are not written.
        dest.writeString(this.localId);
        dest.writeMap(this.reactionsCount);
        dest.writeSerializable(this.currentUserReactions);
        dest.writeList(this.reactionMessageParts);
        dest.writeList(this.reactionMessagePartsAlternate);
        dest.writeParcelable(this.communityContentId, flags);
    }

    /**
     * Column names shared by the field annotations above.
     */
    public static class Columns {
        public static final String LOCAL_ID = "local_id";
        public static final String HUDL_CONTENT_ID = "hudl_content_id";
        public static final String REACTIONS_COUNT = "reactions_count";
        public static final String CURRENT_USER_REACTIONS = "current_user_reactions";
        public static final String REACTION_MESSAGE_PARTS = "reaction_message_parts";
        public static final String REACTION_MESSAGE_PARTS_ALTERNATE = "reaction_message_parts_alternate";
        public static final String COMMUNITY_CONTENT_ID = "community_content_id";
    }
}
