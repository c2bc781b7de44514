/*
 * Pairs a token with a broadcast id and encodes both into one JSON object through BFSerializable's
 * shared serializer.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSerializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class TokenUserStatusRequest (
    val token: String,
    @SerialName("broadcast_id") val broadcastId: Long
): BFSerializable {
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
