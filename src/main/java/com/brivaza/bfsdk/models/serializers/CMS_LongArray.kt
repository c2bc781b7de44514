/*
 * Converts a comma-separated string of integers to an ArrayList<Long> and back, so a list travels
 * as one string field. Entries that don't parse are dropped silently instead of failing the whole
 * value.
 */
package com.brivaza.bfsdk.models.serializers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 *
 * Long配列 デ・シリアライザー
 *
 */

object CMS_LongArray : KSerializer<ArrayList<Long>> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "CMS_LongArray",
        PrimitiveKind.STRING
    )

    val formatter = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss", Locale.US)

    override fun deserialize(decoder: Decoder): ArrayList<Long> {

        // Pieces aren't trimmed, so "1, 2,x,3" yields [1, 3], because " 2" and "x" both give null
        // from toLongOrNull and mapNotNull discards them; an empty input yields an empty list.
        val returnedLongArray = decoder.decodeString().let { value ->
            value.split(",").mapNotNull {
                it.toLongOrNull()
            }
        }
        return ArrayList(returnedLongArray)
    }

    override fun serialize(encoder: Encoder, value: ArrayList<Long>) {
        // No spaces are added, so [1, 2] becomes "1,2" and an empty list becomes "", which
        // deserialize reads back as an empty list.
        val string = value.joinToString(",")
        encoder.encodeString(string)
    }
}
