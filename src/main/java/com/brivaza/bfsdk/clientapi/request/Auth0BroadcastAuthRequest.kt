/*
 * Holds a token and broadcast ID, encoded to JSON under the keys token and broadcast_id.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class Auth0BroadcastAuthRequest(
    @SerialName("token")
    val token: String,
    @SerialName("broadcast_id")
    val broadcastId: Long
) : BFSerializable {
    /**
     * Uses the same shared BFSerializable.serializer as the other request types here.
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
