/*
 * Carries one page of sections in JSON form, with the paging and sort fields that it overrides
 * from BFPageResponse. SerialName maps snake_case keys to these properties, and the sort fields
 * use their own serializers.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.BFSection
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * numItems alone has a default, so only that key may be missing from the input when decoding.
 */
@Serializable
class SectionResponse(
    var sections: List<BFSection>,
    override var page: Long,
    @SerialName("item_count")
    override var itemCount: Long?,
    @SerialName("num_items")
    override var numItems: Long? = null,
    @SerialName("num_pages")
    override var numPages: Long,
    @SerialName("per_page")
    override var perPage: Long,
    @Serializable(with = SortBySerializer::class) @SerialName("sort_by")
    override var sortBy: BFSortableEnums.SortBy?,
    @Serializable(with = SortDirSerializer::class) @SerialName("sort_dir")
    override var sortDir: BFSortableEnums.SortDir?
) : BFPageResponse(), BFSerializable {
    override fun toJsonString(): String {
        // encodeToString is resolved for SectionResponse, so the sections list is written next to
        // the paging and sort fields.
        return BFSerializable.serializer.encodeToString(this)
    }
}
