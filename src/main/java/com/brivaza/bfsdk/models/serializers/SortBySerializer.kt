/*
 * Translates BFSortableEnums.SortBy to and from lowercase field-name strings. Decoding is
 * case-sensitive, so any spelling not listed, such as "Date", becomes unkown. Encoding writes the
 * same lowercase names, with unkown written as "unknown".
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
 * BFSortableEnums デ・シリアライザー
 *
 */

object SortBySerializer : KSerializer<BFSortableEnums.SortBy> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "SortDir",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): BFSortableEnums.SortBy {
        val returnedString = decoder.decodeString()

        // Matching is case-sensitive, so "Title" or "TITLE" fall to unkown instead of failing.
        return when (returnedString) {
            "description" -> BFSortableEnums.SortBy.description
            "status" -> BFSortableEnums.SortBy.status
            "id" -> BFSortableEnums.SortBy.id
            "date" -> BFSortableEnums.SortBy.date
            "title" -> BFSortableEnums.SortBy.title
            "playlist" -> BFSortableEnums.SortBy.playlist
            else -> BFSortableEnums.SortBy.unkown
        }
    }

    override fun serialize(encoder: Encoder, value: BFSortableEnums.SortBy) {
        val stringValue = when (value) {
            // The written "unknown" is not one of the decode cases, so it comes back as unkown
            // through the else branch.
            BFSortableEnums.SortBy.unkown -> "unknown"
            BFSortableEnums.SortBy.date -> "date"
            BFSortableEnums.SortBy.status -> "status"
            BFSortableEnums.SortBy.id -> "id"
            BFSortableEnums.SortBy.title -> "title"
            BFSortableEnums.SortBy.description -> "description"
            BFSortableEnums.SortBy.playlist -> "playlist"
            else -> "unknown"
        }
        encoder.encodeString(stringValue)
    }
}
