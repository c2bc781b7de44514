/*
 * Lets a presenter push video size changes to the player view and read its controller.
 */
package com.elritec.playback.ui.components.player

import com.elritec.playback.ui.controllers.VideoPlayerController

interface PlayerViewContract {
    fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float)

    fun getController(): VideoPlayerController?
}
