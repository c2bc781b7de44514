/*
 * Measures one interval from DateUtil millisecond timestamps, with -1 marking a time that has not
 * been set. Equality depends only on key.
 */
package com.elritec.hudroid.common.logging

import com.elritec.base.utilities.DateUtil
import com.elritec.logging.Hudlog

data class ProfilerItem(
        val key: String
) {
    private val TAG = ProfilerItem::class.java.simpleName
    private val NO_TIME: Long = -1
    private var startTimeMillis: Long = NO_TIME
    private var endTimeMillis: Long = NO_TIME

    private var hasStopped = false

    fun start() {
        // Only the first call sets the start; later calls keep it.
        if (startTimeMillis == NO_TIME) {
            startTimeMillis = DateUtil.getTimeInMillis()
            Hudlog.d(TAG, "Start profiling: $key")
        }
    }

    fun stop(): Pair<String, Long> {
        // Only the first stop after a start records the end time. Start at 1000 and stop at 1250
        // returns 250 on every call. Calling stop before start returns 0, since -1 minus -1 is 0.
        if (startTimeMillis != NO_TIME && !hasStopped) {
            hasStopped = true
            endTimeMillis = DateUtil.getTimeInMillis()

            Hudlog.d(TAG, "Stop profiling: $key. ElaspedTime=${endTimeMillis - startTimeMillis}")
        }

        return Pair(key, endTimeMillis - startTimeMillis)
    }
}
