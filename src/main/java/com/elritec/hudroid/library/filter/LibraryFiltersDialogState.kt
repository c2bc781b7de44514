/*
 * Holds the state that the dialog, the adapter and the rows share: one set of selected values and
 * two relays keyed by field name. The getters return the same instances, so every change to the
 * set is seen by all holders of this object.
 */
package com.elritec.hudroid.library.filter

import com.jakewharton.rxrelay.PublishRelay

class LibraryFiltersDialogState {
    private val _filterValueCheckedUpdates = PublishRelay.create<String>()
    private val _filterCheckAllUpdates = PublishRelay.create<String>()
    private val _selectedFilters = HashSet<LibraryFilterValue>()

    val filterValueCheckedUpdates: PublishRelay<String>
        get() = _filterValueCheckedUpdates
    val filterCheckAllUpdates: PublishRelay<String>
        get() = _filterCheckAllUpdates
    val selectedFilters: HashSet<LibraryFilterValue>
        get() = _selectedFilters
}
