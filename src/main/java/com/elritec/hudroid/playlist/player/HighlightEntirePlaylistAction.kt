/*
 * Builds one trimmed highlight request per playlist clip and hands the whole batch to the
 * activity, going through a long-clips dialog first when any clip is flagged long.
 */
package com.elritec.hudroid.playlist.player

import com.elritec.base.models.highlights.apiv3.requests.CreateTrimmedHighlightWithEffectsRequest
import com.elritec.hudroid.core.data.v3.Playlist

internal class HighlightEntirePlaylistAction(
        private val playlist: Playlist,
        private val activity: PlaylistPlayerActivity
) : () -> Unit {

    override fun invoke() {
        val highlightRequests = mutableListOf<CreateTrimmedHighlightWithEffectsRequest>()
        var numberOfLongClips = 0

        for (clip in playlist.playlistClips) {
            // Trim each clip to at most its last 20 seconds.
            val sliceVal = Math.max(0L, clip.endTimeMs.toLong() - 20000)
            val startTime = sliceVal + (clip.endTimeMs - sliceVal) / 2
            highlightRequests.add(
                    CreateTrimmedHighlightWithEffectsRequest(
                            clip.teamId,
                            clip.videoLegacyEventId,
                            startTime,
                            sliceVal,
                            clip.endTimeMs.toLong(),
                            true))
            if (clip.isLongClip) {
                numberOfLongClips++
            }
        }

        val requestArray = highlightRequests.toTypedArray()
        // Requests are built for every clip either way; the count only picks the dialog path, and
        // the else branch always passes zero.
        if (numberOfLongClips > 0) {
            activity.showLongClipsDialog(playlist, numberOfLongClips, requestArray)
        } else {
            activity.highlightEntirePlaylist(playlist, numberOfLongClips, requestArray)
        }
    }
}
