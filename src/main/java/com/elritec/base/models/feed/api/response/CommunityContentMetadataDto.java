/*
 * Engagement data for one community content item identified by communityContentId. It holds the
 * reaction user count, the tag count, the current user's reactions and tag flag, a sponsored flag,
 * reaction details keyed by string, reaction message parts and the top tagged users. The class has
 * no methods and only carries what the response holds.
 */
package com.elritec.base.models.feed.api.response;

import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;

import java.util.List;
import java.util.Map;

public class CommunityContentMetadataDto {

    public CommunityContentIdDto communityContentId;

    public long aggregateReactionUserCount;
    public int aggregateUserTagCount;
    public List<String> currentUserReactions;

    public boolean isCurrentUserTagged;
    public boolean isSponsored;

    public Map<String, ReactionDetailsDto> reactions;
    public List<MessagePartsDto> reactionMessageParts;

    public List<TaggedUserDetailsModel> topTaggedUsers;
    public List<MessagePartsDto> reactionMessagePartsAlternate;

    /**
     * One list of strings for each event named in the field.
     */
    public List<String> onImpressionTrackingPixels;
    public List<String> onVideoFirstQuartileTrackingPixels;
    public List<String> onVideoMidpointQuartileTrackingPixels;
    public List<String> onVideoThirdQuartileTrackingPixels;
    public List<String> onVideoCompleteTrackingPixels;
    public List<String> onReactionTrackingPixels;
    public List<String> onPlayTrackingPixels;
    public List<String> onShareTrackingPixels;

}
