/*
 * Wraps one mutable id, which the shared serializer encodes as JSON with a single id key.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class CurrentVideoSourceScheduleRequest(
    var id: Long,
) : BFSerializable {
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
