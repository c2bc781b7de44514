/*
 * Pairs an event key with an optional JSON payload string, which is null by default.
 */
package com.elritec.jarvis.brownfield

data class ReactEvent(
        val eventKey: String,
        val json: String? = null
)
