/*
 * Defines a comment thread bar view's two Rx endpoints: a reply-click stream out and a
 * thread-update sink in.
 */
package com.elritec.hudroid.playlist.components.commentthreadbar

import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import rx.Observable
import rx.functions.Action1

interface CommentThreadBarContract {
    fun commentReplyClickUpdates(): Observable<PlaylistClipCommentThread?>
    fun updateCommentThread(): Action1<PlaylistClipCommentThread?>
}
