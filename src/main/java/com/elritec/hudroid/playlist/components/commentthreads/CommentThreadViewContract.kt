/*
 * Lists what a comment threads view must offer its presenter: setters for text, the clip title and
 * description, highlighting and per-action permission flags; click, delete and restore event
 * streams typed as Any; and Action1 sinks for the thread list and the empty-state flag.
 */
package com.elritec.hudroid.playlist.components.commentthreads

import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import rx.Observable
import rx.functions.Action1

interface CommentThreadViewContract {
    fun showCommentText(show: Boolean)
    fun resetSelectedItems()
    fun toggleHighlightingEnabled(enable: Boolean)
    fun getCommentThreadReplyClickObs(): Observable<Any>
    /**
     * Takes a nullable thread, so callers may pass null as well as a found thread.
     */
    fun commentThreadHit(commentThread: PlaylistClipCommentThread?)
    fun getAddOrReplyCommentClickObs(): Observable<Any>
    fun getAddOrReplyDrawingClickObs(): Observable<Any>
    fun canCreateComments(canCreate: Boolean)
    fun canRestoreOwnComment(canRestore: Boolean)
    fun canRestoreAnyComment(canRestore: Boolean)
    fun canRemoveOwnComment(canRemove: Boolean)
    fun canRemoveAnyComment(canRemove: Boolean)
    fun deleteCommentThreadUpdates(): Observable<Any>
    fun restoreCommentThreadUpdates(): Observable<Any>
    fun highlightClipClickUpdates(): Observable<Any>
    fun getCommentThreadClickObs(): Observable<Any>
    fun setClipTitle(clipTitle: String)
    fun setClipDesc(clipDesc: String)
    fun showUndoSnack(commentThread: PlaylistClipCommentThread)
    /**
     * Returned as an Action1 so a presenter can subscribe a list stream straight into the view.
     */
    fun showCommentItems(): Action1<List<PlaylistClipCommentThread>>
    /**
     * Works the same way: each Boolean emitted to this sink sets whether the empty state is shown.
     */
    fun setEmptyVisible(): Action1<Boolean>
}
