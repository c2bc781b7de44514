/*
 * Holds community metadata for one content item: reaction and tag counts, reactions keyed by
 * string, the current user's reactions and tag state, two variants of reaction message parts, the
 * top tagged users, and separate lists of tracking-pixel strings for impressions, plays, each
 * video quartile, completion, reactions and shares.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.hudroid.feed.models.api.items.CommunityContentIdDto;

import java.util.List;
import java.util.Map;

public class CommunityContentMetadataDto {

    public CommunityContentIdDto communityContentId;
    public long aggregateReactionUserCount;
    public int aggregateUserTagCount;
    public Map<String, ReactionDetailsDto> reactions;
    public boolean isSponsored;
    public List<String> onImpressionTrackingPixels;
    public List<TaggedUserDetailsModel> topTaggedUsers;
    public List<String> currentUserReactions;
    public boolean isCurrentUserTagged;
    public List<MessagePartsDto> reactionMessageParts;
    public List<MessagePartsDto> reactionMessagePartsAlternate;
    public List<String> onPlayTrackingPixels;
    public List<String> onVideoFirstQuartileTrackingPixels;
    public List<String> onVideoMidpointQuartileTrackingPixels;
    public List<String> onVideoThirdQuartileTrackingPixels;
    public List<String> onVideoCompleteTrackingPixels;
    public List<String> onReactionTrackingPixels;
    public List<String> onShareTrackingPixels;
}
