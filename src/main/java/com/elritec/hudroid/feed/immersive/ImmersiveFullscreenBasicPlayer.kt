/*
 * A fullscreen player fragment that, when created, reads logging inputs from its arguments and
 * adds play, stop, video-state and optional quartile components to the inherited components list.
 * newInstance writes those inputs into the arguments Bundle, and onCreate reads them back by the
 * same string keys, so the two must stay in step. contentId and logBaseCommContentProperties are
 * required and onCreate throws without them. The quartile component is added only when pixel
 * tracking data arrives as a PixelTrackingData.
 */
package com.elritec.hudroid.feed.immersive

import android.os.Bundle
import android.os.Parcelable
import com.elritec.base.models.community.logging.LogBaseCommContentProperties
import com.elritec.base.models.community.logging.LogPlayProperties
import com.elritec.base.models.community.logging.LogQuartileProperties
import com.elritec.base.models.community.logging.LogStopProperties
import com.elritec.hudroid.community.logging.services.CommunityContentLogger
import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.hudroid.feed.models.internal.PixelTrackingData
import com.elritec.hudroid.video.VideoStateComponent
import com.elritec.hudroid.video.ui.FullscreenBasicPlayer
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent

internal class ImmersiveFullscreenBasicPlayer :
    FullscreenBasicPlayer() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass runs its own creation before any components are added here.
        super.onCreate(savedInstanceState)

        // If the fragment has no arguments, the whole block is skipped and none of these
        // components are added.
        arguments?.apply {
            // checkNotNull throws IllegalStateException when a key is missing, so this fragment
            // must be built through newInstance or given the same keys.
            val contentId = checkNotNull(getParcelable<CommunityContentId>("contentId"))
            val baseProperties = checkNotNull(getParcelable<LogBaseCommContentProperties>("logBaseCommContentProperties"))
            // Positional destructuring ignores the first component and takes the next three in the
            // declared order of LogBaseCommContentProperties, so reordering that class would
            // silently swap these values.
            val (_, container, containerSection, containerType) = baseProperties

            // Null when the key is absent; it falls back to an empty list when passed to
            // playComponent.
            val pixels = getStringArray("onPlayTrackingPixels")
            // The safe cast turns a missing value or a value of another type into null, which
            // drops the quartile component instead of throwing.
            val trackingData = getParcelable<Parcelable>("pixelTrackingData") as? PixelTrackingData

            // listOfNotNull removes the quartile entry when trackingData is null, so either three
            // or four components are added.
            components.addAll(
                listOfNotNull(
                    CommunityContentLogger.playComponent(
                        communityContentId = contentId,
                        properties = LogPlayProperties().apply {
                            // All three property objects get the same player value and the same
                            // container, containerType and containerSection.
                            player = 4
                            this.container = container
                            this.containerType = containerType
                            this.containerSection = containerSection
                        },
                        onPlayTrackingPixels = pixels?.toList() ?: listOf()
                    ),
                    CommunityContentLogger.observeVideoComponent(
                        communityContentId = contentId,
                        properties = LogStopProperties().apply {
                            player = 4
                            this.container = container
                            this.containerType = containerType
                            this.containerSection = containerSection
                        }
                    ),
                    VideoStateComponent(contentId),
                    trackingData?.let {
                        CommunityContentLogger.quartileComponent(
                            communityContentId = contentId,
                            pixelTrackingData = it,
                            properties = LogQuartileProperties().apply {
                                player = 4
                                this.container = container
                                this.containerType = containerType
                                this.containerSection = containerSection
                            }
                        )
                    }
                )
            )
        }
    }

    companion object {
        /**
         * Every key written here except videoPlayerContent is read back by name in onCreate.
         */
        fun newInstance(
            content: VideoPlayerContent,
            contentId: CommunityContentId,
            logBaseCommContentProperties: LogBaseCommContentProperties,
            onPlayTrackingPixels: Array<String>,
            pixelTrackingData: PixelTrackingData?
        ): ImmersiveFullscreenBasicPlayer = ImmersiveFullscreenBasicPlayer().apply {
            arguments = Bundle().apply {
                putParcelable("videoPlayerContent", content)
                putParcelable("contentId", contentId)
                putParcelable("logBaseCommContentProperties", logBaseCommContentProperties)
                putStringArray("onPlayTrackingPixels", onPlayTrackingPixels)
                // A null pixelTrackingData is stored as null and read back as null, which leaves
                // out the quartile component.
                putParcelable("pixelTrackingData", pixelTrackingData)
            }
        }
    }
}
