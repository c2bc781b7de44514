/*
 * Response item for one recommended community video. It holds the owner id and details, the
 * content id, title, playback sources keyed by integer, duration, creation date, thumbnail, view
 * count and a reason string. It is Validatable, so the list wrapper can check each item.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;
import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;

import java.util.Date;
import java.util.Map;

public class CommunityVideoRecommendationDto implements Validatable {

    public FeedUserIdDto ownerId;
    public CommunityVideoOwnerDetailsDto ownerDetails;
    public CommunityContentIdDto communityContentId;

    public String title;
    public String shortenedUrlId;
    public Map<Integer, String> videoSources;
    public String duration;
    public Date dateCreated;
    public String thumbnailUrl;
    public long views;

    public String reason;

    /**
     * Only communityContentId is passed to the shared required-field check, and no other field is
     * checked here.
     */
    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        ValidationUtilsKt.validateRequiredFieldIsNotNull(this, communityContentId, "communityContentId", endpoint);
    }

}
