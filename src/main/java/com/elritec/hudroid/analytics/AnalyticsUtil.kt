/*
 * Turns a possibly null team's role into a display label for analytics.
 */
package com.elritec.hudroid.analytics

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.hudroid.graphql.teams.type.Role
import java.util.Locale
import kotlin.text.capitalize

fun Team?.getRoleForAnalytics(): String {
    val role = Role.safeValueOf(this?.role?.uppercase(Locale.US))
    // Role is uppercased with Locale.US so matching doesn't vary with device locale; roles other
    // than the two special cases are lowercased then capitalized, so an enum name FOO becomes Foo.
    when (role) {
        Role.`$UNKNOWN` -> return "Insider"
        Role.PARTICIPANT -> return "Athlete"
        else -> return role.toString().lowercase(Locale.US).capitalize()
    }
}
