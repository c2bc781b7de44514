/*
 * Starts owner selection on the activity, passing a callback that opens the highlight editor for
 * this clip and position once owners are chosen.
 */
package com.elritec.hudroid.playlist.player

import com.elritec.hudroid.core.data.v3.PlaylistClip

internal class SelectHighlightOwnersAction(
        private val activity: PlaylistPlayerActivity,
        private val playlistClip: PlaylistClip,
        private val highlightedVideoPosition: Long
) : () -> Unit {

    override fun invoke() {
        activity.selectHighlightOwners(OpenHighlightEditorCallback(activity, playlistClip, highlightedVideoPosition))
    }

}
