/*
 * Keeps a drawing view in step with the selected comment thread while bound to a video controller.
 * A non-null thread is drawn; a null thread or a new clip/playable emission clears the drawings.
 * onUnbind clears the CompositeSubscription, which unsubscribes both streams but leaves it
 * reusable, so bind and unbind can repeat.
 */
package com.elritec.hudroid.playlist.components.addandviewdrawing

import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Subscription

class AddAndViewDrawingPresenter(
    private val view: AddAndViewViewDrawingContract,
    private val playlistClipCommentThread: Observable<PlaylistClipCommentThread?>
) : Component {

    val subscriptions = CompositeSubscription()

    private fun updateThreadSubscription(): Subscription =
        playlistClipCommentThread.subscribe { thread ->
            view.apply {
                // `this` is the non-null thread; the elvis branch runs when the thread is null.
                thread?.apply { updateThreadDrawings(this) } ?: clearThreadDrawings()
            }
        }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(updateThreadSubscription())
        // Any new clip or playable wipes the old drawings, even if no thread change arrives.
        subscriptions.add(controller.clipAndPlayableObs.subscribe { view.clearThreadDrawings() })
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }
}
