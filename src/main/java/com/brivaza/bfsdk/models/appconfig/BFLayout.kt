/*
 * Holds a serializable layout description: a layout type, optional image URLs, optional
 * simulated-live and live-linear parameters, and an ordered list of rows. URL fields are encoded
 * and decoded with URLSerializer. toJsonString encodes the layout with the Json instance shared
 * through BFSerializable. The read-only properties look through rows and return the parameter
 * object of the first row of a given row type.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.serializers.URLSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import java.net.URL
import kotlin.reflect.typeOf

@Serializable
class BFLayout (
    var mobileTitle: String? = null,
    var type: Type,
    @Serializable(with = URLSerializer::class) var backgroundUrl: URL? = null,
    @Serializable(with = URLSerializer::class) var bannerUrl: URL? = null,
    var allowChildBanners: Boolean = false,
    @Serializable(with = URLSerializer::class) var mobileBackgroundUrl: URL? = null,
    @Serializable(with = URLSerializer::class) var logoUrl: URL? = null,
    var simulatedLiveParams: BFSimulatedLive? = null,
    var liveLinearParams: BFLiveLinear? = null,
    var rows: ArrayList<BFRow> = ArrayList()
) : BFSerializable
{
    override fun toJsonString(): String {
        val json = BFSerializable.serializer
        // The serializer for BFLayout is looked up through the shared instance's serializers
        // module by runtime type, so this uses that instance's module and configuration.
        return json.encodeToString(json.serializersModule.serializer(typeOf<BFLayout>()), this)
    }

    // Only the first Broadcast row counts. Rows [News, Broadcast(A), Broadcast(B)] yield A's
    // params. The result is null for empty rows, when there is no Broadcast row, or when that
    // row's params are null. The other getters below follow the same rule.
    val broadcastSearchParams: BFBroadcastSearch?
        get() {
            return rows.firstOrNull { it.type == BFRow.Type.Broadcast } ?.broadcastSearchParams
        }

    val embeddedAppParams: BFEmbeddedApp?
        get() {
            return rows.firstOrNull { it.type == BFRow.Type.EmbeddedApp } ?.embeddedAppParams
        }

    val newsParams: BFNews?
        get() {
            return rows.firstOrNull { it.type == BFRow.Type.News } ?.newsParams
        }

    val settingsParams: BFSettings?
        get() {
            return rows.firstOrNull { it.type == BFRow.Type.Settings } ?.settingsParams
        }

    val siteSearchParams: BFSiteSearch?
        get() {
            return rows.firstOrNull { it.type == BFRow.Type.Site } ?.siteSearchParams
        }

    val sponsorsParams: BFSponsorsParams?
        get() {
            return rows.firstOrNull { it.type == BFRow.Type.Sponsors } ?.sponsorsParams
        }

    val videoSourceScheduleSearchParams: VideoSourceScheduleParams?
        get() {
            return rows.firstOrNull { it.type == BFRow.Type.VideoSourceSchedule } ?.videoSourceScheduleSearchParams
        }

    // Each case maps to the SerialName string, so "simulatedLive" in JSON becomes SimulatedLive.
    @Serializable
    enum class Type {
        @SerialName("rows")
        Rows,

        @SerialName("image")
        Image,

        @SerialName("simulatedLive")
        SimulatedLive,

        @SerialName("liveLinear")
        LiveLinear,

        @SerialName("search")
        Search
    }
}
