/*
 * Holds site-search settings (default site ids, whether to append favorite sites, and an optional
 * sort field and direction) and encodes them to JSON; both sort fields go through their own
 * serializers.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import java.util.ArrayList
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFSiteSearch(
    var defaultSiteIds: ArrayList<Long> = ArrayList<Long>(),
    var isAppendFavoriteSites: Boolean = false,
    @Serializable(with = SortBySerializer::class)
    var sortBy: BFSortableEnums.SortBy? = null,
    @Serializable(with = SortDirSerializer::class)
    var sortDir: BFSortableEnums.SortDir? = null
) : BFSerializable {
    /**
     * Encoding uses the serializer shared on BFSerializable, so that instance's configuration
     * decides the output format.
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
