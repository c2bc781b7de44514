/*
 * View contract for the comment-reply screen of a clip comment thread. Its methods show the
 * thread's comments and scroll to one, switch on drawing mode, and turn permission-dependent
 * actions on or off. Its observables send close, add, delete and restore actions back to whoever
 * drives the view.
 */
package com.elritec.hudroid.playlist.components.commentreplies

import android.graphics.Bitmap
import com.elritec.hudroid.core.data.v3.PlaylistClipComment
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import rx.Observable

interface CommentReplyContract{
    fun setBitmapAndSize(bitmap: Bitmap?,size: Int)
    fun resetViewDrawings()
    fun closeView()
    fun openKeyboard()
    fun showCommentItems(thread: PlaylistClipCommentThread?)
    fun scrollToComment(selectedCommentPosition: Int)
    fun setDrawingMode()
    fun canRemoveOwnComment(canRemoveOwnComment: Boolean)
    fun canRemoveAnyComment(canRemoveAnyComment: Boolean)
    fun canCreateComments(canAddComments: Boolean)
    fun canRestoreOwnComment(canRestoreOwnComment: Boolean)
    fun canRestoreAnyComment(canRestoreAnyComment: Boolean)
    val closeActionObs: Observable<Any>
    fun addCommentObs(): Observable<Any>
    fun deleteCommentObs(): Observable<Any>
    fun restoreCommentObs(): Observable<Any>
    fun unsubscribeDrawings()
    /**
     * Takes the affected comment so the snackbar can refer to it.
     */
    fun showUndoSnack(element: PlaylistClipComment)
}
