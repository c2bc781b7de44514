/*
 * Mirrors the controller's muted flag onto the view and flips controller.isMuted on view clicks,
 * keeping both handlers in subscriptions from onBind until onUnbind.
 */
package com.elritec.playback.ui.components.mute

import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.VideoPlayerController
import o.w.b_2

class MuteComponentPresenter(private val view: MuteViewContract) : Component {
    private var subscriptions = b_2()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(
            controller.mutedObs.G0 { shouldMute -> view.setMuted(shouldMute) })

        subscriptions.a(
            view.mutedClickObs().G0 { controller.isMuted = !controller.isMuted })
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.unsubscribe()
        // A new instance lets a later onBind start from an object that has not been unsubscribed.
        subscriptions = b_2()
    }
}
