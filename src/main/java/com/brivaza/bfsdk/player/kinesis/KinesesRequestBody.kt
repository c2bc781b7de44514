/*
 * Holds data, a partition key and a stream name, serialized under the keys Data, PartitionKey and
 * StreamName, and encodes itself to JSON with the shared BFSerializable Json instance.
 */
package com.brivaza.bfsdk.player.kinesis

import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.json.Json
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KinesesRequestBody(
    @SerialName("Data") val data: String,
    @SerialName("PartitionKey") val partitionKey: String,
    @SerialName("StreamName") val streamName: String
    ): BFSerializable {

    override fun toJsonString(): String {
        val serializer: Json = BFSerializable.serializer
        // The serializer is found by reified type through the shared serializers module, which
        // returns KSerializer<Any?>, so the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        return serializer.encodeToString(serializer.serializersModule.serializer(typeOf<KinesesRequestBody>()) as KSerializer<KinesesRequestBody>, this)
    }
}
