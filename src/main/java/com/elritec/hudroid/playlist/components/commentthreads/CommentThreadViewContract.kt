package com.elritec.hudroid.playlist.components.commentthreads

import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import uw.f_2
import zw.b_2

/**
 * Streams named for clicks or updates carry user actions out of the view. The can* flags set what
 * the view may offer, with separate flags for acting on your own comments and on any comment.
 */
interface CommentThreadViewContract {
    fun showCommentText(show: Boolean)
    fun resetSelectedItems()
    fun toggleHighlightingEnabled(enable: Boolean)
    fun getCommentThreadReplyClickObs(): f_2<Any>
    fun commentThreadHit(commentThread: PlaylistClipCommentThread)
    fun getAddOrReplyCommentClickObs(): f_2<Any>
    fun getAddOrReplyDrawingClickObs(): f_2<Any>
    fun canCreateComments(canCreate: Boolean)
    fun canRestoreOwnComment(canRestore: Boolean)
    fun canRestoreAnyComment(canRestore: Boolean)
    fun canRemoveOwnComment(canRemove: Boolean)
    fun canRemoveAnyComment(canRemove: Boolean)
    fun deleteCommentThreadUpdates(): f_2<Any>
    fun restoreCommentThreadUpdates(): f_2<Any>
    fun highlightClipClickUpdates(): f_2<Any>
    fun getCommentThreadClickObs(): f_2<Any>
    fun setClipTitle(clipTitle: String)
    fun setClipDesc(clipDesc: String)
    fun showUndoSnack(commentThread: PlaylistClipCommentThread)
    fun showCommentItems(): b_2<Any?>
    fun setEmptyVisible(): b_2<Any?>
}
