package com.elritec.hudroid.playlist.components.commentthreadbar

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import uw.f_2
import uw.m_2
import zw.b_2

/**
 * Forwards comment reply clicks from the view and comment thread updates to the view
 * while the component is bound.
 */
class CommentThreadBarPresenter(
        private val view: CommentThreadBarContract,
        private val commentThreadObs: f_2<Any>,
        private val commentReplyClicked: b_2<Any>
) : Component {
    /**
     * Holds both subscriptions made in onBind so that onUnbind can end them together.
     */
    private val mSubscriptions = lx.b_2()

    private fun replyClickedSubscription(): m_2 {
        return view.commentReplyClickUpdates()
                .F0(commentReplyClicked)
    }

    private fun updateCommentSubscription(): m_2 {
        return commentThreadObs
                .F0(view.updateCommentThread())
    }

    override fun onBind(controller: VideoPlayerController) {
        // A new pair of subscriptions is added on every bind, so each onBind needs a matching
        // onUnbind.
        mSubscriptions.a(replyClickedSubscription())
        mSubscriptions.a(updateCommentSubscription())
    }

    override fun onUnbind(controller: VideoPlayerController) {
        mSubscriptions.b()
    }
}
