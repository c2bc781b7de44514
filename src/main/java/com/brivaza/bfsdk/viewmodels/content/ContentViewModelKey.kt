/*
 * Key pairing an app config URL with a configure type, encodable to JSON.
 */
package com.brivaza.bfsdk.viewmodels.content

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * serves as a key to identify a content view model
 */
@Serializable
data class ContentViewModelKey(
    val appConfigUrl: String,
    val configurationType: ContentViewModelConfigureType,
) : BFSerializable {

    override fun toJsonString(): String {
        val json = BFSerializable.serializer
        // Resolves this type's serializer through the shared serializer's module via typeOf, then
        // encodes this key with it.
        return json.encodeToString(json.serializersModule.serializer(typeOf<ContentViewModelKey>()), this)
    }
}
