/*
 * Sends playlist comment mutations through the Apollo client and mirrors each server result in the
 * local database. Each function builds a mutation from the ids of the playlist, clip, thread and
 * comment, and runs it with the mutate extension. It then makes local writes in doOnNext, after
 * the server has answered, so a failed request leaves local rows as they were. Work runs on a
 * background scheduler (io or newThread), and results are delivered on the Android main thread.
 * The create and reply paths also store each comment's drawing, its elements and their key-value
 * attributes.
 */
package com.elritec.hudroid.playlist

import com.apollographql.apollo.exception.ApolloException
import com.elritec.hudroid.core.data.v3.DrawingElement
import com.elritec.hudroid.core.data.v3.DrawingKeyValuePair
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.core.data.v3.PlaylistClipComment
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.data.v3.PlaylistCommentUser
import com.elritec.hudroid.core.data.v3.PlaylistDrawing
import com.elritec.hudroid.ext.mutate
import com.elritec.hudroid.graphql.clips.Android_Playlist_CreateComment_r1Mutation
import com.elritec.hudroid.graphql.clips.Android_Playlist_DeleteComment_r1Mutation
import com.elritec.hudroid.graphql.clips.Android_Playlist_ReplyCommentThread_r1Mutation
import com.elritec.hudroid.graphql.clips.Android_Playlist_RestoreComment_r1Mutation
import com.elritec.hudroid.graphql.clips.type.CommentInput
import com.apollographql.apollo.ApolloClient
import rx.Observable

/**
 * Creates a new comment thread at a clip timestamp, stores it and its comments locally, then emits
 * the thread as reloaded from the database. A missing thread in the response becomes an
 * ApolloException on the stream. The timestamp is narrowed with toInt(), which keeps only the low
 * 32 bits of the Long.
 */
internal fun addCommentObs(commentInput: CommentInput, timestampMs: Long, playlistClip: PlaylistClip, apolloClient: ApolloClient): Observable<PlaylistClipCommentThread> {
    return apolloClient.mutate {
        Android_Playlist_CreateComment_r1Mutation.builder()
                .playlistId(playlistClip.playlist.id)
                .clipId(playlistClip.id)
                .timestampMs(timestampMs.toInt())
                .commentInput(commentInput)
                .build()
    }
    .map { createCommentObject ->
        createCommentObject.createCommentThread()?.commentThread()
                ?: throw ApolloException("No Comment Thread present in response")
    }
    .map { createCommentThread ->
        mapRemoteToLocalCommentThread(playlistClip, createCommentThread)
    }
    .doOnNext { playlistCommentThreadResponse ->
        //add drawingcontent
        playlistCommentThreadResponse.comments.forEach { comment: PlaylistClipComment ->
            comment.drawingContent?.let { drawingContent ->
                PlaylistClipCommentThread.getDao().createOrUpdate(playlistCommentThreadResponse)
                // This block runs only for comments that carry a drawing. The thread, comment and
                // author rows are written before the drawing, and the drawing's elements are then
                // attached to it.
                PlaylistClipComment.getDao().createOrUpdate(comment)
                PlaylistCommentUser.getDao().createOrUpdate(comment.createdBy)

                PlaylistDrawing.getDao().createOrUpdate(comment.drawingContent)
                drawingContent.drawingElements.forEach { drawingElement ->
                    if (drawingContent.drawingElementCollection == null) {
                        // The collection is created lazily from the drawing DAO under the
                        // "drawingElements" field. Elements are stored through this collection,
                        // not through a direct DAO call.
                        drawingContent.drawingElementCollection = PlaylistDrawing.getDao().getEmptyForeignCollection("drawingElements")
                    }
                    drawingContent.drawingElementCollection.add(drawingElement)
                    drawingElement.attributes?.forEach { drawingKeyValuePair ->
                        if (drawingElement.attributeListCollection == null) {
                            // Each element gets its own "drawingPairs" collection, created only
                            // when the element actually has attributes.
                            drawingElement.attributeListCollection = DrawingElement.getDao().getEmptyForeignCollection("drawingPairs")
                        }
                        drawingElement.attributeListCollection.add(drawingKeyValuePair)
                    }
                }
            }
            // Every comment's author and comment row is written here, whether or not it has a
            // drawing. Comments with a drawing are therefore written twice.
            PlaylistCommentUser.getDao().createOrUpdate(comment.createdBy)
            PlaylistClipComment.getDao().createOrUpdate(comment)
        }
        // The thread row is written last, after all its comments. The next step reloads it by id,
        // so subscribers receive the stored copy, and an id that was not saved raises an error.
        PlaylistClipCommentThread.getDao().createOrUpdate(playlistCommentThreadResponse)
    }
    .map { playlistCommentThreadResponse ->
        PlaylistClipCommentThread.getDao().queryForId(playlistCommentThreadResponse.id)
                ?: throw ApolloException("PlaylistClipCommentThread was not persisted")
    }
    .subscribeOn(rx.schedulers.Schedulers.io())
    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
}

