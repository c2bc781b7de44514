/*
 * Forwards each add-drawing click from the view to the callback while the presenter is bound to a
 * VideoPlayerController. onBind subscribes the callback to the view's click stream, and onUnbind
 * drops that subscription.
 */
package com.elritec.hudroid.playlist.components.adddrawing

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription
import rx.functions.Action1

class AddDrawingPresenter(private val view: AddDrawingViewContract, private val callback: Action1<Any>) : Component {
    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(view.clickAddDrawing().subscribe(callback))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear rather than unsubscribe keeps the composite open, so binding again after an unbind
        // still works.
        subscriptions.clear()
    }
}
