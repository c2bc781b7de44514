/*
 * Subscription block that hands each playback state to RxActions.conditionalAction along with a
 * PLAYING test, startTimer and stopTimer. Each timer tick goes through
 * RxMappers.toValue(intervalMillis) to the callback. The start and stop actions share one timer
 * handle, and ending the state subscription also stops the timer.
 */
package com.elritec.hudroid.core.videointerfaceext

import com.elritec.hudroid.core.rx.RxActions
import com.elritec.hudroid.core.rx.RxFilters
import com.elritec.hudroid.core.rx.RxMappers
import com.elritec.hudroid.core.rx.SubscriptionBlock
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController

import rx.Observable
import rx.Subscription

import rx.functions.Action1

import java.util.concurrent.TimeUnit

/**
 * Core subscription block to handle timed ticks on the video
 */
class VideoTickSubscription2(
    private val callbackAction: Action1<Long>,
    private val intervalMillis: Long = DEFAULT_INTERVAL_MILLIS
): SubscriptionBlock<VideoPlayerController> {
    companion object {
        val DEFAULT_INTERVAL_MILLIS = 250L
    }

    /**
     * This is non-null only while a timer runs, so startTimer ignores repeated PLAYING states
     * instead of stacking timers.
     */
    private var timerSubscription: Subscription? = null

    override fun create(controller: VideoPlayerController): Subscription {
        return controller.playbackStateObs
            .doOnUnsubscribe {
                // Without this step the interval would keep firing after the state stream is
                // unsubscribed. The state passed in is ignored by stopTimer.
                stopTimer().call(PlaybackCallback.PlaybackState.ENDED) // Stop any timers attached
            }
            .subscribe(
                RxActions.conditionalAction(
                    RxFilters.isEquals(PlaybackCallback.PlaybackState.PLAYING),
                    startTimer(callbackAction),
                    stopTimer()
                )
            )
    }

    private fun startTimer(callbackAct: Action1<Long>) =
        Action1<PlaybackCallback.PlaybackState> {
            if (timerSubscription == null) {
                timerSubscription = Observable.interval(intervalMillis, TimeUnit.MILLISECONDS)
                    .filter {
                        // Lets a tick through only while the stored handle exists and is still
                        // subscribed.
                        timerSubscription?.let{ !it.isUnsubscribed } ?: false
                    }
                    .map(RxMappers.toValue(intervalMillis))
                    .subscribe(callbackAct)
            }
        }

    private fun stopTimer() =
        Action1<PlaybackCallback.PlaybackState> {
            timerSubscription?.unsubscribe()
            timerSubscription = null
        }
}
