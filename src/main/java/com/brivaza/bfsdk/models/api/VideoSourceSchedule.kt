/*
 * Holds one scheduled broadcast for a video source as returned by the API, with its site, section,
 * start date, time zone, automation flags, end mode and three image URLs. The class is turned to
 * and from JSON by kotlinx.serialization: snake_case keys are mapped onto properties, and the
 * annotated properties use custom serializers for the date, the two boolean flags and the URLs.
 * Encoding goes through the shared Json configuration in BFSerializable.
 */
package com.brivaza.bfsdk.models.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlinx.serialization.Serializable
import com.brivaza.bfsdk.models.enums.EndMode
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.IntStringToBooleanSerializer
import com.brivaza.bfsdk.models.serializers.URLSerializer
import com.brivaza.bfsdk.models.serializers.dates.DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1
import kotlinx.serialization.json.Json
import java.net.URL
import java.util.Date
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName

/**
 * Every property is non-null and has no default, so decoding fails if any key is missing. The id
 * and date keys match their property names exactly.
 */
@Serializable
class VideoSourceSchedule(
    var id: Long,
    @SerialName("title")
    var title: String,
    @SerialName("player_message")
    var playerMessage: String,
    @SerialName("expected_duration")
    var expectedDuration: Long,
    @SerialName("video_source_id")
    var videoSourceId: Long,
    @SerialName("site_id")
    var siteId: Long,
    @SerialName("site_title")
    var siteTitle: String,
    @SerialName("section_id")
    var sectionId: Long,
    @SerialName("section_title")
    var sectionTitle: String,
    @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1::class)
    var date: Date,
    @SerialName("timezone")
    var timeZone: String,
    @SerialName("game_detection_enabled")
    @Serializable(with = IntStringToBooleanSerializer::class)
    var gameDetectionEnabled: Boolean,
    @SerialName("production_automation_enabled")
    @Serializable(with = IntStringToBooleanSerializer::class)
    var productionAutomationEnabled: Boolean,
    @SerialName("end_mode")
    var endMode: EndMode,
    @SerialName("large_image")
    @Serializable(with = URLSerializer::class)
    var largeImage: URL,
    @SerialName("medium_image")
    @Serializable(with = URLSerializer::class)
    var mediumImage: URL,
    @SerialName("small_image")
    @Serializable(with = URLSerializer::class)
    var smallImage: URL
) : BFSerializable {

    // Encodes this schedule with the shared JSON instance, resolving the serializer from its module by type
    override fun toJsonString(): String {
        val serializer: Json = BFSerializable.serializer
        // The resolved serializer applies the same key names and custom serializers, so the output
        // keeps the layout this class reads.
        return serializer.encodeToString(serializer.serializersModule.serializer(typeOf<VideoSourceSchedule>()) as KSerializer<Any?>, this)
    }
}
