/*
 * Handles playlist deep links. It takes the playlist ID from the path, opens the playlist player
 * and logs an app-link usage event.
 */
package com.elritec.hudroid.core.modules

import android.content.Context
import android.net.Uri

import com.elritec.base.links.DeepLinkable
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.utilities.openPlaylistVideoPlayer
import com.elritec.logging.Hudlog

internal object V3PlaylistDeepLink : DeepLinkable {

    override val pathPattern = "/watch/playlist/*"

    override fun launch(path: String, intentUri: Uri?, context: Context) {
        // The pattern is used as a regex to split the path. For /watch/playlist/abc the split
        // gives an empty string and "abc". A path with no match yields one element, so parts[1]
        // throws.
        val parts = pathPattern.toRegex().split(path)

        // Keeps only the text after the last slash, so "x/abc" becomes "abc". A trailing slash
        // leaves an empty string, which the check below rejects.
        val routeId = parts[1].maybeRemoveVSPARoute()

        require(routeId.isNotEmpty()){ "[V3PlaylistDeepLink] No Playlist ID could be found in $path" }

        Hudlog.d("[V3PlaylistDeepLink] Watch playlist ID=$routeId")

        openPlaylistVideoPlayer(routeId, context)

        val simpleName = V3PlaylistDeepLink::class.java.simpleName
        Hudlog.logUsage(AppFunctions.Open, AppOperations.AppLink)
            .attributes(mapOf(
                Pair("Playlist", routeId),
                Pair("Type", simpleName)
            )).log()
    }
}
