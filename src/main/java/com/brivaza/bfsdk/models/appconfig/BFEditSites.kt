/*
 * Represents a site-list setting with an optional sort field and sort direction alongside its
 * title and description, and turns itself into JSON through the shared serializer.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class BFEditSites(
    @Serializable(with = SortBySerializer::class)
    var sortBy: BFSortableEnums.SortBy? = null,
    @Serializable(with = SortDirSerializer::class)
    var sortDir: BFSortableEnums.SortDir? = null,
    override val title: String,
    override val description: String
): BFSetting, BFSerializable {
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
