/*
 * Forwards each touch emitted by the view to the supplied action as Unit, but only between onBind
 * and onUnbind; the controller argument is not used.
 */
package com.elritec.legacy_playback.ui.components.touchoverlay

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.functions.Action1

/**
 * Passes along [TouchOverlayViewContract.dispatchOverlayInteraction] to the app via a custom Action Callback.
 */
class TouchOverlayPresenter(
    private val view: TouchOverlayViewContract,
    private val touchAction: Action1<Unit>
) : Component {

    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(view.dispatchOverlayInteraction().subscribe { touchAction.call(Unit) })
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear() unsubscribes but leaves the composite reusable, so a later onBind can subscribe
        // again.
        subscriptions.clear()
    }
}
