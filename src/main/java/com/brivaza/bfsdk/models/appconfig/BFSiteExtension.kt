/*
 * Describes a site extension keyed by a required siteId, with optional text, optional image URLs
 * and a playlist-rows flag. URL fields use URLSerializer because kotlinx has no built-in
 * serializer for java.net.URL.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFSiteExtension (
    var title: String? = null,
    var siteId: Long,
    var description: String? = null,
    @Serializable(with = URLSerializer::class)
    var backgroundUrl: URL? = null,
    @Serializable(with = URLSerializer::class)
    var thumbnailSmallUrl: URL? = null,
    @Serializable(with = URLSerializer::class)
    var thumbnailMediumUrl: URL? = null,
    @Serializable(with = URLSerializer::class)
    var thumbnailLargeUrl: URL? = null,
    @Serializable(with = URLSerializer::class)
    var bannerUrl: URL? = null,
    @Serializable(with = URLSerializer::class)
    var iconUrl: URL? = null,
    var isPlaylistRows: Boolean = false
) : BFSerializable {

    /**
     * encodeToString is reified on the static type, so this class's generated serializer encodes
     * it.
     */
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
