/*
 * Holds the values that describe one impression in a mutable data class, so equals, hashCode and
 * copy cover every field.
 */
package com.elritec.hudroid.community.logging.model

/**
 * Every parameter has a default, so the class can be built with no arguments and filled in later.
 */
data class LogImpressionProperties(
    var position: Int = 0,
    var isRecommendation: Boolean = false,
    var suggestionReason: String = "",
    var player: Int = 0,
    var container: Int = 0,
    var additionalProperties: Map<String, Any> = emptyMap(),
    var containerSection: String = "",
    var containerType: String = "",
    var mixpanelDistinctId: String = "",
    var skipMixpanel: Boolean = false,
    var adTrackingId: String = ""
)
