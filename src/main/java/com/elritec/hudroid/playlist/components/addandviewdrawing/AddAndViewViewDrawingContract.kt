/*
 * The view operations the presenter calls: draw a comment thread's drawings, or clear them.
 */
package com.elritec.hudroid.playlist.components.addandviewdrawing

import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread

interface AddAndViewViewDrawingContract {
    fun clearThreadDrawings()

    fun updateThreadDrawings(playlistClipCommentThread: PlaylistClipCommentThread)
}
