/*
 * Carries reaction, tag and tracking-pixel metadata for one piece of community content, with
 * value-based equals, hashCode and toString built from Guava helpers. equals and hashCode both
 * read the same sixteen fields, so instances that are equal also hash alike.
 */
package com.elritec.hudroid.feed.models.api;

import com.elritec.base.models.feed.api.response.FeedUserDto;
import com.elritec.base.models.feed.api.response.MessagePartsDto;
import com.elritec.base.models.feed.api.response.ReactionDetailsDto;
import com.elritec.base.models.feed.api.response.items.CommunityContentIdDto;

import java.util.List;
import java.util.Map;

import com.google.common.base.Objects;
import com.google.common.base.MoreObjects;

/**
 * All fields are public and mutable. Changing one after an instance is placed in a HashSet or used
 * as a HashMap key alters its hash, and lookups can then miss it.
 */
public class HydratedCommunityContentMetadataDto {
    public CommunityContentIdDto communityContentId;
    /**
     * Compared by map contents in equals, so two maps with the same entries match regardless of
     * insertion order.
     */
    public Map<String, ReactionDetailsDto> reactions;
    /**
     * Held as a long, unlike the int tag count. Objects.hashCode boxes it to a Long before
     * hashing.
     */
    public long aggregateReactionUserCount;
    public List<MessagePartsDto> reactionMessageParts;
    public List<MessagePartsDto> reactionMessagePartsAlternate;
    public List<FeedUserDto> topTaggedFeedUsers;
    public int aggregateUserTagCount;
    public boolean isRequestingUserTagged;
    /**
     * Each tracking list takes part in equals through List equality, which is order-sensitive. The
     * same pixel strings in a different order make two instances unequal.
     */
    public List<String> onPlayTrackingPixels;
    public List<String> onImpressionTrackingPixels;
    public List<String> onReactionTrackingPixels;
    public List<String> onShareTrackingPixels;
    public List<String> onVideoFirstQuartileTrackingPixels;
    public List<String> onVideoMidpointQuartileTrackingPixels;
    public List<String> onVideoThirdQuartileTrackingPixels;
    public List<String> onVideoCompleteTrackingPixels;

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a base-class
     * instance, even when every field matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HydratedCommunityContentMetadataDto that = (HydratedCommunityContentMetadataDto) o;
        // Primitive fields compare with ==, while references go through Objects.equal, so two
        // null lists count as equal.
        return (aggregateReactionUserCount == that.aggregateReactionUserCount) &&
                (aggregateUserTagCount == that.aggregateUserTagCount) &&
                (isRequestingUserTagged == that.isRequestingUserTagged) &&
                Objects.equal(communityContentId, that.communityContentId) &&
                Objects.equal(reactions, that.reactions) &&
                Objects.equal(reactionMessageParts, that.reactionMessageParts) &&
                Objects.equal(reactionMessagePartsAlternate, that.reactionMessagePartsAlternate) &&
                Objects.equal(topTaggedFeedUsers, that.topTaggedFeedUsers) &&
                Objects.equal(onPlayTrackingPixels, that.onPlayTrackingPixels) &&
                Objects.equal(onImpressionTrackingPixels, that.onImpressionTrackingPixels) &&
                Objects.equal(onReactionTrackingPixels, that.onReactionTrackingPixels) &&
                Objects.equal(onShareTrackingPixels, that.onShareTrackingPixels) &&
                Objects.equal(onVideoFirstQuartileTrackingPixels, that.onVideoFirstQuartileTrackingPixels) &&
                Objects.equal(onVideoMidpointQuartileTrackingPixels, that.onVideoMidpointQuartileTrackingPixels) &&
                Objects.equal(onVideoThirdQuartileTrackingPixels, that.onVideoThirdQuartileTrackingPixels) &&
                Objects.equal(onVideoCompleteTrackingPixels, that.onVideoCompleteTrackingPixels);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode puts the sixteen values in an array and applies Arrays.hashCode, boxing
        // the primitives and hashing null fields as 0. The argument order matters to the result
        // but not to correctness, because the set of fields matches what equals compares.
        return Objects.hashCode(
                communityContentId, reactions, aggregateReactionUserCount, reactionMessageParts, reactionMessagePartsAlternate,
                topTaggedFeedUsers, aggregateUserTagCount, isRequestingUserTagged, onPlayTrackingPixels, onImpressionTrackingPixels,
                onReactionTrackingPixels, onShareTrackingPixels, onVideoFirstQuartileTrackingPixels,
                onVideoMidpointQuartileTrackingPixels, onVideoThirdQuartileTrackingPixels, onVideoCompleteTrackingPixels);
    }

    @Override
    public String toString() {
        // toStringHelper prints the simple class name followed by name=value pairs in the order
        // added, such as HydratedCommunityContentMetadataDto{communityContentId=...,
        // reactions=..., ...}. Null values print as null.
        return MoreObjects.toStringHelper(this)
                .add("communityContentId", communityContentId)
                .add("reactions", reactions)
                .add("aggregateReactionUserCount", aggregateReactionUserCount)
                .add("reactionMessageParts", reactionMessageParts)
                .add("reactionMessagePartsAlternate", reactionMessagePartsAlternate)
                .add("topTaggedFeedUsers", topTaggedFeedUsers)
                .add("aggregateUserTagCount", aggregateUserTagCount)
                .add("isRequestingUserTagged", isRequestingUserTagged)
                .add("onPlayTrackingPixels", onPlayTrackingPixels)
                .add("onImpressionTrackingPixels", onImpressionTrackingPixels)
                .add("onShareTrackingPixels", onShareTrackingPixels)
                .add("onVideoFirstQuartileTrackingPixels", onVideoFirstQuartileTrackingPixels)
                .add("onVideoMidpointQuartileTrackingPixels", onVideoMidpointQuartileTrackingPixels)
                .add("onVideoThirdQuartileTrackingPixels", onVideoThirdQuartileTrackingPixels)
                .add("onVideoCompleteTrackingPixels", onVideoCompleteTrackingPixels)
                .toString();
    }
}
