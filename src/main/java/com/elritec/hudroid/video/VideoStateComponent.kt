/*
 * Resumes a video where it was last left and records where it stops. When the content id is set,
 * binding subscribes to the player's position ticks and to its first loaded video info, holding
 * the latest values in two relays. It also seeks to a cached position if one is still valid.
 * Unbinding drops the subscriptions and writes the held position to VideoStateCache, or clears the
 * entry when playback reached the end.
 */
package com.elritec.hudroid.video

import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.legacy_playback.ui.deprecated.external.Component
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerStateUtil
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController
import com.elritec.legacy_playback.ui.deprecated.internal.model.VideoInfo
import com.jakewharton.rxrelay.BehaviorRelay
import rx.subscriptions.CompositeSubscription
import com.google.common.collect.Range

/**
 * A Component that handles caching of and
 * resuming the last known position of a video.
 *
 * The [CommunityContentId] is to be used as the cache key, along with a timeout
 */
class VideoStateComponent(
        val contentId: CommunityContentId?
) : Component {
    /**
     * Owns every subscription made in onBind. clear() in onUnbind unsubscribes them and leaves the
     * composite reusable for a later bind.
     */
    private val subscriptions = CompositeSubscription()

    private val lastKnownPositionRelay = BehaviorRelay.create<Long>()
    private val durationRelay = BehaviorRelay.create<Long>()

    val VIDEO_POSITION_INTERVAL_MILLIS: Long = 1000
    val VIDEO_WATCHED_THRESHOLD_MILLIS: Long = 2000


    /**
     * A null content id makes binding a no-op, so the relays never fill and onUnbind stores
     * nothing. Otherwise actionController must be non-null.
     */
    override fun onBind(actionController: VideoPlayerActionController?) {
        contentId?.let {
            // now that we're ready to play, seek to the appropriate position for this thing
            val lastKnownPosition = VideoStateCache.getLastKnownPosition(it)
            val duration = durationRelay

            if (lastKnownPosition != VideoStateCache.NO_POSITION) {
                subscriptions.add(startVideoAtLastKnownPositionSubscription(actionController!!, lastKnownPosition))
            }

            subscriptions.add(saveVideoDurationSubscription(actionController!!, duration))
            subscriptions.add(maintainLastKnownPositionSubscription(actionController, lastKnownPositionRelay))
        }
    }

    override fun onUnbind(actionController: VideoPlayerActionController?) {
        // stop the subscriptions so that our state is now stable.
        subscriptions.clear()
        // only save things here that are complete and hopefully consistent
        if (lastKnownPositionRelay.hasValue() && durationRelay.hasValue()) {
            val lastKnownPosition = lastKnownPositionRelay.value
            val videoDuration = durationRelay.value
            // For a 60000 ms video, position 30000 is saved. Position 58500 falls in the closed
            // range 58000..60000 and is cleared, and 60000 fails the first check and is cleared.
            val includeDuration = videoDuration > lastKnownPosition && !isWithinFinalSeconds(lastKnownPosition, videoDuration)
            if (includeDuration) {
                VideoStateCache.setLastKnownPosition(contentId, lastKnownPositionRelay.value)
            } else {
                VideoStateCache.clearLastKnownPosition(contentId)
            }
        }
    }

    private fun isWithinFinalSeconds(lastKnownPosition: Long, videoDuration: Long): Boolean {
        return Range.closed(videoDuration - VIDEO_WATCHED_THRESHOLD_MILLIS, videoDuration).contains(lastKnownPosition)
    }

    /**
     * Feeds each position the player emits at VIDEO_POSITION_INTERVAL_MILLIS into the relay, which
     * keeps only the latest value.
     */
    private fun maintainLastKnownPositionSubscription(actionController: VideoPlayerActionController, positionAct: rx.functions.Action1<Long>) =
            actionController.getVideoPositionObs(VIDEO_POSITION_INTERVAL_MILLIS).subscribe(positionAct)

    /**
     * Takes the duration from the first video info that passes videoLoaded, then completes.
     */
    private fun saveVideoDurationSubscription(actionController: VideoPlayerActionController, durationAct: rx.functions.Action1<Long>) =
            actionController.getVideoInfoObs()
                    .filter(VideoPlayerStateUtil.videoLoaded())
                    .first()
                    .map { (it as VideoInfo).videoDuration }
                    .subscribe(durationAct)

    /**
     * Waits for the first loaded video info, then hands the cached starting position once to the
     * controller's seekTo action.
     */
    private fun startVideoAtLastKnownPositionSubscription(actionController: VideoPlayerActionController, startingPosition: Long) =
            actionController.getVideoInfoObs()
                    .filter(VideoPlayerStateUtil.videoLoaded())
                    .first()
                    .map { startingPosition }
                    .subscribe(actionController.seekTo())

}
