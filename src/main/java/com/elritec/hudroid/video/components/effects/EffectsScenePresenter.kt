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
import hj.c_2
import lx.b_2
import uw.m_2
import java.util.concurrent.atomic.AtomicInteger

class EffectsScenePresenter(private val view: EffectsSceneContract,
                            private val state: BasicPlayerState,
                            private val allTracks: List<Track>,
                            private val playableLookup: Map<Int, String>,
                            private val videoId: String,
                            private val scheduler: SchedulerProvider = DefaultSchedulerProvider()) : Component {

    private val effectRenderRelay = c_2.k1<Pair<Long, List<Effect>>>()
    private val playableChangedRelay = c_2.k1<Int>()

    private val subscriptions = b_2()
    private val renderSubscriptions = b_2()

    override fun onBind(controller: VideoPlayerController) {
        // With no tracks there is nothing to render, so nothing is subscribed.
        if(allTracks.isEmpty()){
            return
        }

        // Setup waits for the first positive duration, only once.
        subscriptions.a(controller.durationObs.I({ it > 0 }).M0(1).F0({
            subscriptions.a(videoSizeChangedSubscription(controller))
            subscriptions.a(getOnAngleChangedSubscription(controller))
            subscriptions.a(getOnUserResumesPlaybackSubscription())
            subscriptions.a(getEffectRenderSubscription(controller))
            subscriptions.a(onAngleUpdatedForwardRelay())
            // Emitted after the angle subscription exists, so the current angle's effects get
            // loaded.
            playableChangedRelay.call(controller.currentPlayablePosition)
        }))
    }

    private fun getEffectRenderSubscription(controller: VideoPlayerController): m_2 {
        return effectRenderRelay.D{
            it.second.forEach {
                Hudlog.logUsage(AppFunctions.EffectViewed, AppOperations.Video).attributes(mapOf(Pair("EffectId", it.id), Pair("VideoId", videoId))).log()
            }
        }.d0(scheduler.ui()).D{
            // Playback stops exactly on the marker's time so the shown effects match the frame.
            controller.pause()
            controller.seekTo(it.first)
        }.D {
            state.onPlaybackModeChangeAct().call(BasicPlayerMode.OVERLAY)
        }.F0({
            view.showEffects(it.second)
        })
    }

    private fun videoSizeChangedSubscription(controller: VideoPlayerController): m_2 {
        return controller.videoSizeChangedObs.z().d0(scheduler.ui()).F0 { view.updateSize(it.width, it.height, it.pixelWidthAspectRatio) }
    }

    private fun onAngleUpdatedForwardRelay(): m_2 {
        return state.onPlayableChangeObs().F0(playableChangedRelay)
    }

    private fun getOnAngleChangedSubscription(controller: VideoPlayerController): m_2 {
        return playableChangedRelay
                // Stop rendering the markers of the previous angle before subscribing for the new one
                .D{ renderSubscriptions.b() }
                .D{ view.clearEffects() }
                .Y{
                    // Effects sharing a start time are grouped and shown together.
                    allTracks.filter {track -> track.mediaStreamId == playableLookup[it] }
                        .map { it.effects }
                        .flatten()
                        .groupBy { it.startTimeMs.toLong() }
                }
                .F0 { effectsByTimestamp ->
                    val timeMarkers = effectsByTimestamp.keys.toList()
                    // Shared by the timeline and seek subscriptions, so a seek can move the next
                    // marker the timeline waits for.
                    var nextTimeMarkerIndex = AtomicInteger(getNextMarkerIndexFromPosition(controller.videoPosition, timeMarkers))
                    renderSubscriptions.a(monitorTimelineSubscription(controller, nextTimeMarkerIndex, effectsByTimestamp, timeMarkers))
                    renderSubscriptions.a(getOnSeekSubscription(nextTimeMarkerIndex, timeMarkers))
                }
    }

    internal fun monitorTimelineSubscription(controller: VideoPlayerController, nextTimeMarkerIndex: AtomicInteger, effectsByTimestamp: Map<Long, List<Effect>>, timeMarkers: List<Long>): m_2 {
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
            .z()
            .I { nextTimeMarkerIndex.get() != -1 }
            .I { isAtNextTimestamp(it, timeMarkers, nextTimeMarkerIndex) }
            .Y {
                // Both filters above keep this index within timeMarkers.
                val nextTimestamp = timeMarkers[nextTimeMarkerIndex.get()]
                Pair(nextTimestamp, effectsByTimestamp[nextTimestamp] ?: listOf())
            }
            .D { nextTimeMarkerIndex.getAndIncrement() }
            .F0(effectRenderRelay)
    }

    internal fun getOnSeekSubscription(nextTimeMarkerIndex: AtomicInteger, timeMarkers: List<Long>): m_2 {
        return state.onUserSeekObs().d0(scheduler.ui()).F0 {
            view.clearEffects()
            // A seek re-targets the next marker from the new position; effects already on screen
            // are cleared first.
            nextTimeMarkerIndex.getAndSet(getNextMarkerIndexFromPosition(it, timeMarkers))
        }
    }

    private fun getOnUserResumesPlaybackSubscription(): m_2 {
        return state.onUserResumesPlaybackObs()
                .Y {
                    BasicPlayerMode.NORMAL
                }
                .D(state.onPlaybackModeChangeAct())
                .F0{ view.clearEffects() }
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.b()
        renderSubscriptions.b()
    }

    companion object {
        private const val NEAR_EFFECT_MARGIN_MILLIS = 150L

        fun isAtNextTimestamp(currentTimeMs: Long, timeMarkers: List<Long>, nextTimeMarkerIndex: AtomicInteger): Boolean {
            val nextIndex = nextTimeMarkerIndex.get()
            // False for -1 or an index past the last marker, so rendering stops once every marker
            // has fired.
            return (nextIndex < timeMarkers.size
                && nextIndex >= 0
                && currentTimeMs >= timeMarkers[nextIndex])
        }

        // Markers up to 150ms behind the current position still count as the next marker
        fun getNextMarkerIndexFromPosition(currentTimeMs: Long, timeMarkers: List<Long>): Int {
            timeMarkers.forEachIndexed{ index, element ->
                if (element > currentTimeMs - NEAR_EFFECT_MARGIN_MILLIS) {
                    return index
                }
            }
            return -1
        }
    }
}
