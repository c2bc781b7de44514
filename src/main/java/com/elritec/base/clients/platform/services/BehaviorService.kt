package com.elritec.base.clients.platform.services

import com.elritec.base.clients.platform.models.BehaviorEntry

/**
 * Behavior settings keyed by name; each getter takes a default supplied by the caller.
 */
interface BehaviorService {
    fun replace(behaviors: Map<String, Any>)
    fun getAll(): Map<String, Any?>
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getLong(key: String, defaultValue: Long): Long

    /** The entry's value parsed from the stored behavior, or its default when none is stored. */
    operator fun <T> get(entry: BehaviorEntry<T>): T = entry.value(getAll()[entry.key]?.toString())
}
