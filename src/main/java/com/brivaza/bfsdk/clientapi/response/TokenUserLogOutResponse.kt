/*
 * Carries only the success flag of a token user log-out reply, encoding itself as JSON.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
@Suppress("unused", "MemberVisibilityCanBePrivate")
class TokenUserLogOutResponse(var success: Boolean) : BFSerializable {
    /**
     * The shared serializer writes a single key, success.
     */
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
