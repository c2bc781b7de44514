/*
 * Holds an owner id and an integer type code, writes both to a Parcel and reads them back, and
 * maps the code to an enum when asked.
 */
package com.elritec.hudroid.highlights.models.apiv3.requests

import android.os.Parcel
import android.os.Parcelable
import com.elritec.hudroid.core.models.enums.HighlightOwnerType

data class HighlightOwner(
        val ownerId: String,
        val ownerType: Int
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; the string is forced non-null,
     * so a null id in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt()
    )

    fun getOwnerTypeEnum(): HighlightOwnerType {
        // Searches the enum values one by one; a code with no match returns Unknown instead of
        // null.
        return HighlightOwnerType.values().find { it.code == ownerType } ?: HighlightOwnerType.Unknown
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ownerId)
        parcel.writeInt(ownerType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HighlightOwner> {
        override fun createFromParcel(parcel: Parcel): HighlightOwner {
            return HighlightOwner(parcel)
        }

        override fun newArray(size: Int): Array<HighlightOwner?> {
            return arrayOfNulls(size)
        }

    }
}
