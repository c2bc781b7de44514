/*
 * Times named sections and hands the results to the supplied callback once. The total timer starts
 * when the object is built, and other keys are created the first time they are used.
 * stopProfiling() stops every timer and returns a map of key to elapsed milliseconds. log() adds
 * that map to the appended metadata and passes the result on only the first time it is called.
 */
package com.elritec.hudroid.common.logging

const val PROFILER_KEY_TOTAL_TIME = "TotalTime"

open class Profiler(private val profilerLogger: (Map<String, Any>) -> Unit) {
    private var hasLogged = false
    private val metadata = mutableMapOf<String, Any>()
    private val totalTime = ProfilerItem(PROFILER_KEY_TOTAL_TIME).apply {
        this.start()
    }
    private val items = hashMapOf(PROFILER_KEY_TOTAL_TIME to totalTime)

    fun startProfiling(key: String) {
        getItem(key).start()
    }

    fun stopProfiling(key: String): Pair<String, Long> {
        return getItem(key).stop()
    }

    fun stopProfiling(): Map<String, Any> {
        totalTime.stop()
        return items.map { it.value.stop() }.toMap()
    }

    /**
     * An unknown key gets a new, unstarted item that is stored for later calls.
     */
    private fun getItem(key: String): ProfilerItem = items[key]
            ?: run {
                val newProfilerItem = ProfilerItem(key)

                items.put(key, newProfilerItem)

                newProfilerItem
            }


    fun appendMetadata(vararg pairs: Pair<String, Any>) {
        metadata.putAll(pairs)
    }

    fun log() {
        if (!hasLogged) {
            // Where a metadata key matches a timing key, the timing value wins, because the right
            // side of map plus replaces the left.
            val updatedMetadata = metadata + stopProfiling()

            profilerLogger(updatedMetadata)

            hasLogged = true
        }
    }
}
