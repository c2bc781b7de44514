/*
 * Links a section id to an optional icon URL and encodes itself to a string through the format
 * held in BFSerializable.serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
class BFSectionExtension(
    var sectionId: Long,
    @Serializable(with = URLSerializer::class) var iconUrl: URL? = null
) : BFSerializable {
    override fun toJsonString(): String {
        val ser = BFSerializable.serializer
        val javaTypeOfReturn = typeOf<BFSectionExtension>()
        val returnSerializer = ser.serializersModule.serializer(javaTypeOfReturn)
        return ser.encodeToString(returnSerializer, this)
    }
}
