package com.brivaza.bfsdk.player.kinesis

import b10.m_2
import b10.u_2
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.vmap.KinesisInfo
import f10.b_2
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields are written under the one-letter keys a to f, not the property names. Renaming a property
 * keeps the JSON the same, but changing a key changes the output format.
 */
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

    override fun toJsonString(): String {
        val serializer: b_2 = BFSerializable.serializer
        @Suppress("UNCHECKED_CAST")
        return serializer.c(u_2.b(serializer.a(), typeOf<KinesisVmapInfo>()) as m_2<KinesisVmapInfo>, this)
    }
}
