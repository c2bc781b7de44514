/*
 * Connects a comment thread bar view to outside Rx streams while a player controller has it bound.
 * On bind, the view's reply clicks go into the supplied click action, and the supplied thread
 * stream goes into the view's update action. Both subscriptions sit in one composite that unbind
 * empties.
 */
package com.elritec.hudroid.playlist.components.commentthreadbar

import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.Observable
import rx.Subscription
import rx.functions.Action1

/**
 * Forwards comment reply clicks from the view and comment thread updates to the view
 * while the component is bound.
 */
class CommentThreadBarPresenter(
        private val view: CommentThreadBarContract,
        private val commentThreadObs: Observable<PlaylistClipCommentThread?>,
        private val commentReplyClicked: Action1<PlaylistClipCommentThread?>
) : Component {
    private val mSubscriptions = rx.subscriptions.CompositeSubscription()

    private fun replyClickedSubscription(): Subscription {
        return view.commentReplyClickUpdates()
                .subscribe(commentReplyClicked)
    }

    private fun updateCommentSubscription(): Subscription {
        return commentThreadObs
                .subscribe(view.updateCommentThread())
    }

    /**
     * Calling this twice without onUnbind in between adds a second pair of subscriptions, so each
     * event would be delivered twice.
     */
    override fun onBind(controller: VideoPlayerController) {
        mSubscriptions.add(replyClickedSubscription())
        mSubscriptions.add(updateCommentSubscription())
    }

    override fun onUnbind(controller: VideoPlayerController) {
        // clear() unsubscribes both streams but leaves the composite usable, so a later onBind can
        // add fresh subscriptions; unsubscribe() would instead cancel anything added afterwards.
        mSubscriptions.clear()
    }
}
