/*
 * Behavior key with a default; subclasses turn a stored string into a typed value.
 */
package com.elritec.base.clients.platform.models

abstract class BehaviorEntry<out T>(val key: String, val defaultValue: T) {
    abstract fun value(behavior: String?): T
}
