package com.elritec.legacy_playback.ui.components.touchoverlay

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import zw.b_2

/**
 * Passes along [TouchOverlayViewContract.dispatchOverlayInteraction] to the app via a custom Action Callback.
 */
class TouchOverlayPresenter(
    private val view: TouchOverlayViewContract,
    private val touchAction: b_2
) : Component {

    /**
     * Holds subscriptions made in onBind so that onUnbind can end them together.
     */
    private val subscriptions = lx.b_2()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(view.dispatchOverlayInteraction().F0(touchAction))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // Ends the touch subscription so the action stops receiving touches once unbound.
        subscriptions.unsubscribe()
    }
}
