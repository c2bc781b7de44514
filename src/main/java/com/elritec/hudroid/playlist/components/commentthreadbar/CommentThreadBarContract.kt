package com.elritec.hudroid.playlist.components.commentthreadbar

import uw.f_2
import zw.b_2

/**
 * Reply clicks come out of the view through the first method, and thread updates go into it
 * through the second.
 */
interface CommentThreadBarContract {
    fun commentReplyClickUpdates(): f_2<Any>
    fun updateCommentThread(): b_2<Any>
}
