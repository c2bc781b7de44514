/*
 * Defines the fields every stream message carries and how JSON is decoded back into a concrete
 * message. HeartBeatMessage and ActionMessage supply the values. BaseMessageSerializer looks at
 * the JSON "type" key to pick one of them. kinesisMessageFormat registers both as polymorphic
 * subclasses of BaseMessage.
 */
package com.brivaza.bfsdk.player.kinesis.v7.messages

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

@Serializable
abstract class BaseMessage
{

    abstract val messageType: KinesisMessageType

    @SerialName("broadcastID")
    abstract val broadcastID: Long

    @SerialName("customerID")
    abstract val customerID: Long

    @SerialName("siteID")
    abstract val siteID: Long

    // Nullable, like country, city and province, so these may be absent. The other serialized
    // fields here are non-null.
    @SerialName("purchaseOrderNumber")
    abstract val purchaseOrderNumber: String?

    @SerialName("version")
    abstract val version: Long

    @SerialName("appVersion")
    abstract val appVersion: String

    @SerialName("sdk")
    abstract val sdk: String

    @SerialName("sdkVersion")
    abstract val sdkVersion: String

    @SerialName("timeStampInSec")
    abstract val timeStampInSec: Long

    @SerialName("country")
    abstract val country: String?

    @SerialName("city")
    abstract val city: String?

    @SerialName("playerUUID")
    abstract val playerUUID: String

    @SerialName("os")
    abstract val os: String

    @SerialName("osVersion")
    abstract val osVersion: String

    @SerialName("playbackType")
    abstract val playbackType: String

    @SerialName("domain")
    abstract val domain: String

    @SerialName("province")
    abstract val province: String?

    @SerialName("appName")
    abstract val appName: String

    // Picks the concrete message serializer from the "type" field of the JSON object.
    object BaseMessageSerializer:
        JsonContentPolymorphicSerializer<BaseMessage>(BaseMessage::class)
    {
        /**
         * Maps the "type" value to a subclass serializer. For example, {"type":"heartbeat",...}
         * decodes as HeartBeatMessage and {"type":"action",...} decodes as ActionMessage.
         */
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<BaseMessage>
        {
            val eType = element.jsonObject.entries.firstOrNull { it.key == "type" } ?: TODO("Missing field")
            if(!eType.value.jsonPrimitive.isString) TODO("type was not string")
            // content returns the string without JSON quotes, so it can be compared directly with
            // the literals below.
            val type = eType.value.jsonPrimitive.content
            return when (type)
            {
                "heartbeat" -> HeartBeatMessage.serializer()
                "action" -> ActionMessage.serializer()
                else -> TODO("Unknown message type $type")

            }
        }

    }

    companion object {
        /**
         * Shared Json instance, so encoding and decoding use the same subclass registrations.
         */
        val kinesisMessageFormat = Json {
            serializersModule = SerializersModule {
                // Registers exactly these two subclasses. A new message type must be added here as
                // well as in selectDeserializer.
                polymorphic(BaseMessage::class) {
                    subclass(HeartBeatMessage::class)
                    subclass(ActionMessage::class)
                }
            }
            // Lets decoding skip JSON keys that the target class does not declare, instead of
            // failing.
            ignoreUnknownKeys = true
        }
    }
}
