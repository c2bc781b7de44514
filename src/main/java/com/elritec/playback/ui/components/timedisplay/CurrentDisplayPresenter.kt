/*
 * Keeps a label showing the current playback position. On bind it subscribes to the controller's
 * timed position stream, formats each position as time text and writes it to the view. On unbind
 * it clears that subscription.
 */
package com.elritec.playback.ui.components.timedisplay

import com.elritec.playback.ui.Constants
import com.elritec.playback.ui.Util
import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.VideoPlayerController
import o.Subscription
import o.n.c.AndroidSchedulers
import o.w.CompositeSubscription

internal class CurrentDisplayPresenter(private val view: TimeDisplayViewContract) : Component {

    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getVideoPositionSubscription(view, controller))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }

    private fun getVideoPositionSubscription(view: TimeDisplayViewContract,
                                             controller: VideoPlayerController): Subscription {

        // Positions are skipped while the view reports it is not shown, so a hidden label keeps
        // its last text until it becomes visible again.
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_NON_DECIMAL)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .filter { view.viewIsShown() }
                .map { position -> Util.convertMillisToTime(position) }
                .subscribe { timeText -> view.setTimeText(timeText) }
    }
}
