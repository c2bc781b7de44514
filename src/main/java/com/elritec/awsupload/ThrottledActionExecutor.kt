package com.elritec.awsupload

import java.util.concurrent.ConcurrentHashMap

// Ensures an action is executed no more than once per throttle duration.
class ThrottledActionExecutor(private val throttleIntervalMs: Long = 1000L) {

    /**
     * Last run time in milliseconds, per key.
     */
    private val lastExecutionTime = ConcurrentHashMap<String, Long>()

    // Clears the last run time for a specific key.
    fun clear(key: String) {
        lastExecutionTime.remove(key)
    }

    // Clears the last run time for all keys in the ThrottledActionExecutor.
    fun clearAll() {
        lastExecutionTime.clear()
    }

    // Clears keys in ThrottledActionExecutor by their prefix.
    fun clearByPrefix(prefix: String) {
        lastExecutionTime.keys.removeAll { it.startsWith(prefix) }
    }

    // Returns true if a task should be executed, otherwise returns false.
    fun shouldExecute(key: String): Boolean {
        val now = System.currentTimeMillis()

        // compute updates each key atomically. An unseen key counts as last run at 0, so its first
        // call executes.
        var executed = false
        lastExecutionTime.compute(key) { _, lastExecution ->
            val last = lastExecution ?: 0L
            if (now - last >= throttleIntervalMs) {
                executed = true
                now
            } else last
        }

        // With 1000 ms, calls at 5000, 5600 and 6000 return true, false and true.
        return executed
    }
}
