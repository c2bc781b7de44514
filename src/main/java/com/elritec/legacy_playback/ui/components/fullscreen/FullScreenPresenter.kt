package com.elritec.legacy_playback.ui.components.fullscreen

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

import zw.b_2

class FullScreenPresenter(private val view: FullScreenViewContract,
                          private val fullscreenCallAction: b_2<Unit>): Component {

    private val subscriptions = lx.b_2()

    override fun onBind(controller: VideoPlayerController) {
        // The view's fullscreen stream is given fullscreenCallAction, and the result is kept in
        // subscriptions so onUnbind can release it.
        subscriptions.a(view.requestFullscreen().F0(fullscreenCallAction));
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.unsubscribe();
    }
}
