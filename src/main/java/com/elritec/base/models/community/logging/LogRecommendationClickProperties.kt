package com.elritec.base.models.community.logging

/**
 * Every field has a default, so an instance can start empty and be filled through its mutable
 * vars; additionalProperties starts as an empty map.
 */
data class LogRecommendationClickProperties(
    var suggestionReason: String = "",          // The reason why the item was suggested
    var isAutoPlay: Boolean = false,            // Whether or not the recommended item is autoplayed
    var player: Int = 0,                        // The player in which the item is played
    var container: Int = 0,                     // The container where the suggestion was presented
    var containerType: String = "",             // The type of container that the suggestion was presented on
    var containerSection: String = "",          // The container section that the suggestion was presented on
    var additionalProperties: Map<String, Any> = mapOf()
)
