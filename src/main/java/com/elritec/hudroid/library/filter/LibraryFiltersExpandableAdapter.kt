/*
 * Adapts the list of LibraryFilter groups for an expandable list. It creates group and child row
 * holders from their layouts and binds each one to its model. The same LibraryFiltersDialogState
 * is passed to every holder, so all rows share one selection set and one pair of relays.
 */
package com.elritec.hudroid.library.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elritec.hudroid.R
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class LibraryFiltersExpandableAdapter(
    items: List<LibraryFilter>,
    private val state: LibraryFiltersDialogState
) : ExpandableRecyclerViewAdapter<LibraryFilterViewHolder, LibraryFilterValueViewHolder>(items) {

    // region ExpandableRecyclerViewAdapter

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): LibraryFilterViewHolder {
        // Throws NullPointerException if the list hands over a null parent.
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.list_item_library_filter, parent, false)

        // Each group holder receives the shared state, so its check box reads and writes the same
        // set as the dialog.
        return LibraryFilterViewHolder(view, state)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): LibraryFilterValueViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.list_item_library_filter_child, parent, false)

        return LibraryFilterValueViewHolder(view, state)
    }

    override fun onBindChildViewHolder(
        holder: LibraryFilterValueViewHolder,
        flatPosition: Int,
        group: ExpandableGroup<*>?,
        childIndex: Int
    ) {
        // Each group is assumed to be a LibraryFilter; any other group type throws
        // ClassCastException. childIndex selects the value within that group's items.
        holder.setModel((group as LibraryFilter).items.get(childIndex))
    }

    override fun onBindGroupViewHolder(holder: LibraryFilterViewHolder, flatPosition: Int, group: ExpandableGroup<*>?) {
        // Re-binding refreshes the row's name and check box for the group now at this position.
        holder.setModel(group as LibraryFilter)
    }

    // endregion
}
