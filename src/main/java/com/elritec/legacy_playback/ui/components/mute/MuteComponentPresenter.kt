/*
 * Connects a mute button view to a VideoPlayerController. Changes in the controller's mute state
 * relabel the button, and clicks flip the controller's mute flag. Both links sit in one
 * CompositeSubscription, which onUnbind clears so a later onBind can reuse it.
 */
package com.elritec.legacy_playback.ui.components.mute

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription

class MuteComponentPresenter(private val view: MuteViewContract): Component {

    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(
                controller.mutedObs.subscribe { view.setMuted(it) }
        )
        subscriptions.add(
                view.mutedClickObs().subscribe { controller.setMuted(!controller.isMuted) }
        )
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
