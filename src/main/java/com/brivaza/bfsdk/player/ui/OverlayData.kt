/*
 * Lets overlay state, an optional message and a loading flag, travel inside a Bundle or Intent.
 * CREATOR rebuilds it through the Parcel constructor, which must read the fields in the same order
 * writeToParcel writes them.
 */
package com.brivaza.bfsdk.player.ui

import android.os.Parcel
import android.os.Parcelable

data class OverlayData(val message: String?, val isLoading: Boolean) : Parcelable {

    constructor(parcel: Parcel) : this(
        message = parcel.readString(),
        isLoading = parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(message)
            // The Boolean is written as one byte, and any nonzero byte reads back as true.
            writeByte(if (isLoading) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OverlayData> {
        override fun createFromParcel(parcel: Parcel): OverlayData {
            return OverlayData(parcel)
        }

        override fun newArray(size: Int): Array<OverlayData?> {
            return arrayOfNulls(size)
        }
    }
}
