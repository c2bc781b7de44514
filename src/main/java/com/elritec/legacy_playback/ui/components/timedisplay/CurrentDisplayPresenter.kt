/*
 * Keeps a time display showing the current playback position while bound to a controller: the
 * position stream is moved to the main thread, repeats and values arriving while the view is
 * hidden are dropped, and milliseconds are formatted into text for the view.
 */
package com.elritec.legacy_playback.ui.components.timedisplay

import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.Util
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Presenter for changing a time display to display the current video time.
 */
class CurrentDisplayPresenter(private val view: TimeDisplayViewContract) : Component {
    private val subscriptions = CompositeSubscription()

    /**
     * Switching to the main thread first means viewIsShown and setTimeText both run on the UI
     * thread.
     */
    private fun getVideoPositionSubscription(view: TimeDisplayViewContract, controller: VideoPlayerController): Subscription {
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_NON_DECIMAL)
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

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getVideoPositionSubscription(view, controller))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear() unsubscribes but leaves the composite usable, so a later onBind can add again;
        // each onBind without an onUnbind adds one more subscription.
        subscriptions.clear()
    }
}
