package com.elritec.legacy_playback.ui.components.timedisplay

import com.elritec.legacy_playback.ui.Util
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Presenter for changing a time display to display the video duration.
 */
class DurationDisplayPresenter(private val view: TimeDisplayViewContract) : Component {
    /**
     * Holds the subscription made in onBind so that onUnbind can release it.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Formats each duration value with Util.convertMillisToTime and writes it to the view,
     * consulting viewIsShown along the way.
     */
    private fun getVideoInfoSubscription(view: TimeDisplayViewContract, controller: VideoPlayerController): Subscription {
        return controller.durationObs
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .filter { v: Long -> view.viewIsShown() }
                .map { millis ->
                    Util.convertMillisToTime(millis)
                }
                .subscribe { timeText ->
                    view.setTimeText(timeText)
                }
    }

    /**
     * Attaches view and listeners to the VideoPlayerController, in order to receive events and
     * update the view.
     */
    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getVideoInfoSubscription(view, controller))
    }

    /**
     * Unsubscribes.
     */
    override fun onUnbind(controller: VideoPlayerController) {
        // Releases the duration updates so that the view is no longer written after unbind.
        subscriptions.clear()
    }
}
