package com.elritec.hudroid.library.filter

import relays.EventRelay

/**
 * Shared by the dialog, the adapter and every row. Both relays carry a field name, and rows mutate
 * the selection set in place.
 */
class LibraryFiltersDialogState {
    private val _filterValueCheckedUpdates = EventRelay.create<String>()
    private val _filterCheckAllUpdates = EventRelay.create<String>()
    private val _selectedFilters = HashSet<LibraryFilterValue>()

    val filterValueCheckedUpdates: EventRelay<String>
        get() = _filterValueCheckedUpdates
    val filterCheckAllUpdates: EventRelay<String>
        get() = _filterCheckAllUpdates
    val selectedFilters: HashSet<LibraryFilterValue>
        get() = _selectedFilters
}
