/*
 * Identifies a highlight owner by id and integer type code, parcelable so it can travel in Android
 * bundles and intents.
 */
package com.elritec.base.models.highlights.apiv3.requests

import android.os.Parcel
import android.os.Parcelable
import com.elritec.base.models.highlights.HighlightOwnerType

data class HighlightOwner(
        val ownerId: String,
        val ownerType: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
            checkNotNull(parcel.readString()),
            parcel.readInt())

    val ownerTypeEnum: HighlightOwnerType
        get() {
            // Scans every enum constant; a code with no match yields Unknown rather than throwing.
            val types = HighlightOwnerType.values()
            for (type in types) {
                if (type.code == ownerType) {
                    return type
                }
            }
            return HighlightOwnerType.Unknown
        }

    /**
     * Order must match the Parcel constructor, which reads the string then the int and throws if
     * the string is null.
     */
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
