/*
 * Carries a domain, customer, broadcast and site IDs, a KinesisInfo and a PHP session ID, and
 * encodes them to JSON with the shared BFSerializable Json instance. Each property is written
 * under a single-letter key from a to f, so the JSON never contains the Kotlin property names.
 */
package com.brivaza.bfsdk.player.kinesis

import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.vmap.KinesisInfo
import kotlinx.serialization.json.Json
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KinesisVmapInfo(
    /** domain*/
    @SerialName("a")
    val domain: String,

    /** customerID*/
    @SerialName("b")
    val customerID: Long,

    /** broadcastID*/
    @SerialName("c")
    val broadcastID: Long,

    /** siteID*/
    @SerialName("d")
    val siteID: Long,

    /** info*/
    @SerialName("e")
    val info: KinesisInfo,

    /** phpSessionID*/
    @SerialName("f")
    val phpSessionID: String
    ): BFSerializable {

    /**
     * Because the shared Json is used, the output follows whatever configuration that instance
     * carries, like the other BFSerializable types encoded this way.
     */
    override fun toJsonString(): String {
        val serializer: Json = BFSerializable.serializer
        @Suppress("UNCHECKED_CAST")
        return serializer.encodeToString(serializer.serializersModule.serializer(typeOf<KinesisVmapInfo>()) as KSerializer<KinesisVmapInfo>, this)
    }
}
