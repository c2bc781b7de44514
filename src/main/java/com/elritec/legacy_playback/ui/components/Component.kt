/*
 * Lets a UI piece attach to and detach from a VideoPlayerController.
 */
package com.elritec.legacy_playback.ui.components

import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

interface Component {
    fun onBind(controller: VideoPlayerController)
    fun onUnbind(controller: VideoPlayerController)
}
