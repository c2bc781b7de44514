package com.elritec.hudroid.common.logging

import com.jakewharton.rxrelay.BehaviorRelay
import rx.functions.Action1

const val DISABLE_THROTTLER_CACHE = Long.MIN_VALUE

/** Allows for repeated logs to be skipped for a set amount of time, or allows it to be logged no matter how many times is is triggered manually with a different T
 * Does not handle concurrent hits on logAllowed, if that is needed make a lock to enforce atomic functions
 * @param cacheTimeMillis dictates how long an equal T should be prevented from firing again (the default is Long.MIN_VALUE and can be overwritten on each call)
 * Set to Long.MIN_VALUE to ignore repeat calls and only let a single one through*/

class SuccessionLogThrottler<T>(private val cacheTimeMillis: Long = DISABLE_THROTTLER_CACHE) {

    /**
     * Holds (time after which a repeat may pass, last value).
     */
    private val lastCall: BehaviorRelay<Pair<Long, T?>> = BehaviorRelay.create()

    /**
     * A MIN_VALUE cache time never lets a repeat through. With 1000, a call at 5000 stores 6000: a
     * repeat at 5500 is blocked and one at 6001 passes.
     */
    private fun cacheTimeCheckSuccessful(adHocCacheTime: Long, currentTimeMillis: Long): Boolean
            = Long.MIN_VALUE != adHocCacheTime && Long.MIN_VALUE != lastCall.value.first && currentTimeMillis > lastCall.value.first

    /**When the cacheTime is set to MIN_VALUE, this clear call will enable the flow again.*/
    fun clear(t: T) {
        if (lastCall.hasValue() && lastCall.value.second == t) {
            // Stores a null value, so the next non-null call counts as a different value and is
            // allowed.
            lastCall.call(Pair(-1L, null))
        }
    }


    fun logAllowed(t: T, adHocCacheTime: Long = cacheTimeMillis): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // A value that differs from the previous one always passes and replaces it, so A, B, A all
        // log.
        if (!lastCall.hasValue() || t != lastCall.value.second || cacheTimeCheckSuccessful(adHocCacheTime, currentTimeMillis)) {
            lastCall.call(Pair(currentTimeMillis + adHocCacheTime, t))
            return true
        }
        return false
    }

    fun wrapLog(logAct: Action1<T>): Action1<T> {
        return Action1 { t -> if (logAllowed(t)) logAct.call(t) }
    }

}
