/*
 * Describes a sponsor by its title, web URL and three optional thumbnail URLs, and encodes it to
 * JSON.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
data class BFSponsor(
    val title: String,
    val webUrl: String,

    @Serializable(with = URLSerializer::class)
    var thumbnailSmallUrl: URL? = null,

    @Serializable(with = URLSerializer::class)
    var thumbnailMediumUrl: URL? = null,

    @Serializable(with = URLSerializer::class)
    var thumbnailLargeUrl: URL? = null
) : BFSerializable {
    /**
     * The thumbnails need URLSerializer because kotlinx.serialization has no built-in serializer
     * for java.net.URL.
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
