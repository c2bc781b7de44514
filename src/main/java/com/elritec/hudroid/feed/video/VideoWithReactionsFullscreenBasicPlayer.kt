/*
 * Fullscreen player fragment that adds play and video-observation logging for a highlight reel.
 * newInstance packs the content and logging values into the fragment arguments, and onCreate reads
 * them back by the same keys to build a CommunityContentId and the logging components.
 */
package com.elritec.hudroid.feed.video

import android.os.Bundle
import com.elritec.base.models.community.logging.LogPlayProperties
import com.elritec.base.models.community.logging.LogStopProperties
import com.elritec.base.models.feed.enums.CommunityContentType
import com.elritec.hudroid.community.logging.services.CommunityContentLogger
import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.hudroid.video.ui.FullscreenBasicPlayer
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent

class VideoWithReactionsFullscreenBasicPlayer : FullscreenBasicPlayer() {
    companion object {
        /**
         * The values go into the arguments Bundle so the framework can restore them when it
         * re-creates the fragment. Each key must match the one read in onCreate.
         */
        fun newInstance(content: VideoPlayerContent,
                        containerPlayer: Int,
                        containerType: Int,
                        communityContentType: CommunityContentType,
                        highlightReelId: String,
                        highlightOwnerId: String): VideoWithReactionsFullscreenBasicPlayer {
            val fragment = VideoWithReactionsFullscreenBasicPlayer()
            val params = Bundle()
            params.putParcelable("videoPlayerContent", content)
            params.putInt("containerPlayer", containerPlayer)
            params.putInt("containerType", containerType)
            params.putSerializable("communityContentType", communityContentType)
            params.putString("highlightReelId", highlightReelId)
            params.putString("highlightOwnerId", highlightOwnerId)
            fragment.arguments = params
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments no logging properties are built. getInt returns 0 for a missing key,
        // but the communityContentType cast needs its key present, so the fragment should come
        // from newInstance.
        arguments?.run {
            val containerPlayer = getInt("containerPlayer")
            val containerType = getInt("containerType")
            val type = getSerializable("communityContentType") as CommunityContentType
            val reelId = getString("highlightReelId")
            val ownerId = getString("highlightOwnerId")

            // Inside apply, this is the LogPlayProperties instance, so playComponent receives
            // these play properties, and both components go into its components list.
            LogPlayProperties().apply {
                player = containerPlayer
                container = containerType

                val communityContentId = CommunityContentId(type, reelId, ownerId)
                val playComponent = CommunityContentLogger.playComponent(communityContentId, this)
                components.add(playComponent)

                // The observe component gets its own LogStopProperties carrying the same player
                // and container values.
                val observeVideoComponent = CommunityContentLogger.observeVideoComponent(communityContentId, properties = LogStopProperties().apply {
                    player = containerPlayer
                    container = containerType
                })

                components.add(observeVideoComponent)
            }
        }
    }
}
