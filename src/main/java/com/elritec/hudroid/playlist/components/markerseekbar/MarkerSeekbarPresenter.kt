package com.elritec.hudroid.playlist.components.markerseekbar

import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

import uw.f_2
import uw.m_2
import xw.a_2
import zw.b_2

/**
 * Binds a marker seek bar view to a video player controller. Everything subscribed on bind is held
 * in one collection and dropped together on unbind.
 */
class MarkerSeekbarPresenter(
    private val view: MarkerSeekbarViewContract,
    private val markerObservable: f_2<List<*>>,
    private val canSeeMarkersObservable: f_2<Boolean>,
    private val seekbarInteractionAction: b_2<Unit> =
        b_2 {

        }
) : Component {
    private val subscriptions: lx.b_2 = lx.b_2()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(getOnSeekBarChangedSubscription(controller))
        subscriptions.a(getVideoPositionSubscription(controller))
        subscriptions.a(getVideoInfoSubscription(controller))
        subscriptions.a(commentMarkerSubscription)
        subscriptions.a(commentPermissionsSubscription)
        subscriptions.a(seekbarInteractionSubscription)
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.unsubscribe()
    }

    private fun getOnSeekBarChangedSubscription(
        videoPlayerController: VideoPlayerController
    ): m_2 {
        // Seek-bar progress goes to seekTo unchanged, so the bar's max must use the same units as
        // the player's duration.
        return view.seekBarChangeUpdates.d0(a_2.b())
            .F0 { position -> videoPlayerController.seekTo(position) }
    }

    // This is a getter, not a stored value, so each bind builds a fresh subscription.
    private val commentMarkerSubscription: m_2
        get() = markerObservable
            .d0(a_2.b())
            .F0(view.updateMarkers())

    private val commentPermissionsSubscription: m_2
        get() = canSeeMarkersObservable.F0(
            view.shouldEnableMarkers()
        )

    private val seekbarInteractionSubscription: m_2
        get() = view.seekBarInteractionObs.F0(
            seekbarInteractionAction
        )

    private fun getVideoPositionSubscription(videoPlayerController: VideoPlayerController): m_2 {
        return videoPlayerController.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
            .d0(a_2.b())
            .F0 { position -> view.updateSeekBar(position) }
    }

    private fun getVideoInfoSubscription(videoPlayerController: VideoPlayerController):
        m_2 {
        return videoPlayerController.durationObs
            .d0(a_2.b())
            .F0 { duration -> view.updateDuration(duration) }
    }
}
