package com.elritec.hudroid.common.adapter

import android.util.SparseArray

interface SectionedAdapter {

    var sections: SparseArray<AdapterSection>

    /**
     * Steps back one row at a time until it reaches a header, and returns 0 when none comes
     * before.
     */
    fun getNearestSectionHeader(sectionedPosition: Int): Int {
        if (isSectionHeaderPosition(sectionedPosition)) {
            // This IS a header.
            return sectionedPosition
        }

        return if (sectionedPosition == 0) {
            // There is no previous header.
            0
        } else {
            getNearestSectionHeader(sectionedPosition - 1)
        }

    }

    /**
     * Checks if a position is a section header.
     *
     * @param position Position to check.
     * @return Returns true if the position is a section header.
     */
    fun isSectionHeaderPosition(position: Int): Boolean {
        return sections.get(position) != null
    }

    /**
     * Convert a position from the wrapped adapter to a sectioned position. The sectioned position will always be larger
     * or equal to the original position.
     *
     * @param position Position in the wrapped adapter.
     * @return Position in this adapter factoring in section headers.
     */
    fun positionToSectionedPosition(position: Int): Int {
        var offset = 0

        for (i in 0 until sections.size()) {
            // Sections are kept sorted, so the loop stops at the first header past this item.
            // Example: with headers before items 0 and 3, item 3 gives 3 + 2 = 5.
            if (sections.valueAt(i).firstPosition > position) {
                break
            }

            offset++
        }

        return position + offset
    }

    /**
     * Convert a sectioned position in this adapter to a position in the wrapped adapter.
     *
     * @param sectionedPosition Position in this adapter.
     * @return Position in the wrapped adapter, or -1 if the position is a section header.
     */
    fun sectionedPositionToPosition(sectionedPosition: Int): Int {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return -1
        }

        var offset = 0
        for (i in 0 until sections.size()) {
            // Subtracts one for each header at or before this row. Example: with headers at 0 and
            // 4, row 5 gives item 3.
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break
            }

            --offset
        }

        return sectionedPosition + offset
    }

    /**
     * Replaces the sections of this adapter, sorted by their first position.
     */
    fun setSections(newSections: Array<AdapterSection>) {

        sections.clear()

        newSections.sortWith(Comparator { o1, o2 ->
            when {
                o1.firstPosition == o2.firstPosition -> 0
                o1.firstPosition < o2.firstPosition -> -1
                else -> 1
            }
        })

        var offset = 0
        for (section in newSections) {
            // Each earlier header pushes this one down a row. Example: first positions 0 and 3
            // give rows 0 and 4.
            section.sectionedPosition = section.firstPosition + offset
            // Keys rise because of the sort, so append keeps the array ordered.
            sections.append(section.sectionedPosition, section)
            offset++
        }
    }
}
