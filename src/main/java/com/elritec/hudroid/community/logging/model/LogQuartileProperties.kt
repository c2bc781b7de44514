/*
 * Mutable data holder that groups player and container numbers, container section and type
 * strings, playback flags, an extra property map and tracking identifiers.
 */
package com.elritec.hudroid.community.logging.model

/**
 * Every field defaults to zero, false, an empty string or an empty map, so an instance can be
 * built with no arguments.
 */
data class LogQuartileProperties(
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
