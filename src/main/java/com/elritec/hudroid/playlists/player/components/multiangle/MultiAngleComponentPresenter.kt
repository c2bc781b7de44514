/*
 * Connects a multi-angle button to a video player controller through Rx subscriptions that are
 * made in onBind and cleared in onUnbind. Each clip or playable change refreshes the shown angle.
 * It also shows the button only when the clip has more than one playable. A click pauses playback
 * and passes the current angle and the angle count to the dialog action. A selection coming back
 * from onSelectionUpdates updates the view, switches playable and resumes playback.
 */
package com.elritec.hudroid.playlists.player.components.multiangle

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.Observable
import rx.Subscription
import rx.functions.Action1

class MultiAngleComponentPresenter(private val openAngleSelectionDialogAct: Action1<Pair<Int, Int>>,
                                   private val onSelectionUpdates: Observable<Int>,
                                   private val view: MultiAngleComponentContract) : Component {

    /**
     * Holds the four subscriptions from onBind; clear() unsubscribes them but keeps the container
     * usable for a later onBind.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(onClickedSubscription(controller))
        subscriptions.add(onAngleUpdatedSubscription(controller))
        subscriptions.add(showHideButtonSubscription(controller))
        subscriptions.add(onNewAngleSelectedSubscription(controller))
    }

    private fun onAngleUpdatedSubscription(controller: VideoPlayerController): Subscription {
        // The emitted value is ignored and the controller's current position is read instead, so
        // position 0 is shown as angle 1.
        return controller.clipAndPlayableObs
                .map { controller.currentPlayablePosition + 1 }
                .subscribe { currentAngle -> view.setAngle(currentAngle) }
    }

    private fun onClickedSubscription(controller: VideoPlayerController): Subscription {
        return view.clickUpdates()
                .doOnNext { controller.pause() }
                .map { controller.currentPlayablePosition + 1 to controller.getPlayableCountForClip(controller.currentClipPosition) }
                .subscribe(openAngleSelectionDialogAct)
    }

    private fun onNewAngleSelectedSubscription(controller: VideoPlayerController): Subscription {
        return onSelectionUpdates
                .doOnNext { view.setAngle(it) }
                .subscribe { position ->
                    // Angles are numbered from 1, playable positions from 0
                    controller.selectPlayable(position - 1)
                    controller.play()
                }
    }

    private fun showHideButtonSubscription(controller: VideoPlayerController): Subscription {
        // The clip position is taken from value0 of each emission and converted to Int.
        return controller.clipAndPlayableObs
                .map { controller.getPlayableCountForClip(it.value0.toInt()) }
                .subscribe { totalAngleCount ->
                    if (totalAngleCount > 1) {
                        view.show()
                    } else {
                        view.hide()
                    }
                }
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
