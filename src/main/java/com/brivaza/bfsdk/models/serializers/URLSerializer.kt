/*
 * Stores a java.net.URL as its string form and rebuilds it from that string when reading.
 */
package com.brivaza.bfsdk.models.serializers

import java.net.URL
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * URL デ・シリアライザー
 *
 */

object URLSerializer : KSerializer<URL> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "URL",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): URL {
        // The URL constructor throws MalformedURLException for a string with no known protocol,
        // such as "example" or "", so bad input fails the whole decode instead of producing a
        // default.
        return URL(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: URL) {
        // toString gives the URL's full external form, which deserialize can parse again.
        val string = value.toString()
        encoder.encodeString(string)
    }
}
