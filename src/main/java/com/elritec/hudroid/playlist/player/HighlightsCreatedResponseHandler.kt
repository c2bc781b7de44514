package com.elritec.hudroid.playlist.player

import com.elritec.base.models.highlights.apiv3.requests.CreateHighlightsFromClipsResponse
import com.elritec.hudroid.R

/**
 * After the highlights are created.  This will display a message to the user notifying them of how it went.
 */
internal class HighlightsCreatedResponseHandler(private val activity: PlaylistPlayerActivity) :
        (Array<CreateHighlightsFromClipsResponse>) -> Unit {

    override fun invoke(responses: Array<CreateHighlightsFromClipsResponse>) {
        // Only the first response decides the message; an empty array counts as failure and later
        // entries are ignored.
        if (responses.isNotEmpty() && responses[0].success) {
            activity.snack(R.string.playlist_highlights_create_success)
        } else {
            activity.snack(R.string.playlist_highlight_playlist_failure)
        }
    }
}
