package com.elritec.legacy_playback.core.callbacks

/**
 * The listener fires this on the first ready-and-playing state and whenever the clip index
 * changes.
 */
interface PlaylistCallback {
    /**
     * Called whenever the player transitions to a new clip in the playlist. This can occur
     * when playing continuously through a playlist, or when seeking across clip boundaries.
     *
     * @param clipPosition the clip position the playlist is making available
     * @param playablePosition the actual playable position the playlist is making available
     */
    fun onClipChanged(clipPosition: Int, playablePosition: Int)
}
