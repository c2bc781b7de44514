package com.elritec.hudroid.video.subscriptions

import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.core.rx.RxMappers
import com.elritec.hudroid.core.rx.SubscriptionBlock
import rx.Observable
import rx.Scheduler
import rx.Subscription
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class handles the playback monitoring for the execution of the [callback] after [callbackAfterMillis].
 *
 * Upon creation the class will start listening to playback [PlaybackCallback.PlaybackState] changes. If the video
 * player starts playing a timer will start and after the timer expires it will call the [callback].
 *
 * If the video stops playing at any time this will cancel the timer.
 *
 * Subscriptions from this class will handle stopping and starting the timer. The timer will run called in the
 * [subscribeOn] scheduler, the callback will be called in the [observeOn] scheduler
 */
abstract class BaseVideoPlaybackTracker<T>(
        private val callbackAfterMillis: Long,
        private val subscribeOn: Scheduler = DefaultSchedulerProvider().io(),
        private val observeOn: Scheduler = DefaultSchedulerProvider().ui(),
        private val callback: () -> Unit) : SubscriptionBlock<T> {

    private var timerSubscription: Subscription? = null

    /**
     * Indicator to prevent callback being called multiple times.
     */
    private val hasCalled: AtomicBoolean = AtomicBoolean(false)

    fun startTimer() {
        // No new countdown once the callback has run or while one is pending, so repeated PLAYING
        // events never restart the timer.
        if (!hasCalled.get() && timerSubscription == null) {
            timerSubscription = Observable.interval(callbackAfterMillis, TimeUnit.MILLISECONDS, subscribeOn)
                    .first()
                    .filter {
                        // Holds only while timerSubscription is still set and subscribed, so a
                        // timer that stopTimer already cancelled goes no further.
                        timerSubscription != null && !timerSubscription!!.isUnsubscribed
                    }
                    .map(RxMappers.toValue(Unit))
                    .observeOn(observeOn)
                    .subscribe {
                        callback.invoke()
                        // Set after the callback, so startTimer will not schedule another
                        // countdown.
                        hasCalled.compareAndSet(false, true)
                    }
        }
    }

    fun stopTimer() {
        timerSubscription?.unsubscribe()
        // Cleared so that a later startTimer can schedule a fresh, full-length countdown.
        timerSubscription = null
    }

}
