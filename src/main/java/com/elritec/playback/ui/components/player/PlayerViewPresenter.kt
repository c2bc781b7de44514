/*
 * Forwards the controller's video size events to the player view while bound, so the view can
 * reshape its frame. onBind adds the subscription and onUnbind clears the set, so each bind should
 * be paired with an unbind.
 */
package com.elritec.playback.ui.components.player

import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.VideoPlayerController
import com.elritec.playback.ui.deprecated.internal.model.VideoSizeChanged

import o.p.Action1
import o.w.CompositeSubscription

class PlayerViewPresenter(private val view: PlayerViewContract) : Component {

    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {

        subscriptions.add(controller.getVideoSizeChangedObs()
                .subscribe(Action1<VideoSizeChanged> { sizeChanged ->
                    view.onVideoSizeChanged(sizeChanged.width,
                            sizeChanged.height,
                            sizeChanged.pixelWidthAspectRatio)
                }))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
