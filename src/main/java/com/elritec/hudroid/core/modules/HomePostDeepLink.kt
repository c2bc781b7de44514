/*
 * Opens a single feed card from a deep-link path and records the app-link use. launch reads the
 * feed content id from the path, throws IllegalArgumentException when it is empty, opens the card
 * with a fixed SingleFeedCardType and then logs a usage event carrying the id.
 */
package com.elritec.hudroid.core.modules

import android.content.Context
import android.net.Uri

import com.elritec.base.links.DeepLinkable
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.utilities.openFeedCard
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType
import com.elritec.logging.Hudlog

// Handles paths of the form /home/post/{feedContentId}
internal object HomePostDeepLink : DeepLinkable {
    override val pathPattern: String = "/home/post/*"
    const val separator = "/"

    override fun launch(path: String, data: Uri?, context: Context) {
        // "/home/post/abc" splits into ["", "home", "post", "abc"], so the id sits at index 3; a
        // path ending "/home/post/" gives an empty id and hits the check below.
        val segments = path.split(separator)
        val contentId = segments[3]

        if (contentId.isEmpty()) {
            throw IllegalArgumentException("[HomePostDeepLink] No Feed Content ID could be found in $path")
        }

        Hudlog.d("[HomePostDeepLink] Feed Content ID=$contentId")

        // The card type is the same for every link, whatever the content is, and logging happens
        // only after this call returns.
        openFeedCard(contentId, SingleFeedCardType.HudlProducedSuggestion, context)

        Hudlog.logUsage(
            AppFunctions.Open, AppOperations.AppLink
        ).attributes(
            mapOf(
                "FeedContentID" to contentId,
                "Type" to HomePostDeepLink::class.java.simpleName,
            )
        ).log()
    }
}
