package com.elritec.base.models.community.logging

/**
 * additionalProperties sits mid-list here, so positional construction must follow this exact
 * order; named arguments avoid mixing it up with the strings after it.
 */
data  class LogShareProperties(
    var network: String = "",			            // Social network to which the item was shared
    var player: Int = 0,							// Player where the shared video is playing
    var container: Int = 0,							// Container where the shared item is visible
    var additionalProperties: Map<String, Any> = mapOf(),	// Other named dimensions to be sent with the log event that are not part of this class
    var containerSection: String = "",	            // Section of the container where the shared item is visible
    var containerType: String = "",					// Type/category of the container where the shared item is visible
    var adTrackingId: String = ""
)
