/*
 * Base for paged, sortable responses: subclasses must supply page, per-page size and page count,
 * while item counts stay optional and null.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.general.BFSortableModel
import kotlinx.serialization.Serializable

@Serializable
abstract class BFPageResponse : BFSortableModel() {

    abstract var page: Long
    abstract var perPage: Long
    abstract var numPages: Long

    open var itemCount: Long? = null
    open var numItems: Long? = null
}
