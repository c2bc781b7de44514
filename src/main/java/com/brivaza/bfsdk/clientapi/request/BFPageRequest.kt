/*
 * Base for paged requests that also inherit sorting from BFSortableModel; subclasses supply
 * mutable page and perPage values.
 */
package com.brivaza.bfsdk.clientapi.request

import com.brivaza.bfsdk.models.general.BFSortableModel

abstract class BFPageRequest : BFSortableModel() {
    companion object {
        const val DEFAULT_ITEMS_PER_PAGE = 25L
    }

    abstract var page: Long
    abstract var perPage: Long
}
