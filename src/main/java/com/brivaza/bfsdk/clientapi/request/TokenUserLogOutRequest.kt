/*
 * Holds one token and turns it into a JSON body using the serializer shared through
 * BFSerializable.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSerializable

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class TokenUserLogOutRequest(
    val token: String
): BFSerializable {
    /**
     * The JSON key is the property name, token.
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
