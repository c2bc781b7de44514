/*
 * Forwards every video size change from the controller to the player view, so the view can reset
 * its aspect ratio. The subscription lasts from onBind until onUnbind clears it.
 */
package com.elritec.legacy_playback.ui.components.player

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription

class PlayerViewPresenter(private val view: PlayerViewContract) : Component {

    private val subscriptions = CompositeSubscription()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(controller.videoSizeChangedObs.subscribe({ videoSizeChanged ->
            view.onVideoSizeChanged(videoSizeChanged.width, videoSizeChanged.height, videoSizeChanged.pixelWidthAspectRatio)
        }))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear() unsubscribes but leaves the composite usable, so the presenter can be bound
        // again after a resume.
        subscriptions.clear()
    }

}
