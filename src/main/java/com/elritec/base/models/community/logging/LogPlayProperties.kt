/*
 * Mutable data holder for logging attributes; each field has a default (zero, empty string or map,
 * false), so an instance can be built with no arguments and filled in later.
 */
package com.elritec.base.models.community.logging

data class LogPlayProperties(
        var player: Int = 0,
        var container: Int = 0,
        var additionalProperties: Map<String, Any?> = emptyMap(),
        var containerSection: String = "",
        var containerType: String = "",
        var isInlinePlay: Boolean = false,
        var isAutoPlay: Boolean = false,
        var isMuted: Boolean = false,
        var isAutoAdvance: Boolean = false,
        var adTrackingId: String = ""
)