/**
 * Posts a reply to an existing thread and replaces the local copies of the comments the server
 * returns. Emits the comment count minus one, floored at zero: three returned comments emit 2, and
 * an empty list emits 0.
 */
internal fun addCommentReplyObs(playlistClipCommentThread: PlaylistClipCommentThread, commentInput: CommentInput, apolloClient: ApolloClient): Observable<Int> {
    return apolloClient.mutate {
        Android_Playlist_ReplyCommentThread_r1Mutation.builder()
                .playlistId(playlistClipCommentThread.playlistClip.playlist.id)
                .clipId(playlistClipCommentThread.playlistClip.id)
                .commentThreadId(playlistClipCommentThread.id)
                .commentInput(commentInput)
                .build()
    }
    .map { replyCommentObject ->
        replyCommentObject.replyToCommentThread()?.commentThread()
                ?: throw ApolloException("No Comment Thread present in response")
    }
    .map { commentThread ->
        mapRemoteToLocalCommentThreadComments(playlistClipCommentThread, commentThread)
    }
    .doOnNext { comments ->
        comments.forEach { comment ->
            // Delete the returned comments and their drawings, then insert them again.
            comment.drawingContent?.let {
                // This walks the stored drawingElementCollection, not the drawingElements list,
                // and deletes each attribute pair before its element so that child rows go first.
                it?.drawingElementCollection?.forEach { drawingElement: DrawingElement ->
                    drawingElement.attributeListCollection?.forEach { drawingKeyValuePair: DrawingKeyValuePair ->
                        DrawingKeyValuePair.getDao().delete(drawingKeyValuePair)
                    }
                    DrawingElement.getDao().delete(drawingElement)
                }
            }
            // The drawing and comment rows are removed after their elements. Reinsertion then
            // starts from a clean state for this comment.
            PlaylistDrawing.getDao().delete(comment.drawingContent)
            PlaylistClipComment.getDao().delete(comment)

            // The thread passed in by the caller is re-saved for each comment, before that
            // comment's own row and its author are written.
            PlaylistClipCommentThread.getDao().createOrUpdate(playlistClipCommentThread)
            PlaylistClipComment.getDao().createOrUpdate(comment)
            PlaylistCommentUser.getDao().createOrUpdate(comment.createdBy)

            // The drawing is rebuilt the same way as in addCommentObs. Elements are added through
            // the lazily created foreign collections.
            comment.drawingContent?.let {
                PlaylistDrawing.getDao().createOrUpdate(comment.drawingContent)

                comment.drawingContent.drawingElements?.forEach { drawingElement ->
                    if (comment.drawingContent.drawingElementCollection == null) {
                        comment.drawingContent.drawingElementCollection = PlaylistDrawing.getDao().getEmptyForeignCollection("drawingElements")
                    }
                    comment.drawingContent.drawingElementCollection.add(drawingElement)

                    drawingElement.attributes?.forEach { drawingKeyValuePair ->
                        if (drawingElement.attributeListCollection == null) {
                            drawingElement.attributeListCollection = DrawingElement.getDao().getEmptyForeignCollection("drawingPairs")
                        }
                        drawingElement.attributeListCollection.add(drawingKeyValuePair)
                    }
                }
                // The comment is saved a second time, once its drawing and element rows have been
                // written.
                PlaylistClipComment.getDao().createOrUpdate(comment)
            }
        }
    }
    .map { comments ->
        Math.max(comments.size - 1, 0)
    }
    .subscribeOn(rx.schedulers.Schedulers.io())
    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
}

