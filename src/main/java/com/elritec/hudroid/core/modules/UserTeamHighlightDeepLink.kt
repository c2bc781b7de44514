package com.elritec.hudroid.core.modules

import android.content.Context
import android.net.Uri

import com.elritec.base.links.DeepLinkable
import com.elritec.base.models.feed.enums.FeedUserType

internal object UserTeamHighlightDeepLink : DeepLinkable {

    const val separator = "/"

    /**
     * Expects a single-digit user type, a numeric user ID and a trailing slash.
     */
    override val pathPattern = "(video\\/\\d{1}\\/\\d+\\/)"

    /**
     * Expects the user type in the third path segment, the user ID in the fourth
     * and the highlight ID in the fifth.
     */
    override fun launch(path: String, intentUri: Uri?, context: Context) {
        val parts = path.split(separator.toRegex())

        // "/video/1/77/99" splits to ["", "video", "1", "77", "99"]; a non-numeric type throws
        // NumberFormatException.
        val contentType = FeedUserType.toCommunityContentType((parts[2]).toInt())
        val contentId = parts[3]    // UserID
        val highlightId = parts[4]  // ID

        HighlightDeepLink.launch(path, contentType, highlightId, contentId, context)
    }
}
