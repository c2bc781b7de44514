/*
 * Shows a feed or user-timeline video fullscreen on top of FullscreenBasicPlayer and attaches the
 * logging and tracking components for it. newInstance packs every input into the arguments Bundle.
 * onCreate reads them back, sets timelineType and feedUserId, and registers components with the
 * player. The property builders and the play callback all read timelineType, so they work only
 * after onCreate has set it. If arguments are null, no components are added and timelineType stays
 * unset.
 */
package com.elritec.hudroid.feed.ui

import android.os.Bundle
import com.elritec.base.clients.api.rest.FeedApiClient
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.community.CommunityContentInfo
import com.elritec.base.models.community.logging.LogBaseCommContentProperties
import com.elritec.base.models.community.logging.LogQuartileProperties
import com.elritec.base.models.community.logging.LogStopProperties
import com.elritec.base.models.community.logging.getTypeFromTimelineType
import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.feed.enums.TimelineType
import com.elritec.base.models.video.logging.VideoOrigin
import com.elritec.hudroid.community.logging.services.CommunityContentLogger
import com.elritec.hudroid.core.logging.trackPixels
import com.elritec.hudroid.core.videointerfaceext.SubscriptionBlockComponent
import com.elritec.hudroid.core.videointerfaceext.VideoPlaybackTrackerSubscription
import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.hudroid.feed.models.internal.PixelTrackingData
import com.elritec.hudroid.video.VideoStateComponent
import com.elritec.hudroid.video.ui.FullscreenBasicPlayer
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import kotlin.Unit
import rx.functions.Action1

class FeedFullscreenBasicPlayer : FullscreenBasicPlayer() {

    lateinit var timelineType: TimelineType
    var feedUserId: FeedUserIdDto? = null

    /**
     * containerType is filled only for a User timeline whose feedUserId has a type; for example, a
     * User timeline with a null feedUserId falls back to an empty string.
     */
    private fun getBaseCommunityLoggingProps(): LogBaseCommContentProperties {
        val isTimeline = timelineType == TimelineType.User

        val containerType = if (isTimeline) {
            feedUserId?.type?.let { FeedUserType.toContainerTypeType(it) } ?: ""
        } else {
            ""
        }

        return LogBaseCommContentProperties(
          1,
          getTypeFromTimelineType(timelineType),
          if (isTimeline) "Timeline" else "Feed",
          containerType,
          CommunityContentLogger.advertisingId
        )
    }

    private fun getQuartileCommunityLoggingProps(): LogQuartileProperties {
        // Destructuring is positional, so player gets 1, container gets the timeline-derived type,
        // and containerSection gets "Timeline" or "Feed"; reordering the
        // LogBaseCommContentProperties constructor would silently swap these fields.
        val (player, container, containerSection, containerType, adTrackingId) = getBaseCommunityLoggingProps()
        return LogQuartileProperties().apply {
            this.player = player
            this.container = container
            this.containerSection = containerSection
            this.containerType = containerType
            this.adTrackingId = adTrackingId
            // Fullscreen playback is started by the user, so the autoplay, inline and muted flags
            // are always false.
            isAutoPlay = false
            isInlinePlay = false
            isMuted = false
        }
    }

    /**
     * Builds the same field mapping and fixed flags as the quartile builder, for the stop event.
     */
    private fun getStopCommunityLoggingProps(): LogStopProperties {
        val (player, container, containerSection, containerType, adTrackingId) = getBaseCommunityLoggingProps()
        return LogStopProperties().apply {
            this.player = player
            this.container = container
            this.containerSection = containerSection
            this.containerType = containerType
            this.adTrackingId = adTrackingId
            isAutoPlay = false
            isInlinePlay = false
            isMuted = false
        }
    }

