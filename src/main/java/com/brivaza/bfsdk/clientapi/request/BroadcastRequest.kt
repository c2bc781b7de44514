/*
 * Describes a paged broadcast query and turns it into JSON with kotlinx.serialization. Filter,
 * paging and sort values are held as mutable constructor properties, and annotations map them to
 * their wire keys and custom encoders. The companion factory builds a request from a saved
 * BFBroadcastSearch plus a page number. toJsonString then encodes the result through the shared
 * serializer exposed by BFSerializable.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.appconfig.BFBroadcastSearch
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.general.ViewerStatus
import com.brivaza.bfsdk.models.serializers.CMS_LongArray
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import com.brivaza.bfsdk.models.serializers.ViewerStatusSerializer
import com.brivaza.bfsdk.models.serializers.dates.DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import java.util.Date

/**
 * Only page must be passed; every other property has a default, and most defaults are null.
 * SerialName changes the JSON key, so siteSlugs is written as "sites" and perPage as "per_page".
 * The page, perPage, sortBy and sortDir overrides fill in the paging contract from BFPageRequest.
 * Section ids, viewer status, sort fields and the before/after dates are written by the named
 * custom serializers rather than the default encoding.
 */
@Serializable
class BroadcastRequest(
    var site: String? = null,
    @SerialName("sites") var siteSlugs: ArrayList<String>? = null,
    @SerialName("site_id") var siteIds: ArrayList<Long>? = null,
    var list: BFBroadcastEnums.ListType? = null,
    @SerialName("auto_play") var isAutoplay: Boolean? = null,
    @SerialName("section_id") @Serializable(with = CMS_LongArray::class) var sectionIds: ArrayList<Long>? = null,
    @SerialName("playlist_id") var playlistId: Long? = null,
    var id: Long? = null,
    @SerialName("stream_name") var streamName: String? = null,
    var title: String? = null,
    @SerialName("volume") var includeVolumeControls: Boolean? = null,
    @SerialName("embed_width") var embedWidth: Int? = null,
    @SerialName("shared") var isShared: Boolean? = null,
    @SerialName("include_deletions") var isIncludeDeletions: Boolean? = null,
    @SerialName("include_unavailable") var isIncludeUnavailable: Boolean? = null,
    @SerialName("deleted_page") var deletedPage: Long? = null,
    @SerialName("viewer_status") @Serializable(with = ViewerStatusSerializer::class) var viewerStatus: ViewerStatus? = null,
    @SerialName("default_video_source") var defaultVideoSource: Long? = null,
    @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1::class) var before: Date? = null,
    @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1::class) var after: Date? = null,
    override var page: Long,
    @SerialName("per_page") override var perPage: Long = 25,
    @SerialName("sort_by") @Serializable(with = SortBySerializer::class) override var sortBy: BFSortableEnums.SortBy? = null,
    @SerialName("sort_dir") @Serializable(with = SortDirSerializer::class) override var sortDir: BFSortableEnums.SortDir? = null
    ):BFPageRequest(),
    BFSerializable
{
    // The imported encodeToString extension infers BroadcastRequest as the type, so the generated
    // serializer for this class is used together with the shared format settings.
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)

    companion object {
        // Only siteIds, list, sectionIds, playlistId, title, viewerStatus, sortBy and sortDir come
        // from the search. Every other filter is set to null, and perPage keeps its default of 25.
        // beforeDelta and afterDelta go to the Date(Long) constructor, which reads the number as
        // milliseconds since the epoch, so a value of 1000 becomes one second after the epoch. A
        // null delta leaves the matching date null.
        fun from(search: BFBroadcastSearch, page:Long):BroadcastRequest {
            return BroadcastRequest(
                site = null,
                siteSlugs = null,
                siteIds = search.siteIds,
                list = search.list,
                isAutoplay = null,
                sectionIds = search.sectionIds,
                playlistId = search.playlistId,
                id = null,
                streamName = null,
                title = search.title,
                includeVolumeControls = null,
                embedWidth = null,
                isShared = null,
                isIncludeDeletions = null,
                isIncludeUnavailable = null,
                deletedPage = null,
                viewerStatus = search.viewerStatus,
                defaultVideoSource = null,
                before = if (search.beforeDelta != null) Date(search.beforeDelta!!) else null,
                after = if (search.afterDelta != null) Date (search.afterDelta!!) else null,
                page = page,
                sortBy = search.sortBy,
                sortDir = search. sortDir,
            )
        }
    }
}
