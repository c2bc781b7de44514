/*
 * Forwards replay clicks from the view to the callback while bound, subscribing on bind and
 * dropping the subscription on unbind.
 */
package com.elritec.hudroid.playlist.components.replay

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.functions.Action1

class ReplayPresenter(
    private val view: ReplayViewContract,
    private val callback: Action1<Unit>
) : Component {

    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(
            view.clickReplay()
                .subscribe(callback)
        )
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear() unsubscribes but keeps the composite usable, so a later onBind can add to it
        // again.
        subscriptions.clear()
    }
}
