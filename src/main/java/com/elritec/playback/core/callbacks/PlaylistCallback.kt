/*
 * Declares one callback that reports a clip change as two integer positions.
 */
package com.elritec.playback.core.callbacks

interface PlaylistCallback {
    fun onClipChanged(relativeClipId: Int, playableClipId: Int)
}
