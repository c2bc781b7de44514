package com.elritec.base.models.community.logging

/**
 * Data object defining properties required to log an impression.
 *
 * adTrackingId: Matching identifier of an ad.
 */
data class LogImpressionProperties(
    var position: Int = 0,
    var isRecommendation: Boolean = false,
    var suggestionReason: String = "",
    var player: Int = ContainerPlayer.Unknown,
    var container: Int = ContainerType.Unknown,
    var additionalProperties: Map<String, Any> = emptyMap(),
    var containerSection: String = "",
    var containerType: String = "",
    var adTrackingId: String = ""
)
