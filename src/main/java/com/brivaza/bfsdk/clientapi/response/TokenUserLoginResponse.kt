/*
 * Carries a token user login result and encodes itself as JSON through the serializer shared by
 * BFSerializable.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.AppAuthTokenUser
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * The user field defaults to null, so a response can carry only the success flag.
 */
@Serializable
class TokenUserLoginResponse(
    var success: Boolean,
    var user: AppAuthTokenUser? = null,
): BFSerializable {
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
