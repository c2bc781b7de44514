/*
 * Opens an athlete's profile from a deep-link path and records the app-link use. launch takes the
 * athlete id from the path, rejects an empty one, opens the related profile with the "user" type
 * and only then logs a usage event tagged with the id.
 */
package com.elritec.hudroid.core.modules

import android.content.Context
import android.net.Uri

import com.elritec.base.links.DeepLinkable
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.utilities.openRelatedProfile
import com.elritec.logging.Hudlog

// Handles paths of the form /athlete/{athleteId}
internal object AthleteProfileDeepLink : DeepLinkable {
    override val pathPattern: String = "/athlete/*"
    const val separator = "/"

    override fun launch(path: String, data: Uri?, context: Context) {
        // Splitting "/athlete/123" on "/" gives ["", "athlete", "123"], so the id is at index 2
        // and any later segments are ignored; "/athlete/" gives an empty id, which the check below
        // rejects.
        val segments = path.split(separator)
        val athleteId = segments[2]

        if (athleteId.isEmpty()) {
            throw IllegalArgumentException("[AthleteProfileDeepLink] No Athlete ID could be found in $path")
        }

        Hudlog.d("[AthleteProfileDeepLink] Athlete ID=$athleteId")

        // If opening the profile throws, the usage event below is never logged.
        openRelatedProfile(athleteId, "user", context)
        Hudlog.logUsage(
            AppFunctions.Open, AppOperations.AppLink
        ).attributes(
            mapOf(
                "Athlete" to athleteId,
                "Type" to AthleteProfileDeepLink::class.java.simpleName,
            )
        ).log()
    }
}
