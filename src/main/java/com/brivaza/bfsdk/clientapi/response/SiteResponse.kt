/*
 * Holds one page of sites from the client API along with the paging and sort fields it overrides
 * from BFPageResponse. It turns itself back into JSON through the shared BFSerializable
 * serializer, using the snake_case key names declared here.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.BFSite
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * itemCount is the only parameter with a default, so a payload without item_count still decodes,
 * leaving it null; sort_by and sort_dir use their own serializers.
 */
@Serializable
@Suppress("unused", "MemberVisibilityCanBePrivate")
class SiteResponse(var sites: List<BFSite>, @Serializable override var page: Long, @SerialName("item_count") override var itemCount: Long? = null,
                   @SerialName("num_items")
                   override var numItems: Long?, @SerialName("num_pages")
                   override var numPages: Long, @SerialName("per_page")
                   override var perPage: Long, @Serializable(with = SortBySerializer::class) @SerialName("sort_by") override var sortBy: BFSortableEnums.SortBy?,
                   @Serializable(with = SortDirSerializer::class) @SerialName("sort_dir") override var sortDir: BFSortableEnums.SortDir?) :
        BFPageResponse(), BFSerializable {
    /**
     * The generated SiteResponse serializer is picked, so keys come out as num_pages, per_page and
     * so on.
     */
    override fun toJsonString(): String {
        return BFSerializable.serializer.encodeToString(this)
    }
}
