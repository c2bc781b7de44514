/*
 * Parcelable set of logging properties for community content, which toBaseApiProperties converts
 * into a string-keyed map for API calls.
 */
package com.elritec.hudroid.community.logging.model

import android.os.Parcel
import android.os.Parcelable

data class LogBaseCommContentProperties @JvmOverloads constructor(
    var player: Int = 0,
    var container: Int = 0,
    var containerSection: String = "",
    var containerType: String = "",
    var adTrackingId: String = "") : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; changing only one of the two
     * orders corrupts the values.
     */
    constructor(parcelIn: Parcel) : this(
        parcelIn.readInt(),
        parcelIn.readInt(),
        parcelIn.readString(),
        parcelIn.readString(),
        parcelIn.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(player)
        dest.writeInt(container)
        dest.writeString(containerSection)
        dest.writeString(containerType)
        dest.writeString(adTrackingId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogBaseCommContentProperties> = object : Parcelable.Creator<LogBaseCommContentProperties> {
            override fun createFromParcel(source: Parcel): LogBaseCommContentProperties {
                return LogBaseCommContentProperties(
                    source
                )
            }

            override fun newArray(size: Int): Array<LogBaseCommContentProperties?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The ints become strings: player 4 and container 2 give "4" and "2".
     */
    fun toBaseApiProperties(): Map<String, Any?> {
        return mapOf(
            "Player" to player.toString(),
            "Container" to container.toString(),
            "ContainerSection" to containerSection,
            "ContainerType" to containerType,
            "AdTrackingId" to adTrackingId
        )
    }
}
