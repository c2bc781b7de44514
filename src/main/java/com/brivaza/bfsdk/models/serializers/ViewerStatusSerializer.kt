/*
 * Encodes a ViewerStatus as a single Long on the wire. Reading wraps the decoded Long in a
 * ViewerStatus, and writing emits its rawValue.
 */
package com.brivaza.bfsdk.models.serializers

import com.brivaza.bfsdk.models.general.ViewerStatus
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ViewerStatusSerializer : KSerializer<ViewerStatus> {
    /**
     * Declared as a LONG primitive, so JSON carries the status as a number, and a non-numeric
     * value fails in decodeLong before any ViewerStatus is built.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "ViewerStatusSerializer",
        PrimitiveKind.LONG
    )

    override fun deserialize(decoder: Decoder): ViewerStatus {
        val returnedLong = decoder.decodeLong()
        return ViewerStatus(returnedLong)
    }

    override fun serialize(encoder: Encoder, value: ViewerStatus) {
        // Writes rawValue unchanged, the same kind of Long the constructor receives in
        // deserialize, so encoding then decoding passes the number through as is.
        encoder.encodeLong(value.rawValue)
    }
}
