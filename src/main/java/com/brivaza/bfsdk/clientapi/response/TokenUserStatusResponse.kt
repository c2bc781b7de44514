/*
 * Carries a token user's success and authorized flags plus optional limits, and encodes itself as
 * JSON through the serializer shared by BFSerializable.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * The limit field defaults to null, so building a response needs only the two flags.
 */
@Serializable
class TokenUserStatusResponse (
    var success: Boolean,
    var authorized: Boolean,
    var limit: AppAuthLimits? = null
): BFSerializable {
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
