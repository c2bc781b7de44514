/*
 * Declares logging calls for community content events: play, stop, share, recommendation click,
 * impression, quartile and feed content view. All of them return HudlRequest<Void>. The first six
 * take a communityContentId plus a matching properties object, while the feed view call takes its
 * values as separate parameters.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.community.logging.LogImpressionProperties
import com.elritec.base.models.community.logging.LogPlayProperties
import com.elritec.base.models.community.logging.LogQuartileProperties
import com.elritec.base.models.community.logging.LogRecommendationClickProperties
import com.elritec.base.models.community.logging.LogShareProperties
import com.elritec.base.models.community.logging.LogStopProperties
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.video.logging.VideoOrigin
import com.elritec.base.models.videointerface.QuartileSegment
import com.elritec.network.interfaces.HudlRequest

interface CommunityLoggingApiClient : ApiClient {
    /**
     * Each content event is keyed by communityContentId, and its details travel in a properties
     * type specific to that event.
     */
    fun logCommunityContentPlay(communityContentId: String, properties: LogPlayProperties) : HudlRequest<Void>

    fun logCommunityContentStop(communityContentId: String, properties: LogStopProperties) : HudlRequest<Void>

    fun logCommunityContentShare(communityContentId: String, properties: LogShareProperties) : HudlRequest<Void>

    fun logCommunityContentRecommendationClick(communityContentId: String, properties: LogRecommendationClickProperties) : HudlRequest<Void>

    fun logCommunityContentImpression(communityContentId: String, properties: LogImpressionProperties) : HudlRequest<Void>

    /**
     * The quartile reached is passed as a separate QuartileSegment, apart from its properties
     * object.
     */
    fun logCommunityContentQuartile(communityContentId: String, properties: LogQuartileProperties, quartileSegment: QuartileSegment) : HudlRequest<Void>

    /**
     * The communityContentId and feedUserType here are nullable, unlike the id in the other calls.
     * positionInFeed, origin, isUserProfile and advertisingId are passed one by one instead of in
     * a properties object.
     */
    fun logFeedContentView(feedContentId: String, communityContentId: String?, positionInFeed: Int, origin: VideoOrigin, isUserProfile: Boolean, feedUserType: FeedUserType?, advertisingId: String) : HudlRequest<Void>
}
