/*
 * Links a seekbar view and a video controller in both directions. User seekbar positions become
 * seeks, while the controller's duration and its periodic position set the bar's max and progress.
 * All three subscriptions made in onBind share one CompositeSubscription, which onUnbind clears so
 * the presenter can later bind to a new controller.
 */
package com.elritec.legacy_playback.ui.components.seekbar

import com.elritec.legacy_playback.ui.Constants
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SeekbarPresenter(private val view: SeekbarViewContract) : Component {

    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getOnSeekBarChangedSubscription(view, controller))
        subscriptions.add(getVideoInfoSubscription(view, controller))
        subscriptions.add(getVideoPositionSubscription(view, controller))
    }

    /**
     * Delivers on the Android main thread and clamps negative positions to zero, so a value of
     * -300 seeks to 0.
     */
    private fun getOnSeekBarChangedSubscription(view: SeekbarViewContract, controller: VideoPlayerController): Subscription {
        return view.seekbarPositionObs
                .observeOn(AndroidSchedulers.mainThread())
                .map { position -> if (position < 0L) 0L else position }
                .subscribe { time -> controller.seekTo(time) }
    }

    /**
     * distinctUntilChanged means setSeekbarMax fires only when the duration actually changes, not
     * on every repeated emission.
     */
    private fun getVideoInfoSubscription(view: SeekbarViewContract, controller: VideoPlayerController): Subscription {
        return controller.durationObs
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { duration -> view.setSeekbarMax(duration) }
    }

    /**
     * Position is sampled at the frame-sync refresh rate. Repeated equal times are dropped, so a
     * paused video does not keep redrawing the bar.
     */
    private fun getVideoPositionSubscription(view: SeekbarViewContract, controller: VideoPlayerController): Subscription {
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { time -> view.updateSeekBar(time) }
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }

}
