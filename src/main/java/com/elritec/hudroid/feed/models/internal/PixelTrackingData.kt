/*
 * Holds lists of tracking pixel strings for play, impression, reaction, share, the three video
 * quartiles and video completion. Three from overloads build it from different content sources by
 * copying fields of the same names. Only the private nullable constructor lists are parceled; the
 * public ArrayList properties are derived from them at construction and excluded from the parcel,
 * so they are rebuilt after unparceling. hasQuartileData reports whether all four video progress
 * lists have entries.
 */
package com.elritec.hudroid.feed.models.internal

import android.os.Parcelable
import com.elritec.base.models.feed.api.response.CommunityContentMetadataDto
import com.elritec.base.models.feed.api.response.HydratedFeedContentDto
import com.elritec.base.utilities.ext.toArrayList
import com.elritec.hudroid.feed.models.db.FeedContent
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only primary constructor properties, so the private lists are what travels in a
 * Bundle.
 */
@Parcelize
data class PixelTrackingData(
    private val play: List<String>? = mutableListOf(),
    private val impression: List<String>? = mutableListOf(),
    private val reaction: List<String>? = mutableListOf(),
    private val share: List<String>? = mutableListOf(),
    private val firstQuartile: List<String>? = mutableListOf(),
    private val midpointQuartile: List<String>? = mutableListOf(),
    private val thirdQuartile: List<String>? = mutableListOf(),
    private val videoComplete: List<String>? = mutableListOf()
) : Parcelable {
    companion object {
        /**
         * Each source field is passed as is, so a null list in the source stays null in the
         * constructor property.
         */
        fun from(content: HydratedFeedContentDto) = PixelTrackingData(
            play = content.onPlayTrackingPixels,
            impression = content.onImpressionTrackingPixels,
            reaction = content.onReactionTrackingPixels,
            share = content.onShareTrackingPixels,
            firstQuartile = content.onVideoFirstQuartileTrackingPixels,
            midpointQuartile = content.onVideoMidpointQuartileTrackingPixels,
            thirdQuartile = content.onVideoThirdQuartileTrackingPixels,
            videoComplete = content.onVideoCompleteTrackingPixels
        )

        fun from(content: FeedContent) = PixelTrackingData(
            play = content.onPlayTrackingPixels,
            impression = content.onImpressionTrackingPixels,
            reaction = content.onReactionTrackingPixels,
            share = content.onShareTrackingPixels,
            firstQuartile = content.onVideoFirstQuartileTrackingPixels,
            midpointQuartile = content.onVideoMidpointQuartileTrackingPixels,
            thirdQuartile = content.onVideoThirdQuartileTrackingPixels,
            videoComplete = content.onVideoCompleteTrackingPixels
        )

        fun from(content: CommunityContentMetadataDto) = PixelTrackingData(
            play = content.onPlayTrackingPixels,
            impression = content.onImpressionTrackingPixels,
            reaction = content.onReactionTrackingPixels,
            share = content.onShareTrackingPixels,
            firstQuartile = content.onVideoFirstQuartileTrackingPixels,
            midpointQuartile = content.onVideoMidpointQuartileTrackingPixels,
            thirdQuartile = content.onVideoThirdQuartileTrackingPixels,
            videoComplete = content.onVideoCompleteTrackingPixels
        )
    }

    /**
     * toArrayList is called on a nullable list yet must yield a non-null ArrayList to fit the
     * declared type; these values are derived again on every construction, including after
     * unparceling.
     */
    @IgnoredOnParcel
    val onPlayTrackingPixels: ArrayList<String> = play.toArrayList()
    @IgnoredOnParcel
    val onImpressionTrackingPixels: ArrayList<String> = impression.toArrayList()
    @IgnoredOnParcel
    val onReactionTrackingPixels: ArrayList<String> = reaction.toArrayList()
    @IgnoredOnParcel
    val onShareTrackingPixels: ArrayList<String> = share.toArrayList()
    @IgnoredOnParcel
    val onVideoFirstQuartileTrackingPixels: ArrayList<String> = firstQuartile.toArrayList()
    @IgnoredOnParcel
    val onVideoMidpointQuartileTrackingPixels: ArrayList<String> = midpointQuartile.toArrayList()
    @IgnoredOnParcel
    val onVideoThirdQuartileTrackingPixels: ArrayList<String> = thirdQuartile.toArrayList()
    @IgnoredOnParcel
    val onVideoCompleteTrackingPixels: ArrayList<String> = videoComplete.toArrayList()
    /**
     * All four lists must be non-empty; for example, three filled quartile lists with an empty
     * completion list give false.
     */
    fun hasQuartileData() =
        onVideoFirstQuartileTrackingPixels.isNotEmpty()
                && onVideoMidpointQuartileTrackingPixels.isNotEmpty()
                && onVideoThirdQuartileTrackingPixels.isNotEmpty()
                && onVideoCompleteTrackingPixels.isNotEmpty()
}
