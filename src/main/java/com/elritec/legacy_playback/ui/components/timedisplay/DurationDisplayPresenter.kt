package com.elritec.legacy_playback.ui.components.timedisplay

import com.elritec.legacy_playback.ui.Util
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import lx.b_2
import uw.m_2
import xw.a_2

/**
 * Presenter for changing a time display to display the video duration.
 */
class DurationDisplayPresenter(private val view: TimeDisplayViewContract) : Component {
    /**
     * Holds the subscription made in onBind so that onUnbind can release it.
     */
    private val subscriptions = b_2()

    /**
     * Formats each duration value with Util.convertMillisToTime and writes it to the view,
     * consulting viewIsShown along the way.
     */
    private fun getVideoInfoSubscription(view: TimeDisplayViewContract, controller: VideoPlayerController): m_2 {
        return controller.durationObs
                .d0(a_2.b())
                .z()
                .I { v: Long -> view.viewIsShown() }
                .Y { millis ->
                    Util.convertMillisToTime(millis)
                }
                .F0 { timeText ->
                    view.setTimeText(timeText)
                }
    }

    /**
     * Attaches view and listeners to the VideoPlayerController, in order to receive events and
     * update the view.
     */
    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(getVideoInfoSubscription(view, controller))
    }

    /**
     * Unsubscribes.
     */
    override fun onUnbind(controller: VideoPlayerController) {
        // Releases the duration updates so that the view is no longer written after unbind.
        subscriptions.unsubscribe()
    }
}
