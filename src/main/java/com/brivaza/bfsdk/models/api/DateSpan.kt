/*
 * A serializable span of two optional dates that serializes itself to JSON through the shared
 * BFSerializable serializer. Each date is encoded as a string by a nullable custom serializer.
 */
package com.brivaza.bfsdk.models.api

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.dates.DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1_Nullable
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class DateSpan (
    @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1_Nullable::class)
    var from : Date? = null,
    @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1_Nullable::class)
    var to : Date? = null
) : BFSerializable {
    override fun toJsonString(): String {
        val serializer = BFSerializable.serializer
        // The reified encodeToString extension finds DateSpan's generated serializer at compile
        // time, and fields left at null still pass through the nullable date serializer.
        return serializer.encodeToString(this)
    }
}
