/*
 * Click stream that AddCommentPresenter forwards to its callback.
 */
package com.elritec.hudroid.playlist.components.addcomment

import rx.Observable

interface AddCommentViewContract {
    fun clickAddComment(): Observable<Any>
}
