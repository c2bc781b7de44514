/*
 * Serializable model of access limits whose six values are all required constructor parameters, so
 * none may be missing when decoding.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class AppAuthLimits(
    @SerialName("order_number") var orderNumber: String,
    @SerialName("service_url") var serviceUrl: String,
    @SerialName("signature") var signature: String,
    @SerialName("concurrent_viewers") var concurrentViewers: Long,
    @SerialName("timeout") var timeout: Long,
    @SerialName("heartbeat_interval") var heartbeatInterval: Long
) : BFSerializable {
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
