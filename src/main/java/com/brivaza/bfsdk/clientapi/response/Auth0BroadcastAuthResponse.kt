/*
 * Holds a broadcast authorization result, whether it succeeded and was authorized, with optional
 * limits, and encodes itself as JSON.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class Auth0BroadcastAuthResponse(
    var success: Boolean,
    var authorized: Boolean,
    var limit: AppAuthLimits? = null
) : BFSerializable {

    override fun toJsonString(): String {
        // Reuses the shared serializer, so its JSON settings apply here too.
        val serializer = BFSerializable.serializer
        return serializer.encodeToString(this)
    }
}
