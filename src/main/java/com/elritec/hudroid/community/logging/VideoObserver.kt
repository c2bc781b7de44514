/*
 * Holds two BehaviorRelays seeded with 0 and false. The factory methods below build actions that
 * update them, and the getters read their latest values.
 */
package com.elritec.hudroid.community.logging

import com.elritec.hudroid.core.rx.RxActions
import com.elritec.hudroid.core.rx.RxMappers
import com.jakewharton.rxrelay.BehaviorRelay

/**
 * Keeps track of how long a video has been watched and whether it was completed.
 */
class VideoObserver {
    private val observeVideoDurationWatchedRelay = BehaviorRelay.create(0L)
    private val observeVideoCompleteRelay = BehaviorRelay.create(false)

    fun observedVideoComplete() = RxActions.mapBefore(RxMappers.toValue<Any, Boolean>(true), observeVideoCompleteRelay)

    /**
     * The mapper adds each tick's milliseconds to the current total, so a total of 1500 and a tick
     * of 500 give 2000.
     */
    fun observedVideoTick() = RxActions.mapBefore({ tickAmountMillis: Long ->
        observeVideoDurationWatchedRelay.value.toLong() + tickAmountMillis
    }, observeVideoDurationWatchedRelay)

    fun totalDurationMillis() = observeVideoDurationWatchedRelay.value.toLong()
    /**
     * Integer division truncates, so 2999 ms reports 2 seconds.
     */
    fun totalDurationSecs() = (totalDurationMillis().toInt() / 1000)
    fun videoDidComplete() = observeVideoCompleteRelay.value
}
