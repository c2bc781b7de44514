/*
 * Maps broadcast status values between their wire strings and BFBroadcastEnums.Status in both
 * directions, as a string primitive. deserialize accepts either the capitalised or the
 * all-lowercase spelling of each known name and turns anything else into Unknown. serialize always
 * writes the capitalised spelling, so a decoded value encodes to a string that decodes back to the
 * same constant.
 */
package com.brivaza.bfsdk.models.serializers

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * BFBroadcastEnums デ・シリアライザー
 *
 */

object BroadcastStatusSerializer : KSerializer<BFBroadcastEnums.Status> {
    /**
     * Declared as a STRING primitive so formats such as JSON read and write the status as a plain
     * quoted string instead of an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "BroadcastStatusSerializer",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): BFBroadcastEnums.Status {
        // Matching is exact apart from the two listed spellings, so "STREAMING" or " streaming"
        // fall to Unknown instead of throwing, and unexpected values never fail decoding.
        return when (decoder.decodeString()) {
            "Unset", "unset" -> BFBroadcastEnums.Status.Unset
            "Upcoming", "upcoming" -> BFBroadcastEnums.Status.Upcoming
            "Testing", "testing" -> BFBroadcastEnums.Status.Testing
            "Test", "test" -> BFBroadcastEnums.Status.Test
            "Streaming", "streaming" -> BFBroadcastEnums.Status.Streaming
            "Stopped", "stopped" -> BFBroadcastEnums.Status.Stopped
            "Archiving", "archiving" -> BFBroadcastEnums.Status.Archiving
            "Archived", "archived" -> BFBroadcastEnums.Status.Archived
            "Deleted", "deleted" -> BFBroadcastEnums.Status.Deleted
            "Adhoc", "adhoc" -> BFBroadcastEnums.Status.Adhoc
            else -> BFBroadcastEnums.Status.Unknown
        }
    }

    override fun serialize(encoder: Encoder, value: BFBroadcastEnums.Status) {
        val string = when (value) {
            BFBroadcastEnums.Status.Unset -> "Unset"
            BFBroadcastEnums.Status.Upcoming -> "Upcoming"
            BFBroadcastEnums.Status.Testing -> "Testing"
            BFBroadcastEnums.Status.Test -> "Test"
            BFBroadcastEnums.Status.Streaming -> "Streaming"
            BFBroadcastEnums.Status.Stopped -> "Stopped"
            BFBroadcastEnums.Status.Archiving -> "Archiving"
            BFBroadcastEnums.Status.Archived -> "Archived"
            BFBroadcastEnums.Status.Deleted -> "Deleted"
            BFBroadcastEnums.Status.Adhoc -> "Adhoc"
            else -> "unknown"
        }
        encoder.encodeString(string)
    }
}
