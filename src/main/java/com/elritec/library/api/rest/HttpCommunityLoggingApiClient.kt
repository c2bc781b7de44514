/*
 * Builds playback and feed logging requests for community content without executing them. Every
 * method starts from a POST obtained from the injected ApiUtils and sets a body. The per-content
 * calls put the content id in the path and mark the request as API level V3, while the feed-view
 * call sends a map and sets no API level. The quartile call picks one of four endpoints from the
 * segment reached.
 */
package com.elritec.library.api.rest

import com.elritec.base.clients.api.rest.CommunityLoggingApiClient
import com.elritec.base.clients.api.utils.ApiUtils
import com.elritec.base.di.Injections
import com.elritec.base.models.community.logging.LogImpressionProperties
import com.elritec.base.models.community.logging.LogPlayProperties
import com.elritec.base.models.community.logging.LogQuartileProperties
import com.elritec.base.models.community.logging.LogRecommendationClickProperties
import com.elritec.base.models.community.logging.LogShareProperties
import com.elritec.base.models.community.logging.LogStopProperties
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.video.logging.VideoOrigin
import com.elritec.base.models.videointerface.QuartileSegment
import com.elritec.network.interfaces.HudlApiLevelType
import com.elritec.network.interfaces.HudlRequest

@Suppress("BlockingMethodInNonBlockingContext")
class HttpCommunityLoggingApiClient : CommunityLoggingApiClient {
  /**
   * Resolved through a property delegate from Injections instead of the constructor, so the client
   * takes no constructor parameters.
   */
  private val apiUtils: ApiUtils by Injections.inject()

  override fun logCommunityContentImpression(communityContentId: String, properties: LogImpressionProperties): HudlRequest<Void> {
    // The id is interpolated into the path without encoding, and the properties object becomes the
    // body.
    return apiUtils.makeVoidPostRequest("/community-content-log/impression/$communityContentId")
      .setPostBody(properties)
      .setApiLevel(HudlApiLevelType.V3)
  }

  override fun logCommunityContentPlay(communityContentId: String, properties: LogPlayProperties): HudlRequest<Void> {
    return apiUtils.makeVoidPostRequest("/community-content-log/play/$communityContentId")
      .setPostBody(properties)
      .setApiLevel(HudlApiLevelType.V3)
  }

  override fun logCommunityContentQuartile(communityContentId: String, properties: LogQuartileProperties, quartileSegment: QuartileSegment): HudlRequest<Void> {
    // The when is exhaustive over QuartileSegment, so a new segment value must get an endpoint
    // here before this compiles; FIRST maps to view-first-quartile and FOURTH to view-complete
    // rather than a fourth-quartile path.
    val endpointUrl =
      when (quartileSegment) {
        QuartileSegment.FIRST -> "/community-content-log/view-first-quartile/$communityContentId"
        QuartileSegment.SECOND -> "/community-content-log/view-midpoint-quartile/$communityContentId"
        QuartileSegment.THIRD -> "/community-content-log/view-third-quartile/$communityContentId"
        QuartileSegment.FOURTH -> "/community-content-log/view-complete/$communityContentId"
      }
    return apiUtils.makeVoidPostRequest(endpointUrl)
      .setPostBody(properties)
      .setApiLevel(HudlApiLevelType.V3)
  }

  override fun logCommunityContentStop(communityContentId: String, properties: LogStopProperties): HudlRequest<Void> {
    return apiUtils.makeVoidPostRequest("/community-content-log/stop/$communityContentId")
      .setPostBody(properties)
      .setApiLevel(HudlApiLevelType.V3)
  }

  override fun logCommunityContentShare(communityContentId: String, properties: LogShareProperties): HudlRequest<Void> {
    return apiUtils.makeVoidPostRequest("/community-content-log/share/$communityContentId")
      .setPostBody(properties)
      .setApiLevel(HudlApiLevelType.V3)
  }

  override fun logCommunityContentRecommendationClick(communityContentId: String, properties: LogRecommendationClickProperties): HudlRequest<Void> {
    return apiUtils.makeVoidPostRequest("/community-content-log/recommendation-clicked/$communityContentId")
      .setPostBody(properties)
      .setApiLevel(HudlApiLevelType.V3)
  }

  override fun logFeedContentView(
    feedContentId: String,
    communityContentId: String?,
    positionInFeed: Int,
    origin: VideoOrigin,
    isUserProfile: Boolean,
    feedUserType: FeedUserType?,
    advertisingId: String): HudlRequest<Void>
  {
    // A null communityContentId becomes "", Player is always "1", and isUserProfile switches
    // Container between "2" and "1" and ContainerSection between "Timeline" and "Feed".
    // ContainerType is converted from feedUserType only when isUserProfile is true and the type is
    // non-null; for example a feed view with isUserProfile false yields Container "1",
    // ContainerSection "Feed" and ContainerType "".
    return apiUtils.makeVoidPostRequest("/feedconsumer/log/feed-content/view")
      .setPostBody(
        mapOf(
          "contentId" to feedContentId,
          "communityContentId" to (communityContentId ?: ""),
          "position" to positionInFeed.toString(),
          "origin" to origin.name,
          "Player" to "1",
          "Container" to if (isUserProfile) "2" else "1",
          "ContainerSection" to if (isUserProfile) "Timeline" else "Feed",
          "ContainerType" to if (isUserProfile && feedUserType != null) FeedUserType.toContainerTypeType(feedUserType) else "",
          "AdTrackingId" to advertisingId
        )
      )
  }
}
