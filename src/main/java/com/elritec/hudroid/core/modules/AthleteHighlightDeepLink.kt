package com.elritec.hudroid.core.modules

import android.content.Context
import android.net.Uri

import com.elritec.base.links.DeepLinkable
import com.elritec.base.models.feed.enums.CommunityContentType

internal object AthleteHighlightDeepLink : DeepLinkable {

    const val separator = "/"

    /**
     * Separate from AthleteHighlightDeepLinkPathPattern; changing one does not change the other.
     */
    override val pathPattern = "/athlete/*"

    /**
     * Expects the author ID in the third path segment and the highlight ID in the fifth.
     */
    override fun launch(path: String, intentUri: Uri?, context: Context) {
        // "/athlete/a/b/c" gives ["", "athlete", "a", "b", "c"]; fewer segments throw
        // IndexOutOfBoundsException.
        val parts = path.split(separator.toRegex())

        val contentType = parts[2]  // Athlete
        val highlightId = parts[4]  // ID

        HighlightDeepLink.launch(path, CommunityContentType.UserHighlight, highlightId, contentType, context)
    }
}