/**
 * Deletes one comment on the server. Only after a successful response does it call delete() on the
 * local entity, then it emits that same instance. Any error from the mutation skips the local
 * delete.
 */
internal fun deleteCommentObs(playlistClipComment: PlaylistClipComment, apolloClient: ApolloClient): Observable<PlaylistClipComment> {
    return apolloClient.mutate {
        Android_Playlist_DeleteComment_r1Mutation.builder()
                .playlistId(playlistClipComment.playlistClipCommentThread.playlistClip.playlist.id)
                .clipId(playlistClipComment.playlistClipCommentThread.playlistClip.id)
                .commentThreadId(playlistClipComment.playlistClipCommentThread.id)
                .commentId(playlistClipComment.id)
                .build()
    }
    .doOnNext { playlistClipComment.delete()
    }
    .map { playlistClipComment
    }
    .subscribeOn(rx.schedulers.Schedulers.newThread())
    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
}

/**
 * Deletes a whole thread by sending the same delete-comment mutation with the id of the thread's
 * first loaded comment. After the server succeeds, the local thread entity is deleted and
 * re-emitted.
 */
internal fun deleteCommentThreadObs(playlistClipCommentThread: PlaylistClipCommentThread, apolloClient: ApolloClient): Observable<PlaylistClipCommentThread> {
    return apolloClient.mutate {
        Android_Playlist_DeleteComment_r1Mutation.builder()
                .playlistId(playlistClipCommentThread.playlistClip.playlist.id)
                .clipId(playlistClipCommentThread.playlistClip.id)
                .commentThreadId(playlistClipCommentThread.id)
                .commentId(playlistClipCommentThread.playlistClipComments?.firstOrNull()?.id ?: "")   // just grab thefirst one
                .build()
    }
    .doOnNext { playlistClipCommentThread.delete()
    }
    .map { playlistClipCommentThread
    }
    .subscribeOn(rx.schedulers.Schedulers.newThread())
    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
}

/**
 * Restores a comment on the server and emits the passed comment unchanged. Unlike the delete and
 * thread-restore paths, it makes no local database write.
 */
internal fun restoreCommentObs(playlistClipComment: PlaylistClipComment, apolloClient: ApolloClient): Observable<PlaylistClipComment> {
    return apolloClient.mutate {
        Android_Playlist_RestoreComment_r1Mutation.builder()
                .playlistId(playlistClipComment.playlistClipCommentThread.playlistClip.playlist.id)
                .clipId(playlistClipComment.playlistClipCommentThread.playlistClip.id)
                .commentThreadId(playlistClipComment.playlistClipCommentThread.id)
                .commentId(playlistClipComment.id)
                .build()
    }
    .map { playlistClipComment
    }
    .subscribeOn(rx.schedulers.Schedulers.newThread())
    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
}

/**
 * Restores a thread through the comment-restore mutation, using its first comment's id, the same
 * way the thread delete picks it. The thread row is then written back locally with createOrUpdate
 * before it is emitted.
 */
internal fun restoreCommentThreadObs(playlistClipCommentThread: PlaylistClipCommentThread, apolloClient: ApolloClient): Observable<PlaylistClipCommentThread> {
    return apolloClient.mutate {
        Android_Playlist_RestoreComment_r1Mutation.builder()
                .playlistId(playlistClipCommentThread.playlistClip.playlist.id)
                .clipId(playlistClipCommentThread.playlistClip.id)
                .commentThreadId(playlistClipCommentThread.id)
                .commentId(playlistClipCommentThread.playlistClipComments?.firstOrNull()?.id ?: "")   // just grab thefirst one
                .build()
    }
    .map { playlistClipCommentThread
    }
    .doOnNext { PlaylistClipCommentThread.getDao().createOrUpdate(playlistClipCommentThread) }
    .subscribeOn(rx.schedulers.Schedulers.newThread())
    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
}
