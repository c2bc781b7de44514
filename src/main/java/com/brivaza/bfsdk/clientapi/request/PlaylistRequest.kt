package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * Query for playlists with optional filters plus paging and sorting. The caller must always pass
 * page, while perPage defaults to 25. sortBy and sortDir use their own serializers.
 */
@Serializable
class PlaylistRequest (
    @SerialName("id")
    /** If you want one playlist by ID.*/
    var id: Long? = null,
    @SerialName("title")
    /** If you want to search by title.*/
    var title: String? = null,
    @SerialName("sites")
    /** If you would like to filter by accounts.*/
    var siteSlugs: ArrayList<String>? = null,
    @SerialName("site_id")
    /** If you would like to filter by site.*/
    var siteIds: ArrayList<Long>? = null,
    @SerialName("broadcast_id")
    /** If you would like to filter by a specific broadcast.*/
    var broadcastId: Long? = null,
    @SerialName("video_id")
    /** If you would like to filter by a specific video.*/
    var videoId: Long? = null,
    @SerialName("section_id")
    /** If you would like to filter by a specific section.*/
    var sectionId: Long? = null,
    @SerialName("page")
    override var page: Long,
    @SerialName("per_page")
    override var perPage: Long = 25,
    @Serializable(with = SortBySerializer::class)
    @SerialName("sort_by")
    override var sortBy: BFSortableEnums.SortBy? = null,
    @Serializable(with = SortDirSerializer::class)
    @SerialName("sort_dir")
    override var sortDir: BFSortableEnums.SortDir? = null
): BFPageRequest(), BFSerializable {

    //Interface BFSerializable
    override fun toJsonString():String {
        // Encodes with the generated serializer for PlaylistRequest, so the JSON keys are the
        // SerialName values, such as "sites" and "site_id", not the property names.
        return BFSerializable.serializer.encodeToString(this)
    }
}
