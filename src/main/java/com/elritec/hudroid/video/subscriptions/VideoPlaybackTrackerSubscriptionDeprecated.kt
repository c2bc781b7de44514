/*
 * Does the same tracking as VideoPlaybackTrackerSubscription for the older
 * VideoPlayerActionController, whose state stream comes from getPlaybackStateObs(). Each PLAYING
 * emission asks the base class to start its one-shot countdown, each other state cancels it, and
 * tearing down the subscription cancels it as well.
 */
package com.elritec.hudroid.video.subscriptions

import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController
import rx.schedulers.Schedulers
import rx.Scheduler
import rx.Subscription

class VideoPlaybackTrackerSubscriptionDeprecated
(
        callbackAfterMillis: Long,
        private val subscribeOn: Scheduler = DefaultSchedulerProvider().io(),
        private val observeOn: Scheduler = DefaultSchedulerProvider().ui(),
        callback: () -> Unit): BaseVideoPlaybackTracker<VideoPlayerActionController>(callbackAfterMillis, subscribeOn, observeOn, callback) {

    companion object {

        @JvmStatic
        fun trackAndCallOnBackground(callbackAfterMillis: Long, callback: () -> Unit): VideoPlaybackTrackerSubscriptionDeprecated {
            val scheduler = Schedulers.io()
            return VideoPlaybackTrackerSubscriptionDeprecated(callbackAfterMillis, scheduler, scheduler, callback)
        }

        @JvmStatic
        fun trackOnBackgroundCallOnUI(callbackAfterMillis: Long, callback: () -> Unit): VideoPlaybackTrackerSubscriptionDeprecated {
            // Uses the default schedulers: state on DefaultSchedulerProvider's io, callback on its
            // ui.
            return VideoPlaybackTrackerSubscriptionDeprecated(callbackAfterMillis, callback = callback)
        }
    }

    override fun create(controller: VideoPlayerActionController): Subscription {
        return controller.getPlaybackStateObs()
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .doOnUnsubscribe{
                    // Without this, a countdown already running would still fire the callback
                    // after the caller unsubscribed.
                    stopTimer()
                }
                .subscribe { playbackState ->
                    if (PlaybackCallback.PlaybackState.PLAYING == playbackState) {
                        // Repeated PLAYING emissions do not restart a running countdown, and none
                        // start after the callback has fired.
                        startTimer()
                    } else {
                        stopTimer()
                    }
                }
    }
}
