/*
 * Models one page of broadcasts with its paging and sort details, filling the abstract fields of
 * BFPageResponse. The sort fields are read and written through SortBySerializer and
 * SortDirSerializer. Assigning domain copies it onto each broadcast held at that moment.
 * toJsonString encodes the page with the shared serializer from BFSerializable.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BroadcastResponse(
    var list: String,
    val broadcasts: List<BFBroadcast>,
    override var page: Long,
    @SerialName("item_count") override var itemCount: Long?,
    @SerialName("num_items") override var numItems: Long? = null,
    @SerialName("num_pages") override var numPages: Long,
    @SerialName("per_page") override var perPage: Long,
    @SerialName("sort_by") @Serializable(with = SortBySerializer::class) override var sortBy: BFSortableEnums.SortBy?,
    @SerialName("sort_dir") @Serializable(with = SortDirSerializer::class) override var sortDir: BFSortableEnums.SortDir?
): BFPageResponse(), BFSerializable {
    /**
     * Null is passed down as well, which clears the domain of each broadcast.
     */
    var domain: String? = null
        set(value) {
            field = value
            // Every broadcast in the page shares the response's domain.
            for (broadcast in broadcasts) {
                broadcast.domain = value
            }
        }

    override fun toJsonString(): String {
        val serializer = BFSerializable.serializer
        return serializer.encodeToString(this)
    }
}
