/*
 * Models a site record that kotlinx.serialization reads from and writes to JSON. Snake_case keys
 * map to properties, the modified date goes through a custom date serializer, and the image and
 * URL fields go through URLSerializer. Only title and id have no defaults, so decoding fails
 * without them. toJsonString encodes the object with the shared format held by BFSerializable.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import com.brivaza.bfsdk.models.serializers.dates.DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1_Nullable
import java.net.URL
import java.util.Date
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
class BFSite (
    var title: String,
    var id: Long,
    @SerialName("customer_id")
    var customerId: Long = 0L,
    var description: String? = null,
    var slug: String? = null,
    @SerialName("date_modified")
    @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1_Nullable::class)
    var dateModified: Date? = null,
    @SerialName("large_image")
    @Serializable(with = URLSerializer::class)
    var largeImage: URL? = null,
    @SerialName("medium_image")
    @Serializable(with = URLSerializer::class)
    var mediumImage: URL? = null,
    @SerialName("small_image")
    @Serializable(with = URLSerializer::class)
    var smallImage: URL? = null,
    @Serializable(with = URLSerializer::class)
    var backgroundUrl: URL? = null,
    @Serializable(with = URLSerializer::class)
    var bannerUrl: URL? = null,
    @Serializable(with = URLSerializer::class)
    var iconUrl: URL? = null,
    var isPlaylistRows: Boolean = false
): BFSerializable {
    override fun toJsonString(): String {
        val format = BFSerializable.serializer
        // The serializer is resolved from that format's own module by reified type, so encoding
        // follows the format's settings.
        val serializer = format.serializersModule.serializer(typeOf<BFSite>())
        return format.encodeToString(serializer, this)
    }
}
