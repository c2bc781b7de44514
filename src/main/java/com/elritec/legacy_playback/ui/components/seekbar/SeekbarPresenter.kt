package com.elritec.legacy_playback.ui.components.seekbar

import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import lx.b_2
import uw.m_2
import xw.a_2

/**
 * User seeks go to the controller, and the controller's duration and position go back to the
 * seekbar.
 */
class SeekbarPresenter(private val view: SeekbarViewContract) : Component {

    private val subscriptions = b_2()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(getOnSeekBarChangedSubscription(view, controller))
        subscriptions.a(getVideoInfoSubscription(view, controller))
        subscriptions.a(getVideoPositionSubscription(view, controller))
    }

    private fun getOnSeekBarChangedSubscription(view: SeekbarViewContract, controller: VideoPlayerController): m_2 {
        return view.getSeekbarPositionObs()
                .d0(a_2.b())
                .Y { position -> if (position < 0L) 0L else position }
                .F0 { time -> controller.seekTo(time) }
    }

    private fun getVideoInfoSubscription(view: SeekbarViewContract, controller: VideoPlayerController): m_2 {
        return controller.durationObs
                .d0(a_2.b())
                .z()
                .F0 { duration -> view.setSeekbarMax(duration) }
    }

    private fun getVideoPositionSubscription(view: SeekbarViewContract, controller: VideoPlayerController): m_2 {
        // Polled at the frame-sync refresh rate from Constants.
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
                .d0(a_2.b())
                .z()
                .F0 { time -> view.updateSeekBar(time) }
    }

    /**
     * Called from PlayerView.onPause before the controller is released.
     */
    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.unsubscribe()
    }

}
