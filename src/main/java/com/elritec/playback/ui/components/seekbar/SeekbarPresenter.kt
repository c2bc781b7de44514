/*
 * Wires a seek bar view to a video controller in both directions. On bind, user seek positions
 * flow to controller.seekTo. At the same time, the controller's duration and position streams set
 * the bar's maximum and progress. All three streams are observed on the Android main thread and
 * kept in one subscription set that onUnbind clears.
 */
package com.elritec.playback.ui.components.seekbar

import com.elritec.playback.ui.Constants
import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.VideoPlayerController

import o.Subscription
import o.n.c.AndroidSchedulers
import o.w.CompositeSubscription

class SeekbarPresenter(private val view: SeekbarViewContract) : Component {

    private val subscriptions = CompositeSubscription()

    private fun getOnSeekBarChangedSubscription(view: SeekbarViewContract,
                                                controller: VideoPlayerController): Subscription {

        return view.getSeekbarPositionObs()
                .observeOn(AndroidSchedulers.mainThread())
                .map { aLong -> if (aLong < 0L) 0L else aLong }
                .subscribe { aLong -> controller.seekTo(aLong) }
    }

    private fun getVideoInfoSubscription(view: SeekbarViewContract,
                                         controller: VideoPlayerController): Subscription {
        return controller.getDurationObs()
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { videoDuration -> view.setSeekbarMax(videoDuration) }
    }

    private fun getVideoPositionSubscription(view: SeekbarViewContract,
                                             controller: VideoPlayerController): Subscription {
        return controller.getVideoPositionObs(Constants.RECOMMENDED_POSITION_REFRESH_RATE_FRAME_SYNC)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { currentPosition -> view.updateSeekBar(currentPosition) }
    }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getOnSeekBarChangedSubscription(view, controller))

        subscriptions.add(getVideoInfoSubscription(view, controller))

        subscriptions.add(getVideoPositionSubscription(view, controller))

    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }


}
