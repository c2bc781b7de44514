/*
 * Models user roles as a Parcelable enum. Roles are parsed case-insensitively from strings through
 * getInstance and written to parcels as their ordinal.
 */
package com.elritec.base.models.user

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

enum class UserRole : Parcelable {
    FAN, ATHLETE, COACH, ADMINISTRATOR, RECRUITER, INSIDER;

    override fun describeContents(): Int {
        return 0
    }

    fun isAthlete(): Boolean {
        return this == ATHLETE
    }

    fun isCoachOrAdmin(): Boolean {
        return this == UserRole.COACH || this == UserRole.ADMINISTRATOR
    }

    /**
     * Only the ordinal is written, and CREATOR maps it back by index, so reordering or inserting
     * constants changes how already written parcels decode.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    companion object {
        @JvmStatic
        fun getInstance(role: String): UserRole {
            // Locale.US keeps uppercasing independent of the device locale. For example
            // "participant" maps to ATHLETE, while "recruiter" and any unlisted string fall back
            // to FAN.
            return when (role.uppercase(Locale.US)) {
                "COACH" -> COACH
                "ADMINISTRATOR" -> ADMINISTRATOR
                "ATHLETE", "PARTICIPANT" -> ATHLETE
                "FAN" -> FAN
                "INSIDER" -> INSIDER
                else -> FAN
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UserRole> = object : Parcelable.Creator<UserRole> {
            override fun createFromParcel(from: Parcel): UserRole {
                return values()[from.readInt()]
            }

            override fun newArray(size: Int): Array<UserRole> {
                // FAN fills the slots because the non-null element type needs some value.
                return Array(size) { FAN }
            }
        }
    }
}
