/*
 * Provides the empty state for library search results. It inherits everything else from
 * LibraryFragment and only builds the no-results view, which reflects whether a query was made.
 */
package com.elritec.hudroid.library.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elritec.hudroid.R
import com.elritec.hudroid.library.LibraryFragment

class LibrarySearchResultsFragment : LibraryFragment() {

    override fun createEmptyLibraryLayoutView(): View {
        // Shown when the search yields no results.
        // The text mentions the query if one was made.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.view_library_no_results, null, false)
        // A null or empty query shows the generic title and hides the term. Any other query is
        // shown under the "no results for" title.
        if(TextUtils.isEmpty(searchQuery)) {
            emptyView.findViewById<TextView>(R.id.text_library_no_results_title).setText(R.string.library_search_no_results)
            emptyView.findViewById<TextView>(R.id.text_library_no_results_search_term).visibility = View.GONE
        } else {
            val searchQueryText = emptyView.findViewById<TextView>(R.id.text_library_no_results_search_term)
            searchQueryText.visibility = View.VISIBLE
            searchQueryText.text = searchQuery
            emptyView.findViewById<TextView>(R.id.text_library_no_results_title).setText(R.string.library_search_no_results_for)
        }
        // Exit finishes the host activity, which closes the whole search screen.
        emptyView.findViewById<View>(R.id.btn_library_no_results_exit).setOnClickListener {
            activity?.finish()
        }
        return emptyView
    }
}
