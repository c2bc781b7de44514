/*
 * Shows the video's total length as time text. On bind it subscribes to the controller's duration
 * stream and writes each formatted value to the view. On unbind it clears the subscription, so a
 * later bind starts with a new one.
 */
package com.elritec.playback.ui.components.timedisplay

import com.elritec.playback.ui.Util
import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.VideoPlayerController
import o.Subscription
import o.n.c.AndroidSchedulers
import o.w.CompositeSubscription

internal class DurationDisplayPresenter(private val view: TimeDisplayViewContract) : Component {

    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getVideoInfoSubscription(view, controller))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }

    private fun getVideoInfoSubscription(view: TimeDisplayViewContract,
                                         controller: VideoPlayerController): Subscription {
        // The controller's duration relay replays its latest value, so a label bound after
        // playback has started still gets the current duration at once.
        return controller.getDurationObs()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .filter { view.viewIsShown() }
                .map { duration -> Util.convertMillisToTime(duration) }
                .subscribe { timeText -> view.setTimeText(timeText) }
    }
}
