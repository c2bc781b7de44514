package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFAbout(
    var contactUrl: String? = null,
    var contactPhone: String? = null,
    var contactEmail: String? = null,
    var copyright: String? = null,
    override val title: String,
    override val description: String
) : BFSetting, BFSerializable {
    override fun toJsonString(): String {
        val serializer = BFSerializable.serializer
        // The serializer for BFAbout is chosen from the compile-time type that @Serializable
        // generates.
        return serializer.encodeToString(this)
    }
}
