/*
 * Forwards a fullscreen view's button presses to a caller-supplied action while the component is
 * bound. onBind subscribes the action and stores the subscription, and onUnbind clears it, so
 * binding twice without an unbind runs the action twice per press.
 */
package com.elritec.legacy_playback.ui.components.fullscreen

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

import rx.functions.Action1

class FullScreenPresenter(private val view: FullScreenViewContract,
                          private val fullscreenCallAction: Action1<Unit>): Component {

    /**
     * clear() unsubscribes everything but leaves the composite usable, so a later onBind can add
     * again.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(view.requestFullscreen().subscribe(fullscreenCallAction));
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear();
    }
}
