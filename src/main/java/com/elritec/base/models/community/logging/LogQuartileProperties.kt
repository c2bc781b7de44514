/*
 * Has the same ten fields and defaults as LogPlayProperties but is a separate type, so the
 * data-class equality never matches across the two and neither can be passed where the other is
 * expected.
 */
package com.elritec.base.models.community.logging

data class LogQuartileProperties(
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
