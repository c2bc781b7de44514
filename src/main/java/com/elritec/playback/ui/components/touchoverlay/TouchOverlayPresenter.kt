/*
 * While bound, passes every touch reported by the overlay view to the supplied action. Unbinding
 * clears the subscription, which stops the forwarding.
 */
package com.elritec.playback.ui.components.touchoverlay

import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.VideoPlayerController
import o.p.Action1
import o.w.CompositeSubscription

internal class TouchOverlayPresenter(private val view: TouchOverlayViewContract,
                                     private val touchAction: Action1<Unit>) : Component {
    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        // Each bind adds one more subscription, so bind and unbind must alternate for each touch
        // to run the action once.
        subscriptions.add(view.dispatchOverlayInteraction().subscribe(touchAction))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
