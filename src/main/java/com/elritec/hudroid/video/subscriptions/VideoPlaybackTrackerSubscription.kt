/*
 * Ties the base countdown to a VideoPlayerController's playback state. PLAYING starts it, any
 * other state cancels it, and unsubscribing the returned Subscription cancels it too, so the
 * callback fires only after an unbroken stretch of playing. The companion factories differ only in
 * where the callback runs.
 */
package com.elritec.hudroid.video.subscriptions

import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.ui.controllers.VideoPlayerController
import rx.schedulers.Schedulers
import rx.Scheduler
import rx.Subscription

class VideoPlaybackTrackerSubscription
(
        callbackAfterMillis: Long,
        private val subscribeOn: Scheduler = DefaultSchedulerProvider().io(),
        private val observeOn: Scheduler = DefaultSchedulerProvider().ui(),
        callback: () -> Unit
) : BaseVideoPlaybackTracker<VideoPlayerController>(callbackAfterMillis, subscribeOn, observeOn, callback) {

    companion object {
        @JvmStatic
        fun trackAndCallOnBackground(callbackAfterMillis: Long, callback: () -> Unit): VideoPlaybackTrackerSubscription {
            // The same io scheduler handles state and callback, so the callback runs off the UI
            // thread.
            val scheduler = Schedulers.io()
            return VideoPlaybackTrackerSubscription(callbackAfterMillis, scheduler, scheduler, callback)
        }

        @JvmStatic
        fun trackOnBackgroundCallOnUI(callbackAfterMillis: Long, callback: () -> Unit): VideoPlaybackTrackerSubscription {
            return VideoPlaybackTrackerSubscription(callbackAfterMillis, callback = callback)
        }
    }

    override fun create(controller: VideoPlayerController): Subscription {
        return controller.playbackStateObs
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .doOnUnsubscribe{
                    stopTimer()
                }
                .subscribe { playbackState ->
                    if (playbackState == PlaybackCallback.PlaybackState.PLAYING) {
                        startTimer()
                    } else {
                        // A cancel resets the countdown: with 5000 ms, pausing at 3000 ms and
                        // resuming fires the callback 5000 ms after resuming.
                        stopTimer()
                    }
                }
    }
}
