/*
 * Holds one page of video source schedules for a date span, together with the paging and sort
 * fields it overrides from BFPageResponse, and reads or writes it as JSON.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.DateSpan
import com.brivaza.bfsdk.models.api.VideoSourceSchedule
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * Decoding fails if any key other than video_source_schedules and num_items is missing;
 * item_count, sort_by and sort_dir must be present but may be null, and the two sort keys go
 * through their own serializers.
 */
@Serializable
class VideoSourceScheduleResponse
(
    @SerialName("date_span") @Required
    var dateSpan: DateSpan,

    @SerialName("video_source_schedules")
    var videoSourceSchedules: ArrayList<VideoSourceSchedule>? = null,

    @SerialName("page") @Required
    override var page: Long,

    @SerialName("item_count") @Required
    override var itemCount: Long?,

    @SerialName("num_items")
    override var numItems: Long? = null,

    @SerialName("num_pages")
    override var numPages: Long,

    @SerialName("per_page") @Required
    override var perPage: Long,

    @SerialName("sort_by") @Required
    @Serializable(with = SortBySerializer::class)
    override var sortBy: BFSortableEnums.SortBy?,

    @Serializable(with = SortDirSerializer::class)
    @SerialName("sort_dir") @Required
    override var sortDir: BFSortableEnums.SortDir?
): BFPageResponse(), BFSerializable {

    // Encodes through the format object shared by BFSerializable, so that object's settings decide
    // the output.
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
