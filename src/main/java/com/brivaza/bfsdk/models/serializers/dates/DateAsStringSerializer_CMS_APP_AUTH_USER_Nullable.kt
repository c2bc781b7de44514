/*
 * Reads and writes Date? as text like 2024-03-05 14:07:09 through kotlinx.serialization. One
 * SimpleDateFormat serves both directions under a lock. Unlike the non-null serializer,
 * deserialize returns the parse result with no extra check.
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

object DateAsStringSerializer_CMS_APP_AUTH_USER_Nullable: KSerializer<Date?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DateAsStringSerializer_CMS_APP_AUTH_USER_Nullable",
            PrimitiveKind.STRING)
    /**
     * Same space-separated, 24-hour, zone-less pattern as the non-null serializer, read in the JVM
     * default time zone.
     */
    val formatter = SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss",
        Locale.US)
    override fun deserialize(decoder: Decoder): Date? {
        val string = decoder.decodeString()

        // Locked because parsing changes the shared formatter's internal calendar.
        return synchronized(formatter) { formatter.parse(string) }
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        if(value == null) return
        // Non-null dates are formatted exactly as in the non-null serializer, for example
        // 2024-03-05 14:07:09.
        val dateString = synchronized(formatter) { formatter.format(value) }
        encoder.encodeString(dateString)
    }
}
