/*
 * Represents a Boolean as the string "1" or "0" on the wire, encoding true as "1" and false as
 * "0".
 */
package com.brivaza.bfsdk.models.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Bool (string) <--> Bool (boolean) デ・シリアライザー
 *
 */

object IntStringToBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "Bool",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): Boolean {
        val returnedString = decoder.decodeString()
        // Only the exact string "1" is true; "0", "true", "01", "" and anything else decode to
        // false, so malformed input never throws here.
        return returnedString == "1"
    }

    override fun serialize(encoder: Encoder, value: Boolean) {

        val stringValue = if (value) "1" else "0"
        encoder.encodeString(stringValue)
    }
}
