/*
 * Mutable data holder that pairs a suggestion reason and autoplay flag with player, container and
 * tracking fields.
 */
package com.elritec.hudroid.community.logging.model

/**
 * All fields default to zero, false, an empty string or an empty map, so callers set only the
 * values they need.
 */
data class LogRecommendationClickProperties(
        var suggestionReason: String = "",
        var isAutoPlay: Boolean = false,
        var player: Int = 0,
        var container: Int = 0,
        var containerType: String = "",
        var containerSection: String = "",
        var additionalProperties: Map<String, Any> = emptyMap(),
        var mixpanelDistinctId: String = "",
        var skipMixpanel: Boolean = false
)
