/*
 * Holds the values that describe one play in a mutable data class; every field is a var, so it can
 * be changed after construction.
 */
package com.elritec.hudroid.community.logging.model

/**
 * Defaults are zero, false, empty strings or an empty map, so no field starts as null.
 */
data class LogPlayProperties(
    var player: Int = 0,
    var container: Int = 0,
    var additionalProperties: Map<String, Any> = emptyMap(),
    var containerSection: String = "",
    var containerType: String = "",
    var isInlinePlay: Boolean = false,
    var isAutoPlay: Boolean = false,
    var isMuted: Boolean = false,
    var isAutoAdvance: Boolean = false,
    var mixpanelDistinctId: String = "",
    var skipMixpanel: Boolean = false,
    var adTrackingId: String = ""
)
