package com.elritec.base.clients.platform.services

/**
 * Behavior settings keyed by name; each getter takes a default supplied by the caller.
 */
interface BehaviorService {
    fun replace(behaviors: Map<String, Any>)
    fun getAll(): Map<String, Any?>
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getLong(key: String, defaultValue: Long): Long
}
