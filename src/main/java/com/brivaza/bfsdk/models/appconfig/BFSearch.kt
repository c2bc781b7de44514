/*
 * Models a search setting with a title and description, and encodes itself to a string through the
 * format held in BFSerializable.serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
class BFSearch(
    @SerialName("showSites") var shouldShowSites: Boolean = false,
    override val title: String,
    override val description: String,
) : BFSetting, BFSerializable {
    override fun toJsonString(): String {
        // Looks up this class's serializer by its full type in that format's module and encodes
        // with the same format, so that format's settings apply.
        val ser = BFSerializable.serializer
        val javaTypeOfReturn = typeOf<BFSearch>()
        val returnSerializer = ser.serializersModule.serializer(javaTypeOfReturn)
        return ser.encodeToString(returnSerializer, this)
    }
}
