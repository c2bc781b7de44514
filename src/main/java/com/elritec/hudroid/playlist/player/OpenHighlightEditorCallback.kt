/*
 * Holds a playlist clip and a video position so that, once team athletes are chosen, the selected
 * items open the activity's highlight editor for that clip at that position.
 */
package com.elritec.hudroid.playlist.player

import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.teams.teamathleteselector.TeamAthleteItem

internal class OpenHighlightEditorCallback(
        private val activity: PlaylistPlayerActivity,
        private val playlistClip: PlaylistClip,
        private val highlightedVideoPosition: Long
) : (List<TeamAthleteItem>) -> Unit {

    override fun invoke(teamAthleteItems: List<TeamAthleteItem>) {
        activity.openHighlightEditorForClip(teamAthleteItems, playlistClip, highlightedVideoPosition)
    }
}
