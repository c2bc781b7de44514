/*
 * Handles video deep links. It pulls the video ID out of the path, opens the video player and logs
 * an app-link usage event.
 */
package com.elritec.hudroid.core.modules

import android.content.Context
import android.net.Uri

import com.elritec.base.links.DeepLinkable
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.utilities.openVideoPlayer
import com.elritec.logging.Hudlog

internal object V3VideoDeepLink : DeepLinkable {

    override val pathPattern = "/watch/video/*"

    override fun launch(path: String, intentUri: Uri?, context: Context) {
        // Splitting on the pattern regex turns /watch/video/42 into an empty string and "42". A
        // path with no match leaves a single element, and parts[1] then throws.
        val parts = pathPattern.toRegex().split(path)

        // Keeps only what follows the last slash, so "a/b/42" gives "42".
        val routeId = parts[1].maybeRemoveVSPARoute()

        require(routeId.isNotEmpty()){ "[V3VideoDeepLink] No Video ID could be found in $path" }

        Hudlog.d("[V3VideoDeepLink] Watch video ID=$routeId")

        openVideoPlayer(routeId, context)

        val simpleName = V3VideoDeepLink::class.java.simpleName
        Hudlog.logUsage(AppFunctions.Open, AppOperations.AppLink)
            .attributes(mapOf(
                Pair("Video", routeId),
                Pair("Type", simpleName)
            )).log()
    }
}
