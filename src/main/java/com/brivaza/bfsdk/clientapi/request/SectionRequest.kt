/*
 * Holds the filters and paging options for a section query and turns them into JSON through the
 * shared serializer in BFSerializable. Fields without a SerialName keep their Kotlin names as JSON
 * keys.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * Only page lacks a default, so every caller must supply it. perPage falls back to 25, and the two
 * sort fields go through their own serializers.
 */
@Serializable
class SectionRequest(
    var site: String? = null,
    var sites: ArrayList<Long> = ArrayList(),
    @SerialName("section_ids") var sectionIds: ArrayList<Long> = ArrayList(),
    var id: Long? = null,
    var title: String? = null,
    @SerialName("video_id") var videoId: Long? = null,
    @SerialName("broadcast_id") var broadcastId: Long? = null,
    override var page: Long,
    @SerialName("per_page")
    override var perPage: Long = 25,
    @SerialName("sort_by")
    @Serializable(with = SortBySerializer::class)
    override var sortBy: BFSortableEnums.SortBy? = null,
    @SerialName("sort_dir")
    @Serializable(with = SortDirSerializer::class)
    override var sortDir: BFSortableEnums.SortDir? = null,
): BFPageRequest(), BFSerializable {

    /**
     * Reusing BFSerializable.serializer means its configuration decides whether null and default
     * values appear in the output.
     */
    override fun toJsonString(): String {
        val serializer = BFSerializable.serializer
        return serializer.encodeToString(this)
    }
}
