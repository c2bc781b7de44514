/*
 * Holds a section's id and title, plus an optional slug, description and icon URL, and turns
 * itself into JSON through the serializer shared by BFSerializable.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFSection(
    var id: Long,
    var title: String,
    var slug: String? = null,
    var description: String? = null,
    @Serializable(with = URLSerializer::class)
    var iconUrl: URL? = null,

    ): BFSerializable {

    override fun toJsonString(): String {
        // Format settings come from BFSerializable.serializer; iconUrl is written through
        // URLSerializer.
        return BFSerializable.serializer.encodeToString(this)
    }

    /**
     * An empty companion still lets extension functions be declared on BFSection.Companion.
     */
    companion object
}
