package com.elritec.hudroid.library.filter

import android.annotation.SuppressLint
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import yf.k_2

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
        if (!k_2.a(field, other!!.field))
            return false

        if (!k_2.a(items, other.items))
            return false

        return true
    }

    /**
     * Uses field and items, the same two values that equals compares.
     */
    override fun hashCode(): Int = k_2.b(field, items)
}
