/*
 * Passes the view's fullscreen requests to the given action between onBind and onUnbind.
 */
package com.elritec.playback.ui.components.fullscreen

import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.VideoPlayerController

import o.p.b_2

class FullScreenPresenter(private val view: FullScreenViewContract, private val fullscreenCallAction: b_2<Unit>) : Component {

    private var subscriptions = o.w.b_2()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(view.requestFullscreen().G0 (fullscreenCallAction))
    }
    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.unsubscribe()
        // A new o.w.b_2 replaces the unsubscribed one, so the next onBind adds to a fresh
        // instance.
        subscriptions = o.w.b_2()
    }

}
