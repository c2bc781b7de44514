package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Response model for the current video source schedule endpoint
 */
@Serializable
class CurrentVideoSourceScheduleResponse(
    // Video Source Schedule
    @SerialName("video_source_schedule")
    var videoSourceSchedule: Long,
    
    // Broadcast object
    @SerialName("broadcast")
    var broadcast: BFBroadcast? = null,
    
    // Response message
    @SerialName("message")
    var message: String? = null,
    
    // Domain
    var domain: String? = null
): BFSerializable {

    /**
     * Convert to JSON string
     */
    override fun toJsonString(): String {
        // Encodes through the shared BFSerializable configuration, resolving the serializer from
        // its module by full type, so any contextual serializers registered there apply; domain,
        // lacking @SerialName, is written under its property name.
        return BFSerializable.serializer.encodeToString(BFSerializable.serializer.serializersModule.serializer(typeOf<CurrentVideoSourceScheduleResponse>()), this)
    }
}
