package com.elritec.hudroid.playlist.components.addandviewdrawing

import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import lx.b_2
import uw.f_2
import uw.m_2

class AddAndViewDrawingPresenter(
    private val view: AddAndViewViewDrawingContract,
    private val playlistClipCommentThread: f_2<PlaylistClipCommentThread?>
) : Component {

    val subscriptions = b_2()

    /**
     * A non-null thread replaces the drawings; null clears them.
     */
    private fun updateThreadSubscription(): m_2 =
        playlistClipCommentThread.F0 { thread ->
            view.apply {
                thread?.apply { updateThreadDrawings(this) } ?: clearThreadDrawings()
            }
        }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(updateThreadSubscription())
        // Any emission from clipAndPlayableObs clears the drawings.
        subscriptions.a(controller.clipAndPlayableObs.F0 { view.clearThreadDrawings() })
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.b()
    }
}
