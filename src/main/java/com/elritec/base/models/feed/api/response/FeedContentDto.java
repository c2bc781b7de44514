/*
 * One feed entry as returned by the API. It holds the community content id, content type, author
 * and owner ids, creation date, target and filter criteria, deletion flag, log data, and flags for
 * showing reactions and tags.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import com.google.gson.JsonElement;

import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;
import com.elritec.base.models.feed.enums.FeedContentType;
import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;

import java.util.Date;
import java.util.Map;

public class FeedContentDto implements Validatable {
    public CommunityContentIdDto communityContentId;
    public FeedContentType type;
    public String feedContentId;
    public FeedUserIdDto authorId;
    public FeedUserIdDto ownerId;
    public Date dateCreated;
    public FeedContentFilterCriteriaDto targetCriteria;
    public FeedContentFilterCriteriaDto filterCriteria;
    /**
     * The payload stays a raw Gson JsonElement, so this class does not fix its structure.
     */
    public JsonElement item;
    public boolean isDeleted;
    public Map<String, String> logData;
    public boolean showReactions;
    public boolean showCommunityContentTags;

    /**
     * Only feedContentId is passed to the not-null-or-empty string check, and the other fields go
     * unchecked.
     */
    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        ValidationUtilsKt.validateStringFieldIsNotNullOrEmpty(this, feedContentId, "feedContentId", endpoint);
    }
}
