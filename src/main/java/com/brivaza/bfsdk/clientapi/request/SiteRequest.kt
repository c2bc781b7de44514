/*
 * Describes a paged site query sent as JSON. The constructor holds filters, paging and sort
 * options, and toJsonString encodes the whole object through the shared BFSerializable.serializer.
 * Paging and sort fields override members of BFPageRequest, and from builds a request straight
 * from a BFSiteSearch.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.appconfig.BFSiteSearch
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import com.brivaza.bfsdk.models.serializers.dates.DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import java.util.Date

/**
 * page has no default and must always be given, while perPage falls back to 25. The sites list is
 * written under the singular key "site", and both date bounds and both sort enums use their own
 * serializers instead of the defaults.
 */
@kotlinx.serialization.Serializable
class SiteRequest(
    @SerialName("site") var sites: ArrayList<String>? = null,
    @SerialName("site_ids") var siteIds: ArrayList<Long>? = null,
    var title: String? = null,
    @SerialName("customer_id") var customerId: Long? = null,
    var slug: String? = null,
    @SerialName("date_modified_before") @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1::class) var dateModifiedBefore: Date? = null,
    @SerialName("date_modified_after") @Serializable(with = DateAsStringSerializer_CMS_BROADCAST_DATE_FORMAT_1::class) var dateModifiedAfter: Date? = null,
    override var page: Long,
    @SerialName("per_page") override var perPage: Long = 25L,
    @SerialName("sort_by") @Serializable(with = SortBySerializer::class) override var sortBy: BFSortableEnums.SortBy? = null,
    @SerialName("sort_dir") @Serializable(with = SortDirSerializer::class) override var sortDir: BFSortableEnums.SortDir? = null
) : BFPageRequest(), BFSerializable {

    /**
     * Convert to String in JSON format
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)

    companion object {
        // Sets only siteIds, page, sortBy and sortDir. Title, slug, customer and date filters stay
        // null, and perPage stays 25.
        fun from(
            search: BFSiteSearch,
            page: Long
        ): SiteRequest {
            return SiteRequest(
                siteIds = search.defaultSiteIds,
                page = page,
                sortBy = search.sortBy,
                sortDir = search.sortDir
            )
        }
    }
}
