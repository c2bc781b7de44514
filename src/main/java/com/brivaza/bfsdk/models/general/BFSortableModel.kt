package com.brivaza.bfsdk.models.general

/**
 * A request or response of a sortable list: which field it is sorted by, and in which direction.
 */
abstract class BFSortableModel {
    abstract var sortBy: BFSortableEnums.SortBy?
    abstract var sortDir: BFSortableEnums.SortDir?
}
