package com.brivaza.bfsdk.player.kinesis

import b10.m_2
import b10.u_2
import com.brivaza.bfsdk.models.general.BFSerializable
import f10.b_2
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys stay Data, PartitionKey and StreamName through SerialName, so renaming the properties
 * leaves the output unchanged.
 */
@Serializable
class KinesesRequestBody(
    @SerialName("Data") val data: String,
    @SerialName("PartitionKey") val partitionKey: String,
    @SerialName("StreamName") val streamName: String
    ): BFSerializable {

    override fun toJsonString(): String {
        val serializer: b_2 = BFSerializable.serializer
        @Suppress("UNCHECKED_CAST")
        return serializer.c(u_2.b(serializer.a(), typeOf<KinesesRequestBody>()) as m_2<KinesesRequestBody>, this)
    }
}
