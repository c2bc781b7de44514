/*
 * Feed entry together with the data needed to show it. It holds the content, feed users, top
 * tagged users, the requesting user's tag and reaction state, reaction message parts, a sponsored
 * flag and a tracking pixel list for each event. Only content is checked during validation.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.utilities.ValidationException;

import com.elritec.base.utilities.Validatable;
import com.elritec.base.utilities.ValidationUtilsKt;
import com.elritec.base.utilities.ext.ClassExtensionsKt;

import java.util.List;
import java.util.Map;

public class HydratedFeedContentDto implements Validatable {
    public FeedContentDto content;
    public List<FeedUserDto> feedUsers;
    public List<FeedUserDto> topTaggedFeedUsers;
    public boolean isRequestingUserTagged;
    public int aggregateUserTagCount;
    public List<String> currentUserReactions;
    public Map<String, ReactionDetailsDto> reactions;
    public List<MessagePartsDto> reactionMessageParts;
    public List<MessagePartsDto> reactionMessagePartsAlternate;
    public boolean isSponsored;

    public List<String> onImpressionTrackingPixels;
    public List<String> onVideoFirstQuartileTrackingPixels;
    public List<String> onVideoMidpointQuartileTrackingPixels;
    public List<String> onVideoThirdQuartileTrackingPixels;
    public List<String> onVideoCompleteTrackingPixels;
    public List<String> onReactionTrackingPixels;
    public List<String> onPlayTrackingPixels;
    public List<String> onShareTrackingPixels;

    @Override
    public void validateResponse(String endpoint) throws ValidationException {
        // A null content is sent to the logging helper with the caller id and endpoint rather than
        // thrown here. Otherwise the content's own check runs, which covers only feedContentId.
        if(content == null) {
            ValidationUtilsKt.logRequiredResponseFieldError(
                    ClassExtensionsKt.callerId(this, "content") + " Required field is null in response from " + endpoint,
                    "content",
                    endpoint
            );
        } else {
            content.validateResponse(endpoint);
        }
    }
}
