/*
 * Converts Date to and from text like 2024-03-05 14:07:09 for kotlinx.serialization. It uses a
 * single SimpleDateFormat that both directions lock, because SimpleDateFormat instances keep
 * mutable state.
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

object DateAsStringSerializer_CMS_TOKEN_USER_DATE_FORMAT_1: KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DateAsStringSerializer_CMS_TOKEN_USER_DATE_FORMAT_1",
            PrimitiveKind.STRING)
    /**
     * A space separates date from time, with 24-hour fields, whole seconds and no zone; the JVM
     * default time zone applies.
     */
    val formatter = SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss",
        Locale.US)
    override fun deserialize(decoder: Decoder): Date {
        val string = decoder.decodeString()

        // Parsing runs under the shared lock, and the input must match the pattern from its start.
        return synchronized(formatter) { formatter.parse(string) } ?: throw Exception("Could not parse Date: ${string} " +
                "using format yyyy'-'MM'-'dd'T'HH':'mm':'ss")
    }

    override fun serialize(encoder: Encoder, value: Date) {
        // Example: 11:30:05.900 PM on January 2 2024 writes 2024-01-02 23:30:05, and the 900 ms
        // are dropped.
        val dateString = synchronized(formatter) { formatter.format(value) }
        encoder.encodeString(dateString)
    }
}
