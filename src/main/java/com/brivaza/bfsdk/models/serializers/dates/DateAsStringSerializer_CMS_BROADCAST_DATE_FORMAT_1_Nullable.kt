/*
 * Nullable form of the T-separated serializer, turning Date? into text like 2024-03-05T14:07:09
 * and back. One locked SimpleDateFormat is shared by both directions. Deserialize returns the
 * parse result directly, without the extra check used by the non-null variant.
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

object DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1_Nullable: KSerializer<Date?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1_Nullable",
            PrimitiveKind.STRING)
    /**
     * Uses the same pattern as the non-null T serializer: a literal T, a 24-hour clock, whole
     * seconds and the JVM default time zone.
     */
    val formatter = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss",
        Locale.US)
    override fun deserialize(decoder: Decoder): Date? {
        val string = decoder.decodeString()

        // Parsing mutates the formatter's calendar, so the same lock as serialize guards it.
        return synchronized(formatter) { formatter.parse(string) }
    }

    override fun serialize(encoder: Encoder, value: Date?) {
        if(value == null) return
        // A non-null date such as March 5 2024 at 09:00:00 is written as 2024-03-05T09:00:00.
        val dateString = synchronized(formatter) { formatter.format(value) }
        encoder.encodeString(dateString)
    }
}
