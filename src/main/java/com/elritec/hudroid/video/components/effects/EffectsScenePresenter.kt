/*
 * Shows a video's effects when playback reaches their start times. Once a positive duration
 * arrives, onBind subscribes to size, playable, resume and render streams. Each playable change
 * regroups the matching tracks' effects by start time and starts a position monitor and a seek
 * handler that share one AtomicInteger index into the marker list. When the position reaches the
 * indexed marker, the pair goes to effectRenderRelay, which logs each effect, pauses, seeks to the
 * marker, switches to OVERLAY mode and shows the effects. Resuming playback switches back to
 * NORMAL and clears them.
 */
package com.elritec.hudroid.video.components.effects

import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.core.data.v3.effects.Effect
import com.elritec.hudroid.core.data.v3.effects.Track
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerMode
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerState
import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import com.elritec.logging.Hudlog
import com.jakewharton.rxrelay.PublishRelay
import rx.subscriptions.CompositeSubscription
import rx.Subscription
import java.util.concurrent.atomic.AtomicInteger

class EffectsScenePresenter(private val view: EffectsSceneContract,
                            private val state: BasicPlayerState,
                            private val allTracks: List<Track>,
                            private val playableLookup: Map<Int, String>,
                            private val videoId: String,
                            private val scheduler: SchedulerProvider = DefaultSchedulerProvider()) : Component {

    private val effectRenderRelay = PublishRelay.create<Pair<Long, List<Effect>>>()
    private val playableChangedRelay = PublishRelay.create<Int>()

    private val subscriptions = CompositeSubscription()
    private val renderSubscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        // With no tracks nothing is subscribed, so onUnbind only clears empty composites.
        if(allTracks.isEmpty()){
            return
        }

        // filter plus take(1) runs setup once, on the first positive duration only.
        subscriptions.add(controller.durationObs.filter({ it > 0 }).take(1).subscribe({
            subscriptions.add(videoSizeChangedSubscription(controller))
            subscriptions.add(getOnAngleChangedSubscription(controller))
            subscriptions.add(getOnUserResumesPlaybackSubscription())
            subscriptions.add(getEffectRenderSubscription(controller))
            subscriptions.add(onAngleUpdatedForwardRelay())
            // Runs after the playable subscription is added, because a PublishRelay does not
            // replay to later subscribers; this seeds the markers for the current playable.
            playableChangedRelay.call(controller.currentPlayablePosition)
        }))
    }

    private fun getEffectRenderSubscription(controller: VideoPlayerController): Subscription {
        // Logging runs on the emitting thread, before the switch to the ui scheduler.
        return effectRenderRelay.doOnNext{
            it.second.forEach {
                Hudlog.logUsage(AppFunctions.EffectViewed, AppOperations.Video).attributes(mapOf(Pair("EffectId", it.id), Pair("VideoId", videoId))).log()
            }
        }.observeOn(scheduler.ui()).doOnNext{
            // The monitor fires once the position is at or past the marker, so seeking to it
            // places the frame at the effect start.
            controller.pause()
            controller.seekTo(it.first)
        }.doOnNext {
            state.onPlaybackModeChangeAct().call(BasicPlayerMode.OVERLAY)
        }.subscribe({
            view.showEffects(it.second)
        })
    }

    private fun videoSizeChangedSubscription(controller: VideoPlayerController): Subscription {
        return controller.videoSizeChangedObs.distinctUntilChanged().observeOn(scheduler.ui()).subscribe { view.updateSize(it.width, it.height, it.pixelWidthAspectRatio) }
    }

    private fun onAngleUpdatedForwardRelay(): Subscription {
        return state.onPlayableChangeObs().subscribe(playableChangedRelay)
    }

    private fun getOnAngleChangedSubscription(controller: VideoPlayerController): Subscription {
        return playableChangedRelay
                // Stop rendering the markers of the previous angle before subscribing for the new one
                .doOnNext{ renderSubscriptions.clear() }
                .doOnNext{ view.clearEffects() }
                .map{
                    // Example: effects starting at 1000, 1000 and 4000 give keys 1000 and 4000,
                    // the first key holding two effects.
                    allTracks.filter {track -> track.mediaStreamId == playableLookup[it] }
                        .map { it.effects }
                        .flatten()
                        .groupBy { it.startTimeMs.toLong() }
                }
                .subscribe { effectsByTimestamp ->
                    val timeMarkers = effectsByTimestamp.keys.toList()
                    // The index starts at the first marker no more than 150 ms behind the current
                    // position, or -1 if there is none.
                    var nextTimeMarkerIndex = AtomicInteger(getNextMarkerIndexFromPosition(controller.videoPosition, timeMarkers))
                    renderSubscriptions.add(monitorTimelineSubscription(controller, nextTimeMarkerIndex, effectsByTimestamp, timeMarkers))
                    renderSubscriptions.add(getOnSeekSubscription(nextTimeMarkerIndex, timeMarkers))
                }
    }

    /**
     * Example: with markers [1000, 4000] and index 0, position 1016 emits (1000, its effects) and
     * the index becomes 1. Each marker then fires once, unless a seek moves the index back.
     */
    internal fun monitorTimelineSubscription(controller: VideoPlayerController, nextTimeMarkerIndex: AtomicInteger, effectsByTimestamp: Map<Long, List<Effect>>, timeMarkers: List<Long>): Subscription {
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
            .distinctUntilChanged()
            .filter { nextTimeMarkerIndex.get() != -1 }
            .filter { isAtNextTimestamp(it, timeMarkers, nextTimeMarkerIndex) }
            .map {
                val nextTimestamp = timeMarkers[nextTimeMarkerIndex.get()]
                Pair(nextTimestamp, effectsByTimestamp[nextTimestamp] ?: listOf())
            }
            .doOnNext { nextTimeMarkerIndex.getAndIncrement() }
            .subscribe(effectRenderRelay)
    }

    /**
     * The index is recomputed from the seek target, so earlier markers are skipped and later ones
     * can fire again.
     */
    internal fun getOnSeekSubscription(nextTimeMarkerIndex: AtomicInteger, timeMarkers: List<Long>): Subscription {
        return state.onUserSeekObs().observeOn(scheduler.ui()).subscribe {
            view.clearEffects()
            nextTimeMarkerIndex.getAndSet(getNextMarkerIndexFromPosition(it as Long, timeMarkers))
        }
    }

    private fun getOnUserResumesPlaybackSubscription(): Subscription {
        // Each resume sends NORMAL to the mode action before clearing the shown effects.
        return state.onUserResumesPlaybackObs()
                .map {
                    BasicPlayerMode.NORMAL
                }
                .doOnNext(state.onPlaybackModeChangeAct())
                .subscribe{ view.clearEffects() }
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // Both composites are cleared; the per-playable render subscriptions live outside
        // subscriptions.
        subscriptions.clear()
        renderSubscriptions.clear()
    }

    companion object {
        private const val NEAR_EFFECT_MARGIN_MILLIS = 150L

        /**
         * Returns false for -1 or a past-end index, so a finished or empty marker list never
         * emits.
         */
        fun isAtNextTimestamp(currentTimeMs: Long, timeMarkers: List<Long>, nextTimeMarkerIndex: AtomicInteger): Boolean {
            val nextIndex = nextTimeMarkerIndex.get()
            return (nextIndex < timeMarkers.size
                && nextIndex >= 0
                && currentTimeMs >= timeMarkers[nextIndex])
        }

        // Markers up to 150ms behind the current position still count as the next marker
        fun getNextMarkerIndexFromPosition(currentTimeMs: Long, timeMarkers: List<Long>): Int {
            // Example: with markers [1000, 4000], position 1100 returns 0 because 1000 > 950;
            // position 1200 returns 1; position 4200 returns -1. The scan goes in list order and
            // returns the first match.
            timeMarkers.forEachIndexed{ index, element ->
                if (element > currentTimeMs - NEAR_EFFECT_MARGIN_MILLIS) {
                    return index
                }
            }
            return -1
        }
    }
}
