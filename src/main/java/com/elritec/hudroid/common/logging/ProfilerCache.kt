/*
 * Holds profilers under string keys for the whole process and keeps at most five. The
 * LinkedHashMap drops its oldest inserted entry as soon as a sixth is added.
 */
package com.elritec.hudroid.common.logging

import kotlin.reflect.KClass

object ProfilerCache {
    private val MAX_CACHE_LIMIT = 5
    private val cache = object : LinkedHashMap<String, Profiler>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Profiler>?): Boolean = size > MAX_CACHE_LIMIT
    }

    fun getProfiler(key: String): Profiler? = cache[key]

    fun <T : Profiler> getProfiler(key: String, type: KClass<T>): T? {
        return getProfiler(key, type.java)
    }

    fun <T : Profiler> getProfiler(key: String, type: Class<T>): T? {
        val profiler = getProfiler(key)

        // Null comes back both when the key is missing and when the stored profiler is not the
        // requested type.
        return if (profiler != null && type.isAssignableFrom(profiler.javaClass)) {
            type.cast(profiler)
        } else null
    }

    fun cacheProfiler(key: String, profiler: Profiler) {
        cache[key] = profiler
    }

    fun clear() = cache.clear()
}
