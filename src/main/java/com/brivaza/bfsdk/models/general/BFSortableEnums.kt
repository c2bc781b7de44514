/*
 * Declares sort-field and sort-direction enums whose JSON form is set by SortBySerializer and
 * SortDirSerializer, not by these constant names.
 */
package com.brivaza.bfsdk.models.general

import com.brivaza.bfsdk.models.serializers.SortBySerializer
import com.brivaza.bfsdk.models.serializers.SortDirSerializer
import kotlinx.serialization.Serializable

class BFSortableEnums {
    @Serializable(with = SortBySerializer::class)
    enum class SortBy {
        date,
        status,
        id,
        title,
        description,
        playlist,
        unkown
    }

    @Serializable(with = SortDirSerializer::class)
    enum class SortDir {
        Asc,
        Desc,
        Unknown
    }
}
