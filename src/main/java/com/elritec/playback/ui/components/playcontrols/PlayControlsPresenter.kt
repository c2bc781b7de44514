/*
 * Drives the play controls view from a VideoPlayerController and routes its button clicks back to
 * the controller. onBind builds five handlers. Clip position updates set next/prev visibility and
 * enabled state, playback state picks the play or pause icon, and the three click sources call
 * play/pause, playNextClip or playPrevClip. All five are added to the single subscriptions field,
 * which onUnbind passes to b().
 */
package com.elritec.playback.ui.components.playcontrols

import com.elritec.playback.core.callbacks.PlaybackCallback
import com.elritec.playback.ui.components.Component
import com.elritec.playback.ui.controllers.VideoPlayerController
import o.m_2
import o.n.c.a_2
import o.w.b_2

class PlayControlsPresenter(private val view: PlayControlsViewContract) : Component {

    private val subscriptions = b_2()

    /**
     * The emitted curClip is only the current index; numClips is read from controller.clipCount
     * when each value arrives. Example with 3 clips: curClip 0 disables prev and enables next, 1
     * enables both, and 2 enables prev and disables next.
     */
    private fun getVideoClipSubscription(view: PlayControlsViewContract, controller : VideoPlayerController) : m_2 {
        return controller.clipAndPlayableObs
                .Z { clipAndPlayable -> clipAndPlayable.k() }
                .e0( a_2.b() )
                .G0({ curClip ->
                    val numClips = controller.clipCount

                    // With a single clip both buttons are hidden, and their enabled states are
                    // left as they were.
                    if(numClips == 1) {
                        view.hideNextPrevButtons()
                    }
                    else {
                        view.showNextPrevButtons()

                        //If you're on the first clip, make sure button for prev can't be clicked
                        if(curClip != null && curClip == 0) {
                            view.disablePrevButton()
                            //also make sure you can go next
                            view.enableNextButton()
                        }
                        else {
                            view.enablePrevButton()
                            //If you're on the last clip, make sure button for next can't be clicked
                            if(curClip == null || curClip != numClips - 1) {
                                view.enableNextButton()
                            }
                            else {
                                view.disableNextButton()
                            }
                        }
                    }
                })
    }

    private fun getPlaybackStateSubscription(view: PlayControlsViewContract, controller : VideoPlayerController ) : m_2 {
        return controller.playbackStateObs
                .G0({ state ->
                    when(state) {
                        PlaybackCallback.PlaybackState.PLAYING -> view.showPauseButton()
                        else -> view.showPlayButton()
                    }
                })
    }

    private fun getPlayPauseActionSubscription(view: PlayControlsViewContract, controller : VideoPlayerController) : m_2 {
        return view.playPauseClickUpdates()
                .G0({
                    // Decides from controller.isPlaying() at click time, not from the last state
                    // seen by getPlaybackStateSubscription.
                    if(controller.isPlaying()) {
                        controller.pause()
                    }
                    else {
                        controller.play()
                    }
                })
    }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.a(
                getVideoClipSubscription(view, controller))
        subscriptions.a(
                getPlaybackStateSubscription(view, controller))
        subscriptions.a(
                getPlayPauseActionSubscription(view, controller))
        // There is no index check here. At either end the matching button is disabled by
        // getVideoClipSubscription, and Android does not send clicks to a disabled view.
        subscriptions.a(view.nextClipClickUpdates()
                .G0({ controller.playNextClip() }))
        subscriptions.a(view.prevClipClickUpdates()
                .G0({ controller.playPrevClip() }))
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.b()
    }
}
