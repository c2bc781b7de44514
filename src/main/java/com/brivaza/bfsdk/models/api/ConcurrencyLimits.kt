/*
 * A kotlinx-serializable mutable record of seven string and long fields with no defaults, so
 * decoding requires every field to be present.
 */
package com.brivaza.bfsdk.models.api

import kotlinx.serialization.Serializable

@Serializable
class ConcurrencyLimits (
    var orderNumber: String,
    var serviceUrl: String,
    var signature: String,
    var concurrentViewers: Long,
    var timeout: Long,
    var heartbeatInterval: Long,
    var playerFingerprint: String
)
