/*
 * One selectable filter value that can travel through a Parcel. As a data class it compares by all
 * four strings, which the dialog's selected set and LibraryFilter equality depend on.
 */
package com.elritec.hudroid.library.filter

import android.os.Parcel
import android.os.Parcelable

data class LibraryFilterValue(val field: String, val operator: String, val key: String, val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the four strings in the same order the Parcel constructor reads them back, so both
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(field)
        parcel.writeString(operator)
        parcel.writeString(key)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<LibraryFilterValue> {
        override fun createFromParcel(parcel: Parcel) = LibraryFilterValue(parcel)
        override fun newArray(size: Int) = arrayOfNulls<LibraryFilterValue>(size)
    }

    /**
     * A null string in the parcel makes checkNotNull throw IllegalStateException instead of
     * building a value.
     */
    constructor(parcel: Parcel) : this(
        checkNotNull(parcel.readString()),
        checkNotNull(parcel.readString()),
        checkNotNull(parcel.readString()),
        checkNotNull(parcel.readString())
    )
}
