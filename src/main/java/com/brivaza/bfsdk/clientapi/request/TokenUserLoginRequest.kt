/*
 * Wraps a device GUID as a JSON request body, encoded by the serializer shared through
 * BFSerializable.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSerializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class TokenUserLoginRequest(
    @SerialName("device_guid") val deviceGuid: String
): BFSerializable {
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
