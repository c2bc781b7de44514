/*
 * Mutable data holder with twelve fields, each defaulting to empty, zero or false, so callers pass
 * only the values they know.
 */
package com.elritec.hudroid.community.logging.model

/**
 * The seconds value is a Float, so fractions such as 12.5f are kept.
 */
data class LogStopProperties(
    var player: Int = 0,
    var container: Int = 0,
    var containerSection: String = "",
    var containerType: String = "",
    var adTrackingId: String = "",
    var mixpanelDistinctId: String = "",
    var isVideoComplete: Boolean = false,
    var durationWatchedInSeconds: Float = 0f,
    var isInlinePlay: Boolean = false,
    var isAutoPlay: Boolean = false,
    var isAutoAdvance: Boolean = false,
    var isMuted: Boolean = false
)
