/*
 * Holds the criteria for a broadcast search as mutable fields and turns them into JSON through the
 * serializer that BFSerializable shares.
 */
package com.brivaza.bfsdk.models.appconfig

import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import com.brivaza.bfsdk.models.general.ViewerStatus
import com.brivaza.bfsdk.models.serializers.ViewerStatusSerializer

import java.util.ArrayList

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * Unset filters stay null, and the two id lists start empty, so a new instance carries no
 * criteria.
 */
@Serializable
class BFBroadcastSearch(
    var title: String? = null,
    var siteIds: ArrayList<Long> = ArrayList(),
    var sectionIds: ArrayList<Long> = ArrayList(),
    var list: BFBroadcastEnums.ListType? = null,
    @Serializable(with = ViewerStatusSerializer::class) var viewerStatus: ViewerStatus? = null,
    var playlistId: Long? = null,
    var beforeDelta: Long? = null,
    var afterDelta: Long? = null,
    var sortBy: BFSortableEnums.SortBy? = null,
    var sortDir: BFSortableEnums.SortDir? = null
) : BFSerializable {
    override fun toJsonString(): String {
        // The reified type here is BFBroadcastSearch, so its generated serializer encodes every
        // field, with viewerStatus going through ViewerStatusSerializer.
        return BFSerializable.serializer.encodeToString(this)
    }
}
