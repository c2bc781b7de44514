/*
 * Holds a domain with optional lists of site and section ids, and encodes itself to JSON through
 * the shared BFSerializable serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
class BFVCloud(var domain: String, var siteIds: ArrayList<Long>? = null, var sectionIds: ArrayList<Long>? = null) : BFSerializable {
    override fun toJsonString(): String {
        val json = BFSerializable.serializer
        // The serializer is looked up at runtime from typeOf<BFVCloud>() in the shared serializers
        // module, not taken from the generated companion.
        return json.encodeToString(json.serializersModule.serializer(typeOf<BFVCloud>()), this)
    }
}
