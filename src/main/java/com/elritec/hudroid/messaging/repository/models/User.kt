/*
 * User record whose two name helpers both depend on useCoachPrefix.
 */
package com.elritec.hudroid.messaging.repository.models

data class User(
    val firstName: String,
    val lastName: String,
    val publicId: Int,
    val useCoachPrefix: Boolean
) {
    fun displayName(): String {
        // When the flag is set, this returns just "Coach" with no name attached; otherwise it
        // returns the first and last name joined by a space.
        return if (useCoachPrefix) "Coach" else "$firstName $lastName"
    }

    fun displayShortName(): String {
        // When the flag is set, this reuses displayName and so also gives "Coach"; otherwise it
        // gives firstName alone.
        return if (useCoachPrefix) displayName() else firstName
    }
}
