package com.brivaza.bfsdk.models.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of a layout. Its type says which of the params it carries.
 */
@Serializable
class BFRow(
    var type: Type,
    var title: String? = null,
    var broadcastSearchParams: BFBroadcastSearch? = null,
    var embeddedAppParams: BFEmbeddedApp? = null,
    var newsParams: BFNews? = null,
    var settingsParams: BFSettings? = null,
    var siteSearchParams: BFSiteSearch? = null,
    var sponsorsParams: BFSponsorsParams? = null,
    var videoSourceScheduleSearchParams: VideoSourceScheduleParams? = null
) {
    @Serializable
    enum class Type {
        @SerialName("broadcast")
        Broadcast,
        @SerialName("embeddedApp")
        EmbeddedApp,
        @SerialName("news")
        News,
        @SerialName("settings")
        Settings,
        @SerialName("site")
        Site,
        @SerialName("sponsors")
        Sponsors,
        @SerialName("videoSourceSchedule")
        VideoSourceSchedule
    }
}
