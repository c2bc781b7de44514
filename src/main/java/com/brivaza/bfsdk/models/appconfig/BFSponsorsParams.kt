/*
 * Holds an optional list of sponsors and encodes itself to JSON through the serializer shared on
 * BFSerializable.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
class BFSponsorsParams(val sponsors: ArrayList<BFSponsor>? = null):BFSerializable {
    override fun toJsonString(): String {
        val json = BFSerializable.serializer
        // The serializer is resolved from the shared module by the full type of BFSponsorsParams,
        // so that module's configuration applies.
        return json.encodeToString(json.serializersModule.serializer(typeOf<BFSponsorsParams>()), this)
    }
}
