/*
 * Converts BFSortableEnums.SortDir to and from the strings "asc" and "desc". Decoding accepts only
 * the all-lowercase or all-uppercase forms and maps everything else to Unknown. Encoding always
 * writes lowercase, with Unknown written as "unknown".
 */
package com.brivaza.bfsdk.models.serializers

import com.brivaza.bfsdk.models.general.BFSortableEnums
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * SortDir デ・シリアライザー
 *
 */

object SortDirSerializer : KSerializer<BFSortableEnums.SortDir> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "SortDir",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): BFSortableEnums.SortDir {
        // Mixed case such as "Asc" is not matched and yields Unknown, as does an empty string.
        return when (decoder.decodeString()) {
            "asc", "ASC" -> BFSortableEnums.SortDir.Asc
            "desc", "DESC" -> BFSortableEnums.SortDir.Desc
            else -> BFSortableEnums.SortDir.Unknown
        }
    }

    override fun serialize(encoder: Encoder, value: BFSortableEnums.SortDir) {
        val stringValue = when (value) {
            BFSortableEnums.SortDir.Asc -> "asc"
            BFSortableEnums.SortDir.Desc -> "desc"
            else -> "unknown"
        }
        encoder.encodeString(stringValue)
    }
}
