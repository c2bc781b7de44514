/*
 * Tracks how long the user watches one event's video and posts that duration to the activity
 * tracking API. A BehaviorRelay holds at most one pair of event ID and VideoObserver. observeVideo
 * reuses that pair for the same event, and otherwise flushes it through logActivity before
 * starting a new one. logActivity posts only positive watch times, then clears the relay.
 */
package com.elritec.hudroid.library.logging

import android.util.Log

import com.elritec.base.clients.api.rest.ActivityTrackingApiClient
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.community.logging.VideoObserver
import com.elritec.hudroid.core.rx.RxNetworkRequest
import com.elritec.hudroid.core.videointerfaceext.SubscriptionBlockComponent2
import com.elritec.hudroid.core.videointerfaceext.VideoTickSubscription2
import com.elritec.legacy_playback.ui.components.Component

import com.jakewharton.rxrelay.BehaviorRelay
import org.koin.core.context.GlobalContext
import rx.functions.Action1

object V3ActivityTrackingLogger {
    private val TAG = V3ActivityTrackingLogger::class.java.simpleName

    /**
     * No-op success handler, so the response to the post is ignored.
     */
    private val EMPTY = Action1<Any> {}
    private val observeVideoRelay = BehaviorRelay.create<Pair<String, VideoObserver>>()

    @JvmStatic
    fun logActivity() {
        observeVideoRelay.value?.let {
            val eventId = it.first
            val timeWatchedSeconds = it.second.totalDurationSecs()

            // Observations of zero seconds are dropped without a network call.
            if (timeWatchedSeconds > 0) {
                Log.i(TAG, "Watched $eventId for $timeWatchedSeconds seconds")
                // The client is looked up from Koin on each post rather than being held.
                val injections = GlobalContext.get().get<ActivityTrackingApiClient>()
                RxNetworkRequest
                        .toObservable(injections
                                .postEventUsage(eventId, timeWatchedSeconds))
                        .subscribe(EMPTY, RxLogcat.logErrorRx1(callerId("logActivity")))
            }
        }

        // The relay is cleared even when nothing was posted, so a finished observation is never
        // reported twice. The null it now holds is skipped by value?.let.
        observeVideoRelay.call(null)
    }

    fun observeVideo(eventId: String): VideoObserver {
        // Check if the observation chain already happening for
        // a given event ID and will end with an activity log.
        // Note that we expect this relay to either have 0 or 1 value.
        val severdObservationChain = observeVideoRelay.value
        // Example: while "A" is observed, observeVideo("A") returns the same observer, and
        // observeVideo("B") posts A's watch time first.
        if (observeVideoRelay.hasValue() && severdObservationChain?.first == eventId) {
            return severdObservationChain.second
        }

        // Otherwise, log previous observation chain and create new one.
        logActivity()

        val observer = VideoObserver()
        observeVideoRelay.call(Pair(eventId, observer))

        return observer
    }

    fun observeVideoComponent2(eventId: String): Component {
        val observer = observeVideo(eventId)
        return SubscriptionBlockComponent2(VideoTickSubscription2(observer.observedVideoTick()))
    }
}
