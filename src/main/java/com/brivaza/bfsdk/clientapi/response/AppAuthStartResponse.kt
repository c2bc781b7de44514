/*
 * Holds the result of starting app authorization, including optional limits and code, and converts
 * itself to JSON through the shared BFSerializable serializer.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class AppAuthStartResponse(
    var success: Boolean,
    var authorized: Boolean,
    var limit: AppAuthLimits? = null,
    var code: String? = null
) : BFSerializable {

    override fun toJsonString(): String {
        val serializer = BFSerializable.serializer
        // The reified call resolves this class's generated serializer, so the class must stay
        // @Serializable.
        return serializer.encodeToString(this)
    }
}
