/*
 * Converts Date to and from ISO-like text such as 2024-03-05T14:07:09 for kotlinx.serialization.
 * Both directions lock a single shared SimpleDateFormat, because that class keeps mutable state
 * between calls.
 */
package com.brivaza.bfsdk.models.serializers.dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1: KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1",
            PrimitiveKind.STRING)
    /**
     * A quoted T joins date and time, with 24-hour fields and no zone or milliseconds; the JVM
     * default time zone applies in both directions.
     */
    val formatter = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss",
        Locale.US)
    override fun deserialize(decoder: Decoder): Date {
        val string = decoder.decodeString()

        // The input must match the pattern from its first character; parsing runs under the same
        // lock as formatting.
        return synchronized(formatter) { formatter.parse(string) } ?: throw Exception("Could not parse Date: ${string} " +
                "using format yyyy'-'MM'-'dd'T'HH':'mm':'ss")
    }

    override fun serialize(encoder: Encoder, value: Date) {
        // Example: 2:07:09.500 PM on March 5 2024 becomes 2024-03-05T14:07:09, so the 500 ms are
        // dropped.
        val dateString = synchronized(formatter) { formatter.format(value) }
        encoder.encodeString(dateString)
    }
}
