package com.elritec.playback.ui.components

import com.elritec.playback.ui.controllers.VideoPlayerController

/**
 * Interface for UI components to the overall video player.
 */
interface Component {
    /**
     * FullScreenPresenter subscribes in onBind and unsubscribes in onUnbind.
     */
    fun onBind(controller: VideoPlayerController)
    fun onUnbind(controller: VideoPlayerController)
}
