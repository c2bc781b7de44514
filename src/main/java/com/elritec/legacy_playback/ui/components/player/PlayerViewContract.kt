/*
 * Lets a presenter push video size changes to the player view and read its current controller,
 * which may be null.
 */
package com.elritec.legacy_playback.ui.components.player

import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

interface PlayerViewContract {

    fun onVideoSizeChanged(width: Int, height: Int, pixelWidthAspectRatio: Float)

    fun getController(): VideoPlayerController?

}
