package com.elritec.hudroid.playlist.components.replay

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import zw.b_2

class ReplayPresenter(
    private val view: ReplayViewContract,
    private val callback: b_2<Unit>
) : Component {

    private val subscriptions = lx.b_2()

    /**
     * Each bind calls clickReplay again and adds the result to subscriptions; onUnbind is its
     * counterpart.
     */
    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(
            view.clickReplay()
                .F0(callback)
        )
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.b()
    }
}
