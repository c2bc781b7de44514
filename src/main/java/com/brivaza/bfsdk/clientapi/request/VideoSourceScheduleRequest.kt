/*
 * Builds a paged, filterable request for video source schedules and turns it into JSON. Filters,
 * an optional date range and paging or sorting fields are constructor properties, some with
 * snake_case key names and custom serializers. The companion factory fills the request from
 * schedule parameters, and toJsonString encodes the finished request through the shared
 * serializer.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.api.DateSpan
import com.brivaza.bfsdk.models.appconfig.VideoSourceScheduleParams
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import com.brivaza.bfsdk.models.serializers.dates.DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1

import java.util.ArrayList
import java.util.Date

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * The page parameter has no default, so every caller must pass it. When not given, perPage is 25
 * and every filter, date and sort field is null.
 */
@Serializable
class VideoSourceScheduleRequest(
    var ids: ArrayList<Long>? = null,
    var sites: ArrayList<Long>? = null,
    var customers: ArrayList<Long>? = null,
    var sections: ArrayList<Long>? = null,
    var videoSourceIds: ArrayList<Long>? = null,
    @SerialName("broadcast_title_template")
    var broadcastTitleTemplate: String? = null,
    @SerialName("date_span")
    var dateSpan: DateSpan? = null,
    @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1::class)
    var before: Date? = null,
    @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1::class)
    var after: Date? = null,
    override var page: Long,
    @SerialName("per_page")
    override var perPage: Long = 25,
    @SerialName("sort_by")
    @Serializable(with = SortBySerializer::class)
    override var sortBy: BFSortableEnums.SortBy? = null,
    @SerialName("sort_dir")
    @Serializable(with = SortDirSerializer::class)
    override var sortDir: BFSortableEnums.SortDir? = null
): BFPageRequest(), BFSerializable {
    companion object {
        /**
         * Only the site, customer, section and video source lists are copied; the ids, title
         * template, date span, before, after and sort fields stay null. For example, from(params,
         * 3) asks for page 3, while from(params) asks for page 1.
         */
        fun from(search: VideoSourceScheduleParams, page: Long = 1): VideoSourceScheduleRequest {
            val videoSourceId = search.videoSourceId
            val customer = search.customer
            val site = search.site
            val section = search.section
            return VideoSourceScheduleRequest(
                sites = site,
                customers = customer,
                sections = section,
                videoSourceIds = videoSourceId,
                page = page
            )
        }
    }

    override fun toJsonString(): String {
        val serializer = BFSerializable.serializer
        return serializer.encodeToString(this)
    }
}
