/*
 * Adapts one immersive-feed video recommendation, with its metadata summary and owner, to the
 * inline video card interface. Author, video and ownership values come straight from the
 * recommendation DTO, while reactions, pixel trackers and sponsorship come from the summary.
 * Derived values are computed fresh on every call: total reactions, the best video URL, the
 * sharing URL and the follow logging properties. Only the constructor's fields and the lazily
 * injected logger are held.
 */
package com.elritec.hudroid.feed.immersive;

import com.elritec.base.di.Injections;
import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.CommunityVideoRecommendationDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.community.logging.services.CommunityContentLogger;
import com.elritec.hudroid.feed.cards.InlineVideoFeedCardViewModel;
import com.elritec.hudroid.feed.events.CommunityContentMetaSummary;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.db.Reactions;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.internal.PixelTrackingData;
import com.elritec.hudroid.util.SharingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;

public class ImmersiveFeedListItemViewModel implements InlineVideoFeedCardViewModel {

    /**
     * The logger is resolved through getValue only when follow logging properties are built, and
     * the raw Lazy forces a cast at that point.
     */
    private final Lazy mCommunityContentLogger = Injections.inject(CommunityContentLogger.class);

    public final CommunityVideoRecommendationDto recommendation;
    public final LogBaseCommContentProperties parentProps;
    public final CommunityContentMetaSummary summary;
    public final FeedUser feedUser;

    public ImmersiveFeedListItemViewModel(CommunityVideoRecommendationDto recommendation,
                                          CommunityContentMetaSummary summary,
                                          FeedUser feedUser,
                                          LogBaseCommContentProperties parentProps) {
        this.recommendation = recommendation;
        this.summary = summary;
        this.feedUser = feedUser;
        this.parentProps = parentProps;
    }

    public String buildLongUrl(String shortId) {
        return SharingUtils.INSTANCE.buildLongUrl(shortId);
    }

    public String buildShortenedUrl(String shortId) {
        return SharingUtils.INSTANCE.buildShortenedUrl(shortId);
    }

    @Override
    public String getAuthorName() {
        return recommendation.ownerDetails.name;
    }

    @Override
    public CommunityContentId getCommunityContentId() {
        // Wraps the DTO's content ID in a new database-model ID on each call, so callers never
        // share an instance.
        return new CommunityContentId(recommendation.communityContentId);
    }

    @Override
    public Date getDateCreated() {
        return recommendation.dateCreated;
    }

    @Override
    public FeedUser getFeedUser() {
        return feedUser;
    }

    @Override
    public FeedUserIdDto getFeedUserId() {
        return recommendation.ownerId;
    }

    @Override
    public LogBaseCommContentProperties getFollowLoggingProps() {
        // Keeps the parent's container, section and type but sets the first argument to 4 and adds
        // the logger's advertising ID, so parentProps must be non-null.
        return new LogBaseCommContentProperties(
                4,
                parentProps.getContainer(),
                parentProps.getContainerSection(),
                parentProps.getContainerType(),
                ((CommunityContentLogger) mCommunityContentLogger.getValue()).getAdvertisingId()
        );
    }

    @Override
    public FollowOrigin getFollowOrigin() {
        // Every follow from this card is attributed to the immersive origin, whatever container
        // the parent props describe.
        return FollowOrigin.Immersive;
    }

    @Override
    public long getNumReactions() {
        // Adds up the counts of every reaction type, so a map such as like 3 and love 2 gives 5. A
        // null reactions object or a null count map gives 0.
        long total = 0;
        Reactions reactions = getReactions();
        if (reactions != null && reactions.reactionsCount != null) {
            for (Long longVal : reactions.reactionsCount.values()) {
                total += longVal;
            }
        }
        return total;
    }

    @Override
    public List<String> getOnReactionPixelTrackers() {
        // Delegates to the summary's pixel tracking data, so the summary must carry one for this
        // to return a list.
        return getPixelTrackingData().getOnReactionTrackingPixels();
    }

    @Override
    public PixelTrackingData getPixelTrackingData() {
        return summary.pixelTrackingData;
    }

    @Override
    public String getProfilePictureUrl() {
        return recommendation.ownerDetails.profilePictureUrl;
    }

    @Override
    public Reactions getReactions() {
        return summary.reactions;
    }

    @Override
    public String getSharingUrl() {
        // Prefers the shortened ID and otherwise builds a long URL from the content ID's related
        // ID. It returns null when neither is non-empty, including when the content ID itself is
        // null.
        if (StringUtils.isNotEmpty(recommendation.shortenedUrlId)) {
            return buildShortenedUrl(recommendation.shortenedUrlId);
        } else if (recommendation.communityContentId != null && StringUtils.isNotEmpty(recommendation.communityContentId.relatedId)) {
            return buildLongUrl(recommendation.communityContentId.relatedId);
        }
        return null;
    }

    @Override
    public String getThumbnailUrl() {
        return recommendation.thumbnailUrl;
    }

    @Override
    public String getVideoTitle() {
        return recommendation.title;
    }

    @Override
    public String getVideoUrl() {
        // Sorts quality keys in descending order so the highest quality with a non-empty URL wins.
        // With 1080 mapped to an empty string and 720 to a URL, the 720 URL is returned. It
        // returns null when no source qualifies.
        List<Integer> qualityList = new ArrayList<>(recommendation.videoSources.keySet());
        Collections.sort(qualityList, Collections.reverseOrder());
        for (Integer quality : qualityList) {
            String url = recommendation.videoSources.get(quality);
            if (StringUtils.isNotEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    @Override
    public long getVideoViews() {
        return recommendation.views;
    }

    @Override
    public boolean isSponsored() {
        return summary.isSponsored;
    }
}
