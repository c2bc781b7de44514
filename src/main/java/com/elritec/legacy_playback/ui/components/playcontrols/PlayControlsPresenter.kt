/*
 * Drives a play-controls view from a VideoPlayerController and routes the view's clicks back to
 * the controller. Clip changes set whether the next and previous buttons are visible and enabled,
 * and the playback state picks the play or pause icon. Clicks call play, pause or clip navigation
 * on the controller. Every subscription made in onBind goes into one CompositeSubscription that
 * onUnbind clears, so each onBind should be followed by onUnbind before it is called again, or
 * every handler is added twice.
 */
package com.elritec.legacy_playback.ui.components.playcontrols

import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.ui.components.Component
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.subscriptions.CompositeSubscription
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class PlayControlsPresenter(private val view: PlayControlsViewContract): Component {

    private val subscriptions = CompositeSubscription()

    private fun getVideoClipSubscription(view: PlayControlsViewContract, controller: VideoPlayerController): Subscription {
        return controller.clipAndPlayableObs
                .map { it.value0 }
                // switch to the main thread scheduler
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The clip count is read again at each emission, while the current clip index
                    // comes from value0 of the emitted item.
                    val clipCount = controller.clipCount

                    // Example with 3 clips: index 0 disables prev, index 2 disables next, and
                    // index 1 enables both. With a single clip, both buttons are hidden instead.
                    if (clipCount == 1) {
                        view.hideNextPrevButtons()
                    } else {
                        view.showNextPrevButtons()
                        when(it) {
                            0 -> {
                                view.disablePrevButton()
                                view.enableNextButton()
                            }
                            clipCount - 1 -> {
                                view.enablePrevButton()
                                view.disableNextButton()
                            }
                            else -> {
                                view.enablePrevButton()
                                view.enableNextButton()
                            }
                        }
                    }
                }
    }

    private fun getPlaybackStateSubscription(view: PlayControlsViewContract, controller: VideoPlayerController): Subscription {
        return controller.playbackStateObs.subscribe {
            // Every state other than PLAYING shows the play button.
            if(it == PlaybackCallback.PlaybackState.PLAYING) view.showPauseButton()
            else view.showPlayButton()
        }
    }

    private fun getPlayPauseActionSubscription(view: PlayControlsViewContract, controller: VideoPlayerController): Subscription {
        return view.playPauseClickUpdates()
                .subscribe {
                    // The toggle follows the controller's isPlaying at click time, not the icon
                    // currently shown.
                    if (controller.isPlaying) controller.pause()
                    else controller.play()
                }
    }

    override fun onBind(controller: VideoPlayerController) {
        subscriptions.add(getVideoClipSubscription(view, controller))
        subscriptions.add(getPlaybackStateSubscription(view, controller))
        subscriptions.add(getPlayPauseActionSubscription(view, controller))
        subscriptions.add(view.nextClipClickUpdates().subscribe { controller.playNextClip() })
        subscriptions.add(view.prevClipClickUpdates().subscribe { controller.playPrevClip() })
    }

    override fun onUnbind(controller: VideoPlayerController) {
        subscriptions.clear()
    }

}
