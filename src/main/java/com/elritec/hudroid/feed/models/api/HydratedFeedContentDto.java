/*
 * Bundles one feed content item with data about it. This includes the users involved, a tag
 * summary, the current user's reactions and per-reaction totals. It also holds lists of
 * tracking-pixel strings for play, impression, video quartile, reaction and share events.
 */
package com.elritec.hudroid.feed.models.api;

import java.util.List;
import java.util.Map;

public class HydratedFeedContentDto {

    public FeedContentDto content;
    public List<FeedUserDto> feedUsers;
    public boolean isRequestingUserTagged;

    public List<FeedUserDto> topTaggedFeedUsers;
    public int aggregateUserTagCount;
    public List<String> onPlayTrackingPixels;
    public List<String> onImpressionTrackingPixels;
    public List<String> onVideoFirstQuartileTrackingPixels;
    public List<String> onVideoMidpointQuartileTrackingPixels;
    public List<String> onVideoThirdQuartileTrackingPixels;
    public List<String> onVideoCompleteTrackingPixels;
    public List<String> currentUserReactions;
    public List<String> onReactionTrackingPixels;
    public List<String> onShareTrackingPixels;
    /**
     * Keyed by reaction string; each value carries that reaction's count, the content it belongs
     * to and its most recent reacting users.
     */
    public Map<String, ReactionDetailsDto> reactions;
    public boolean isSponsored;
    public List<MessagePartsDto> reactionMessageParts;
    public List<MessagePartsDto> reactionMessagePartsAlternate;
}
