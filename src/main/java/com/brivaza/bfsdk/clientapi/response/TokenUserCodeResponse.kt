/*
 * Carries the success flag and code string of a token user-code reply, encoding itself as JSON.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
@Suppress("unused", "MemberVisibilityCanBePrivate")
class TokenUserCodeResponse(var success: Boolean, var code: String) : BFSerializable {
    /**
     * With no SerialName here, the JSON keys are simply success and code.
     */
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
