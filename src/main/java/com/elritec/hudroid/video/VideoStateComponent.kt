package com.elritec.hudroid.video

import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.legacy_playback.ui.deprecated.external.Component
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo
import hj.a_2
import lx.b_2
import zf.t0_2

/**
 * A Component that handles caching of and
 * resuming the last known position of a video.
 *
 * The [CommunityContentId] is to be used as the cache key, along with a timeout
 */
class VideoStateComponent(
        val contentId: CommunityContentId?
) : Component {
    private val subscriptions = b_2()

    private val lastKnownPositionRelay = a_2.k1<Long>()
    private val durationRelay = a_2.k1<Long>()

    val VIDEO_POSITION_INTERVAL_MILLIS: Long = 1000
    val VIDEO_WATCHED_THRESHOLD_MILLIS: Long = 2000


    override fun onBind(actionController: VideoPlayerActionController?) {
        contentId?.let {
            // now that we're ready to play, seek to the appropriate position for this thing
            val lastKnownPosition = VideoStateCache.getLastKnownPosition(it)
            // This is the relay itself, which is filled once the duration arrives, not a duration
            // value.
            val duration = durationRelay

            // A cached position also means the contentId is not null; a null contentId subscribes
            // nothing, so onUnbind then saves nothing.
            if (lastKnownPosition != VideoStateCache.NO_POSITION) {
                subscriptions.a(startVideoAtLastKnownPositionSubscription(actionController!!, lastKnownPosition))
            }

            // The non-null assertion throws if a non-null contentId is bound with a null
            // controller.
            subscriptions.a(saveVideoDurationSubscription(actionController!!, duration))
            subscriptions.a(maintainLastKnownPositionSubscription(actionController, lastKnownPositionRelay))
        }
    }

    override fun onUnbind(actionController: VideoPlayerActionController?) {
        // stop the subscriptions so that our state is now stable.
        subscriptions.b()
        // only save things here that are complete and hopefully consistent
        if (lastKnownPositionRelay.o1() && durationRelay.o1()) {
            val lastKnownPosition = lastKnownPositionRelay.n1()
            val videoDuration = durationRelay.n1()
            // A position at or past the duration, or in the last 2000 ms, clears the entry so the
            // video starts over next time. With a 30000 ms duration, 10000 is saved and 29000 is
            // cleared.
            val includeDuration = videoDuration > lastKnownPosition && !isWithinFinalSeconds(lastKnownPosition, videoDuration)
            if (includeDuration) {
                VideoStateCache.setLastKnownPosition(contentId, lastKnownPositionRelay.n1())
            } else {
                VideoStateCache.clearLastKnownPosition(contentId)
            }
        }
    }

    private fun isWithinFinalSeconds(lastKnownPosition: Long, videoDuration: Long): Boolean {
        // The window is 28000 to 30000 for a 30000 ms video. Videos shorter than 2000 ms get a
        // negative lower bound.
        return t0_2.b(videoDuration - VIDEO_WATCHED_THRESHOLD_MILLIS, videoDuration).d(lastKnownPosition)
    }

    private fun maintainLastKnownPositionSubscription(actionController: VideoPlayerActionController, positionAct: zw.b_2<Long>) =
            actionController.getVideoPositionObs(VIDEO_POSITION_INTERVAL_MILLIS).F0(positionAct)

    private fun saveVideoDurationSubscription(actionController: VideoPlayerActionController, durationAct: zw.b_2<Long>) =
            actionController.getVideoInfoObs()
                    .I(VideoPlayerStateUtil.videoLoaded())
                    .J()
                    .Y { (it as VideoInfo).videoDuration }
                    .F0(durationAct)

    private fun startVideoAtLastKnownPositionSubscription(actionController: VideoPlayerActionController, startingPosition: Long) =
            actionController.getVideoInfoObs()
                    .I(VideoPlayerStateUtil.videoLoaded())
                    .J()
                    .Y { startingPosition }
                    .F0(actionController.seekTo())

}
