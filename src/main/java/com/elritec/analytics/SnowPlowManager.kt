/*
 * Contract for sending self-describing events and screen views with optional contexts.
 */
package com.elritec.analytics

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

interface SnowPlowManager {
    fun track(event: SelfDescribingJson, context: List<SelfDescribingJson>? = null)
    fun trackScreen(name: String, context: SelfDescribingJson)
}
