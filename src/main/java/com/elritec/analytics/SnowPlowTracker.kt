/*
 * Contract for analytics events: each one supplies a schema string and a data map.
 */
package com.elritec.analytics

interface SnowPlowTracker {
    fun getSchema(): String
    fun getDataMap(): Map<String, Any>
}
