/*
 * Converts API highlight responses into app-side Highlight objects, one per response and in input
 * order. toHighlightsList walks the response list and hands each element to toHighlight, which
 * copies every field across by plain assignment.
 */
package com.elritec.hudroid.highlights.models

import com.elritec.base.models.highlights.HighlightResponse
import com.elritec.base.models.highlights.HighlightResponseList

object HighlightsMapper {
    @JvmStatic
    fun toHighlightsList(from: HighlightResponseList): HighlightsList {
        // An empty response list yields an empty HighlightsList.
        val to = HighlightsList()
        for (toMap in from) {
            to.add(toHighlight(toMap))
        }
        return to
    }

    /**
     * Fields are copied one to one, with no conversion or null checks, so values pass straight
     * through; a field added to both types must also be assigned here, or it keeps whatever a
     * freshly constructed Highlight holds.
     */
    private fun toHighlight(from: HighlightResponse): Highlight {
        val to = Highlight()
        to.reelId = from.reelId
        to.isPremium = from.isPremium
        to.isTopPlay = from.isTopPlay
        to.thumbnailUri = from.thumbnailUri
        to.isPublic = from.isPublic
        to.date = from.date
        to.dateCreated = from.dateCreated
        to.schoolName = from.schoolName
        to.premiumName = from.premiumName
        to.renderedUri = from.renderedUri
        to.privateRenderedUri = from.privateRenderedUri
        to.sportId = from.sportId
        to.categoryType = from.categoryType
        to.opponentName = from.opponentName
        to.season = from.season
        to.dateUpdated = from.dateUpdated
        to.durationMs = from.durationMs
        to.views = from.views
        to.shortenedUrl = from.shortenedUrl
        return to
    }
}