    /**
     * Builds a callback rather than logging at once, so timelineType and feedUserId are read when
     * the callback runs. A null communityContentId skips the canLogPlay check and always logs.
     */
    private fun logVideoPlayAct(feedContent: FeedContent, position: Int) = Action1<Unit> {
        val communityContentId = feedContent.communityContentId

        if (communityContentId == null || CommunityContentLogger.canLogPlay(communityContentId)) {
            val videoOrigin = if (timelineType == TimelineType.User) {
                VideoOrigin.UserTimeline
            } else {
                VideoOrigin.Feed
            }

            // The client is resolved each time the callback runs, not when the fragment is
            // created.
            val feedApiClient = Injections.get(FeedApiClient::class.java)
            // The feed user type is the feedUserId's type, which may itself be null, and Unknown
            // only when feedUserId is null. enqueue is given no callbacks, so the result of the
            // request is not handled here.
            feedApiClient.logFeedVideoPlay(
                    feedContent.feedContentId,
                    position,
                    videoOrigin,
                    timelineType == TimelineType.User,
                    false,
                    false,
                    false,
                    if (feedUserId != null) feedUserId?.type else FeedUserType.Unknown,
                    CommunityContentLogger.advertisingId
            ).enqueue(null, null)

            // Tracking pixels fire only when the play is logged.
            trackPixels(feedContent.onPlayTrackingPixels)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments

        bundle?.let {
            // newInstance accepts a null contentId, but this checkNotNull then throws
            // IllegalStateException during onCreate.
            val contentId = checkNotNull(bundle.getParcelable<CommunityContentId>("contentId")) { "CommunityContentId cannot be null"}
            val feedContent = checkNotNull(bundle.getParcelable<FeedContent>("feedContent")) { "FeedContent cannot be null"}
            // Yields 0 if the key is absent.
            val position = bundle.getInt("position")
            // A non-null cast, so a missing timelineType throws here.
            timelineType = bundle.getSerializable("timelineType") as TimelineType
            // A nullable cast, so a missing feedUserId leaves the field null.
            feedUserId = bundle.getSerializable("feedUserId") as FeedUserIdDto?

            // Added to the player's components, which it binds to the video it plays.
            // The logVideoPlayAct block is not run here. It is handed over along with the
            // configured playLogThresholdMs.
            components.add(
                    SubscriptionBlockComponent(
                            VideoPlaybackTrackerSubscription.trackAndCallOnBackground(
                                    logVideoPlayAct(feedContent, position),
                                    Injections.get(CommunityContentInfo::class.java).playLogThresholdMs
                            )
                    )
            )
            // The stop properties are computed once, here in onCreate, not when the stop event
            // occurs.
            components.add(CommunityContentLogger.observeVideoComponent(contentId, getStopCommunityLoggingProps()))
            components.add(VideoStateComponent(contentId))

            val pixelData = PixelTrackingData.from(feedContent)

            // The quartile component is added only when the pixel data has quartile entries.
            if (pixelData.hasQuartileData()) {
                components.add(
                        CommunityContentLogger.quartileComponent(
                                contentId,
                                pixelData,
                                getQuartileCommunityLoggingProps()
                        )
                )
            }
        }
    }

    companion object {
        /**
         * The Bundle keys must match the ones onCreate reads. Arguments survive fragment
         * recreation, unlike fields set directly on the instance.
         */
        fun newInstance(
                videoPlayerContent: VideoPlayerContent,
                contentId: CommunityContentId?,
                feedContent: FeedContent,
                position: Int,
                timelineType: TimelineType,
                feedUserId: FeedUserIdDto?
        ): FeedFullscreenBasicPlayer {
            val fullscreenPlayer = FeedFullscreenBasicPlayer()

            val args = Bundle()
            args.putParcelable("videoPlayerContent", videoPlayerContent)
            args.putParcelable("contentId", contentId)
            args.putParcelable("feedContent", feedContent)
            args.putInt("position", position)
            args.putSerializable("timelineType", timelineType)
            args.putSerializable("feedUserId", feedUserId)
            fullscreenPlayer.arguments = args

            return fullscreenPlayer
        }
    }
}
