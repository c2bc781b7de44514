/*
 * Carries player and container codes, section and type labels and an ad tracking id for logged
 * community content. It crosses Android component boundaries as a Parcel: writeToParcel writes the
 * fields in order, and the Parcel constructor, reached through CREATOR, reads them back the same
 * way. toBaseApiProperties flattens it into a logging map.
 */
package com.elritec.base.models.community.logging

import android.os.Parcel
import android.os.Parcelable

/**
 * Base properties indicating who viewed the post and where [Player] and [Container] and [ContainerSection].
 * Implements [android.os.Parcelable].
 */
data class LogBaseCommContentProperties(
    var player: Int = ContainerPlayer.Unknown,
    var container: Int = ContainerType.Unknown,
    var containerSection: String = ContainerSection.None,
    var containerType: String = ContainerTypeType.None,
    var adTrackingId: String = ""
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string fails
     * checkNotNull with IllegalStateException.
     */
    constructor(parcelIn: Parcel) : this(
        parcelIn.readInt(),
        parcelIn.readInt(),
        checkNotNull(parcelIn.readString()),
        checkNotNull(parcelIn.readString()),
        checkNotNull(parcelIn.readString())
    )

    /**
     * Returns a fresh mutable map so callers can add keys; player 2 becomes "2".
     */
    fun toBaseApiProperties(): MutableMap<String, Any?> = mutableMapOf(
        "Player" to player.toString(),
        "Container" to container.toString(),
        "ContainerSection" to containerSection,
        "ContainerType" to containerType,
        "AdTrackingId" to adTrackingId
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match the Parcel constructor, or every later read shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(player)
        dest.writeInt(container)
        dest.writeString(containerSection)
        dest.writeString(containerType)
        dest.writeString(adTrackingId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LogBaseCommContentProperties> = object :
            Parcelable.Creator<LogBaseCommContentProperties> {
            override fun createFromParcel(source: Parcel): LogBaseCommContentProperties {
                return LogBaseCommContentProperties(source)
            }

            override fun newArray(size: Int): Array<LogBaseCommContentProperties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
