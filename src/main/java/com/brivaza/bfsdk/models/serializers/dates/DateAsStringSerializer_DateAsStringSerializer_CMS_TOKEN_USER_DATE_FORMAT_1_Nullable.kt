/*
 * Nullable serializer for Date? that reads and writes text like 2024-03-05 14:07:09 through
 * kotlinx.serialization. Its one SimpleDateFormat is shared by both directions and locked on each
 * call. Deserialize returns whatever parse produces, with no extra check.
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

object DateAsStringSerializer_DateAsStringSerializer_CMS_TOKEN_USER_DATE_FORMAT_1_Nullable: KSerializer<Date?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DateAsStringSerializer_DateAsStringSerializer_CMS_TOKEN_USER_DATE_FORMAT_1_Nullable",
            PrimitiveKind.STRING)
    /**
     * Same space-separated, 24-hour, zone-less pattern as the non-null token serializer, read in
     * the JVM default time zone.
     */
    val formatter = SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss",
        Locale.US)
    override fun deserialize(decoder: Decoder): Date? {
        val string = decoder.decodeString()

        // The lock keeps parses on other threads from sharing the formatter's mutable calendar at
        // the same time.
        return synchronized(formatter) { formatter.parse(string) }
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        if(value == null) return
        // Non-null values are formatted the same way as in the non-null serializer, for example
        // 2024-01-02 23:30:05.
        val dateString = synchronized(formatter) { formatter.format(value) }
        encoder.encodeString(dateString)
    }
}
