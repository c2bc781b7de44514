/*
 * Groups string constants that name library log operations and the functions within them.
 * Operations.search and Functions.search share the value "Search".
 */
package com.elritec.hudroid.library.logging

object LibraryLog {
    object Operations {
        const val v3Library = "V3Library"
        const val v3LibraryFilters = "V3LibraryFilters"
        const val filter = "Filter"
        const val search = "Search"
    }

    object Functions {
        const val load = "Load"
        const val fetch = "Fetch"
        const val paginate = "Paginate"
        const val apply = "Apply"
        const val update = "Update"
        const val search = "Search"
    }
}
