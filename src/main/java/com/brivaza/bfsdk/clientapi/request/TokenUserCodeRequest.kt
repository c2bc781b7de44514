/*
 * Carries a required device GUID and an optional broadcast ID, which toJsonString encodes with the
 * shared BFSerializable.serializer under the keys device_guid and broadcast_id.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.encodeToString

@kotlinx.serialization.Serializable
class TokenUserCodeRequest (
    @SerialName("device_guid") val deviceGuid:String,
    @SerialName("broadcast_id") val broadcastId:Long?=null
) : BFSerializable {

    /**
     * Convert to String in JSON format
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)

}
