package com.elritec.hudroid.feed.models.api;

import com.google.gson.JsonObject;
import com.elritec.hudroid.feed.models.api.items.CommunityContentIdDto;
import com.elritec.hudroid.feed.models.enums.FeedContentType;

import java.util.Date;
import java.util.Map;

/**
 * One feed entry from the API. The item field stays as untyped JSON whose shape depends on type,
 * so check type before decoding item. logData holds extra key/value pairs for logging this entry.
 */
public class FeedContentDto {

    /**
     * FeedContentId of this FeedContent item.
     */
    public String feedContentId;

    /**
     * CommunityContentId of this FeedContent item, if it has one.
     */
    public CommunityContentIdDto communityContentId;

    /**
     * UserId of the feed user that owns this FeedContent item.
     */
    public FeedUserIdDto ownerId;

    /**
     * UserId of the feed user that posted this FeedContent item.
     */
    public FeedUserIdDto authorId;

    /**
     * Date this FeedContent item was created.
     */
    public Date dateCreated;

    /**
     * Indicates whether this FeedContent item is deleted.
     */
    public boolean isDeleted;

    /**
     * Object representing the FeedContentType specified by the type property.
     */
    public JsonObject item;

    /**
     * Specifies the FeedContentType of this FeedContent item.
     */
    public FeedContentType type;

    /**
     * Indicates whether to display the views and comments for this item.
     */
    public boolean showReactions;

    /**
     * Indicates whether to display the list of tagged users.
     */
    public boolean showCommunityContentTags;

    public FeedContentFilterCriteriaDto targetCriteria;

    public FeedContentFilterCriteriaDto filterCriteria;

    /**
     * Extra data used when logging events for this item.
     */
    public Map<String, String> logData;
}
