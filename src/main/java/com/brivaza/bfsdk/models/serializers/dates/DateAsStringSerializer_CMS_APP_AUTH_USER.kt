/*
 * Converts java.util.Date values to and from text such as 2024-03-05 14:07:09 for
 * kotlinx.serialization. Both directions share one SimpleDateFormat and lock it before each use,
 * because its instances hold mutable state.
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

object DateAsStringSerializer_CMS_APP_AUTH_USER: KSerializer<Date> {
    /**
     * Declared as a primitive string, so encoders write a plain text value rather than a nested
     * structure.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DateAsStringSerializer_CMS_APP_AUTH_USER",
            PrimitiveKind.STRING)
    /**
     * A space separates date from time, with a 24-hour clock, no zone and no milliseconds; the JVM
     * default time zone applies.
     */
    val formatter = SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss",
        Locale.US)
    override fun deserialize(decoder: Decoder): Date {
        val string = decoder.decodeString()

        // The lock stops concurrent calls from mixing their progress inside the shared formatter.
        return synchronized(formatter) { formatter.parse(string) } ?: throw Exception("Could not parse Date: ${string} " +
                "using format yyyy'-'MM'-'dd'T'HH':'mm':'ss")
    }

    override fun serialize(encoder: Encoder, value: Date) {
        // Example: March 5 2024 at 2:07:09.250 PM writes 2024-03-05 14:07:09, so the 250 ms are
        // lost.
        val dateString = synchronized(formatter) { formatter.format(value) }
        encoder.encodeString(dateString)
    }
}
