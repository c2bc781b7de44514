/*
 * Mutable data holder with nine fields, each defaulting to empty, zero or false, so it can be
 * built with no arguments.
 */
package com.elritec.hudroid.community.logging.model

/**
 * Since all fields are vars, changing one also changes equals and hashCode results.
 */
data class LogShareProperties(
    var network: String = "",
    var player: Int = 0,
    var container: Int = 0,
    var additionalProperties: Map<String, Any> = mapOf(),
    var containerSection: String = "",
    var containerType: String = "",
    var mixpanelDistinctId: String = "",
    var skipMixpanel: Boolean = false,
    var adTrackingId: String = ""
)
