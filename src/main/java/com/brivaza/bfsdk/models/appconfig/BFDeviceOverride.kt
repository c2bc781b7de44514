/*
 * Holds, for each of seven device platforms, an optional URL and an optional minimum unlocked
 * version string, all serialized with kotlinx.serialization. URL fields go through URLSerializer,
 * and toJsonString encodes the whole object with the format shared through BFSerializable.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import java.net.URL
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * Every property defaults to null, so JSON lacking a platform's keys still decodes and leaves that
 * platform unset.
 */
@Serializable
class BFDeviceOverride(
    @Serializable(with = URLSerializer::class) var roku: URL? = null,
    var rokuMinUnlockedVersion: String? = null,
    @Serializable(with = URLSerializer::class) var appleTV: URL? = null,
    var appleTVMinUnlockedVersion: String? = null,
    @Serializable(with = URLSerializer::class) var androidTV: URL? = null,
    var androidTVMinUnlockedVersion: String? = null,
    @Serializable(with = URLSerializer::class) var amazonFireTV: URL? = null,
    var amazonFireTVMinUnlockedVersion: String? = null,
    @Serializable(with = URLSerializer::class) var appleMobile: URL? = null,
    var appleMobileMinUnlockedVersion: String? = null,
    @Serializable(with = URLSerializer::class) var androidMobile: URL? = null,
    var androidMobileMinUnlockedVersion: String? = null,
    @Serializable(with = URLSerializer::class) var amazonFireMobile: URL? = null,
    var amazonFireMobileMinUnlockedVersion: String? = null,
): BFSerializable {
    override fun toJsonString(): String {
        // The shared format's configuration decides whether null properties appear in the output.
        val serializer = BFSerializable.serializer
        // The reified encodeToString picks the generated serializer for BFDeviceOverride.
        return serializer.encodeToString(this)
    }
}
