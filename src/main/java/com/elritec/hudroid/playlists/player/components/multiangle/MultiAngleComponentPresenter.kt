package com.elritec.hudroid.playlists.player.components.multiangle

import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import uw.f_2
import uw.m_2
import zw.b_2

class MultiAngleComponentPresenter(private val openAngleSelectionDialogAct: b_2<Pair<Int, Int?>>,
                                   private val onSelectionUpdates: f_2<Int>,
                                   private val view: MultiAngleComponentContract) : Component {

    private val subscriptions = lx.b_2()

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(onClickedSubscription(controller))
        subscriptions.a(onAngleUpdatedSubscription(controller))
        subscriptions.a(showHideButtonSubscription(controller))
        subscriptions.a(onNewAngleSelectedSubscription(controller))
    }

    private fun onAngleUpdatedSubscription(controller: VideoPlayerController): m_2 {
        // The shown angle is one more than the 0-based playable position, so position 0 displays
        // as angle 1.
        return controller.clipAndPlayableObs
                .Y { controller.currentPlayablePosition + 1 }
                .F0 { currentAngle -> view.setAngle(currentAngle) }
    }

    /**
     * Playback is paused before the dialog opens. The dialog gets the 1-based current angle and
     * the clip's playable count, e.g. the second of three playables gives (2, 3).
     */
    private fun onClickedSubscription(controller: VideoPlayerController): m_2 {
        return view.clickUpdates()
                .D { controller.pause() }
                .Y { controller.currentPlayablePosition + 1 to controller.getPlayableCountForClip(controller.currentClipPosition) }
                .F0(openAngleSelectionDialogAct)
    }

    private fun onNewAngleSelectedSubscription(controller: VideoPlayerController): m_2 {
        return onSelectionUpdates
                .D { view.setAngle(it) }
                .F0 { position ->
                    // Angles are numbered from 1, playable positions from 0
                    controller.selectPlayable(position - 1)
                    // Playback resumes only after the chosen playable is selected, so the new
                    // angle is what plays.
                    controller.play()
                }
    }

    private fun showHideButtonSubscription(controller: VideoPlayerController): m_2 {
        // The button is shown only when the current clip has more than one playable. With one or
        // zero it is hidden.
        return controller.clipAndPlayableObs
                .Y { controller.getPlayableCountForClip(it.l().toInt()) }
                .F0 { totalAngleCount ->
                    if (totalAngleCount > 1) {
                        view.show()
                    } else {
                        view.hide()
                    }
                }
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.b()
    }
}
