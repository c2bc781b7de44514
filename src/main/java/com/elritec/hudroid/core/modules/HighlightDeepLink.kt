/*
 * Opens one highlight in the immersive feed from an already-parsed deep link, then records an
 * app-link usage event. Callers pass the pieces they split from the path, and only the highlight
 * ID is checked here.
 */
package com.elritec.hudroid.core.modules

import android.content.Context

import com.elritec.base.models.feed.enums.CommunityContentType
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.utilities.openImmersiveFeed
import com.elritec.hudroid.feed.models.db.CommunityContentId
import com.elritec.logging.Hudlog

internal object HighlightDeepLink {

    fun launch(path: String, contentType: CommunityContentType, highlightId: String, authorId: String, context: Context) {

        // require throws IllegalArgumentException on an empty ID, so nothing opens and no usage
        // event is logged.
        require(highlightId.isNotEmpty()){ "[HighlightDeepLink] No Highlights ID could be found in $path" }

        // build up the id
        val contentId = CommunityContentId(contentType, highlightId, authorId)

        Hudlog.d("[HighlightDeepLink] Highlight ID=$highlightId")

        openImmersiveFeed(contentId, context)

        // The Type attribute is always this object's name, so athlete and user/team links log the
        // same type and differ only in the ID.
        val simpleName = HighlightDeepLink::class.java.simpleName
        Hudlog.logUsage(AppFunctions.Open, AppOperations.AppLink)
                .attributes(mapOf(
                        Pair("Highlight", highlightId),
                        Pair("Type", simpleName)
                )).log()
    }
}
