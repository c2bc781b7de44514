/*
 * Models a template with a required id and an optional data string, serializable with
 * kotlinx.serialization; toJsonString encodes it through the shared BFSerializable format.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
class BFTemplate(
    var id: Long,
    var data: String? = null
): BFSerializable {
    override fun toJsonString(): String {
        val format = BFSerializable.serializer
        val serializer = format.serializersModule.serializer(typeOf<BFTemplate>())
        return format.encodeToString(serializer, this)
    }
}
