package com.elritec.legacy_playback.ui.components.timedisplay

import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.Util
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import lx.b_2
import uw.m_2
import xw.a_2

/**
 * Presenter for changing a time display to display the current video time.
 */
class CurrentDisplayPresenter(private val view: TimeDisplayViewContract) : Component {
    /**
     * Holds the subscription made in onBind so that onUnbind can release it.
     */
    private val subscriptions = b_2()

    /**
     * Formats each position with Util.convertMillisToTime and writes it to the view, consulting
     * viewIsShown along the way. The returned handle must be kept so that it can be released.
     */
    private fun getVideoPositionSubscription(view: TimeDisplayViewContract, controller: VideoPlayerController): m_2 {
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_NON_DECIMAL)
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

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(getVideoPositionSubscription(view, controller))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // Releases the position updates so that the view is no longer written after unbind.
        subscriptions.unsubscribe()
    }
}
