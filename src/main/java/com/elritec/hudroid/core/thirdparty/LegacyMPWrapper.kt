/*
 * Declares one call that records a named event with key-value properties.
 */
package com.elritec.hudroid.core.thirdparty

interface LegacyMPWrapper {
    fun trackMap(eventName: String, properties: Map<String, Any?>)
}
