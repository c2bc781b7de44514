/*
 * An expandable filter group titled by its search field and holding its selectable values.
 * Equality and hashing use both the field and the value list, so two groups built from the same
 * data match.
 */
package com.elritec.hudroid.library.filter

import android.annotation.SuppressLint
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.google.common.base.Objects

@SuppressLint("ParcelCreator")
class LibraryFilter(val field: String, items: List<LibraryFilterValue>) : ExpandableGroup<LibraryFilterValue>(field, items) {
    override fun equals(other: Any?): Boolean {
        // Check same instance.
        if (this === other)
            return true

        // Check null or type mismatch.
        if (other == null || LibraryFilter::class.java != other.javaClass)
            return false

        val other = other as LibraryFilter?

        // Compare fields.
        if (!Objects.equal(field, other!!.field))
            return false

        // List equality is ordered and relies on LibraryFilterValue's data-class equals.
        if (!Objects.equal(items, other.items))
            return false

        return true
    }

    override fun hashCode(): Int = Objects.hashCode(field, items)
}
