/*
 * A library fragment whose empty-state view depends on whether search filters are set, plus a
 * factory that puts an optional query and filter list into its arguments.
 */
package com.elritec.hudroid.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.elritec.hudroid.R
import com.elritec.hudroid.library.filter.LibraryFilterValue
import java.util.ArrayList

class LibraryDefaultViewFragment: LibraryFragment() {

    override fun createEmptyLibraryLayoutView(): View {
        // A null filter collection and an empty one are treated alike and both show the default
        // empty layout; any filter present shows the no-results layout instead.
        return if (searchFilters.isNullOrEmpty()) {
            LayoutInflater.from(context).inflate(R.layout.view_library_default_empty, null, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_library_default_no_resutls, null, false)
        }
    }

    companion object {

        fun newInstance(searchQuery: String? = null, filters: ArrayList<LibraryFilterValue>? = null): LibraryDefaultViewFragment {
            val fragment = LibraryDefaultViewFragment()
            val args = Bundle()
            // Keys are only written when a value is given, so a null query or null filter list
            // leaves that key missing from the Bundle.
            if (searchQuery != null) {
                args.putString("extra_search_query", searchQuery)
            }

            if (filters != null) {
                args.putParcelableArrayList("extra_filters", filters)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
