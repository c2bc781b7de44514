/*
 * Keeps one shared map of behavior values that replace() swaps wholesale and the typed getters
 * read, returning the caller's default for keys that are absent or hold the wrong type.
 */
package com.elritec.library.platform.services

import com.elritec.base.clients.platform.services.BehaviorService

object BehaviorServiceImpl : BehaviorService {
    private var behaviorCache = hashMapOf<String, Any>()

    override fun getAll(): Map<String, Any> = behaviorCache

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val behavior = behaviorCache[key]
        return behavior as? Boolean ?: defaultValue
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        val behavior = behaviorCache[key]
        // Any Number qualifies, so a stored Double 5.9 returns 5L.
        return if (behavior is Number) {
            behavior.toLong()
        } else {
            defaultValue
        }
    }

    override fun replace(behaviors: Map<String, Any>) {
        behaviorCache.clear()
        behaviorCache.putAll(behaviors)
    }
}
