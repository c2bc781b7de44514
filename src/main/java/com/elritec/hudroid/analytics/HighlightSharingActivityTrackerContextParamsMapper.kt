/*
 * Builds the analytics context parameters recorded when a highlight is shared, from four kinds of
 * source: a feed item, a highlight, a highlight reel and a saved-reel result. Each public overload
 * picks a page type and an optional sub-type for where the share started. It turns them into a
 * page URL through getPageUrl, works out who owns the shared content as a content sub-type, and
 * fills one HighlightSharingActivityTrackerContextParams. The private objects only alias
 * TrackerConstants values, so the strings are defined in one place. A separate helper turns a
 * share target's package name into a destination label.
 */
package com.elritec.hudroid.analytics

import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.feed.enums.TimelineType
import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto
import com.elritec.hudroid.feed.models.api.items.SharedHighlightFeedItemDto
import com.elritec.hudroid.feed.models.db.FeedContent
import com.elritec.hudroid.highlights.models.Highlight
import com.elritec.hudroid.select.model.SaveReelSuccess

object HighlightSharingActivityTrackerContextParamsMapper {
    private object PageType {
        const val FEED = TrackerConstants.PAGE_TYPE_FEED
        const val PROFILE = TrackerConstants.PAGE_TYPE_PROFILE
        const val HIGHLIGHTS = TrackerConstants.PAGE_TYPE_HIGHLIGHTS
        const val HIGHLIGHT_REEL = TrackerConstants.PAGE_TYPE_HIGHLIGHT_REEL
    }

    private object PageSubType {
        const val HOME_FEED = TrackerConstants.PAGE_SUB_TYPE_HOME_FEED
        const val TEAM_PROFILE = TrackerConstants.PAGE_SUB_TYPE_TEAM_PROFILE
        const val HUDL_PROFILE = TrackerConstants.PAGE_SUB_TYPE_HUDL_PROFILE
        const val ATHLETE_PROFILE = TrackerConstants.PAGE_SUB_TYPE_ATHLETE_PROFILE
        const val HIGHLIGHTS_VIDEO_PLAYER = TrackerConstants.PAGE_SUB_TYPE_HIGHLIGHTS_VIDEO_PLAYER
        const val IMMERSIVE_FEED = TrackerConstants.PAGE_SUB_TYPE_IMMERSIVE_FEED
        const val HIGHLIGHTS_EDITOR_SNACK_BAR =
            TrackerConstants.PAGE_SUB_TYPE_HIGHLIGHTS_EDITOR_SNACK_BAR
    }

    private object ContentSubType {
        const val ATHLETE = TrackerConstants.CONTENT_SUB_TYPE_ATHLETE
        const val TEAM = TrackerConstants.CONTENT_SUB_TYPE_TEAM
        const val HUDL = TrackerConstants.CONTENT_SUB_TYPE_HUDL
    }

    /**
     * Order matters here: the Home timeline check comes first, so a Home item owned by a team
     * still gets the home-feed sub-type. Owner type decides only for other timelines, and an owner
     * type outside the three listed gives null.
     */
    private fun getPageSubType(content: FeedContent): String? = when {
        content.timelineType == TimelineType.Home -> PageSubType.HOME_FEED
        content.owner.type == FeedUserType.Team -> PageSubType.TEAM_PROFILE
        content.owner.type == FeedUserType.Hudl -> PageSubType.HUDL_PROFILE
        content.owner.type == FeedUserType.User -> PageSubType.ATHLETE_PROFILE
        else -> null
    }

    /**
     * Lowercases both parts and swaps each space for a hyphen, e.g. "Highlight Reel" and
     * "Immersive Feed" give BASE_URL + "highlight-reel/immersive-feed". A null sub-type becomes an
     * empty string, so the URL still ends in a slash, as in "highlights/".
     */
    private fun getPageUrl(pageType: String, pageSubType: String?): String {
        val pageTypeUrl = pageType.lowercase().replace(" ", "-")
        val pageSubTypeUrl = pageSubType?.lowercase()?.replace(" ", "-") ?: ""

        return TrackerConstants.BASE_URL + pageTypeUrl + "/" + pageSubTypeUrl
    }

    /**
     * Only shared-highlight feed items carry an owner to classify; any other item type, a null
     * item, or a null or empty highlight list yields null.
     */
    private fun getContentSubTypeFromFeedContent(content: FeedContent): String? {
        val item = content.item
        if (item !is SharedHighlightFeedItemDto) {
            return null
        }

        with(item) {
            if (!highlights.isNullOrEmpty()) {
                // The first highlight's owner alone decides the sub-type for the whole item; an
                // Unknown owner is grouped under the HUDL constant, and a null ownerId falls to
                // the else branch and gives null.
                return when (highlights.first().ownerId?.type) {
                    FeedUserType.User -> ContentSubType.ATHLETE
                    FeedUserType.Team -> ContentSubType.TEAM
                    FeedUserType.Hudl, FeedUserType.Unknown -> ContentSubType.HUDL
                    else -> null
                }
            }

            return null
        }
    }

    private fun getContentSubTypeFromHighlightReelDto(content: HighlightReelDto): String? {
        // The reel stores its owner type as an integer, so it is converted with
        // HighlightOwnerType.fromInt first; as in the feed version, Unknown shares the HUDL
        // constant with the account owner type.
        return when (HighlightOwnerType.fromInt(content.ownerType)) {
            HighlightOwnerType.User -> ContentSubType.ATHLETE
            HighlightOwnerType.Team -> ContentSubType.TEAM
            HighlightOwnerType.HudlAccount, HighlightOwnerType.Unknown -> ContentSubType.HUDL
            else -> null
        }
    }

    /**
     * Exact, case-sensitive match on the share target's package name; several packages can share
     * one label, and any package not listed maps to "Other".
     */
    fun mapPackageNameToContentDestination(packageName: String): String = when (packageName) {
        "com.instagram.android" -> "Instagram"
        "com.facebook.katana" -> "Facebook"
        "com.snapchat.android" -> "Snapchat"
        "com.zhiliaoapp.musically", "com.ss.android.ugc.trill" -> "Tiktok"
        "com.discord" -> "Discord"
        "com.whatsapp" -> "WhatsApp"
        "com.twitter.android" -> "X"
        "com.sina.weibo" -> "Weibo"
        "com.facebook.orca" -> "Messenger"
        "com.google.android.apps.messaging" -> "Messages"
        "com.google.android.apps.photos",
        "com.fipnizen.sharesave.filesaver.savetodevice",
        "com.saver.photoandvideosaver",
        "com.google.android.apps.nbu.files" -> "Files"
        else -> "Other"
    }

    /** Creates HighlightSharingActivityTrackerContextParams from a FeedContent. */
    fun mapToHighlightSharingActivityTrackerContextParams(
        content: FeedContent
    ) = with(content) {
        // Uses the same Home-timeline test as getPageSubType, so a Home item pairs the feed type
        // with the home-feed sub-type and every other timeline is reported as a profile page.
        val pageType = if (timelineType == TimelineType.Home) PageType.FEED else PageType.PROFILE
        val pageSubType = getPageSubType(this)
        val pageUrl = getPageUrl(pageType, pageSubType)

        // relatedContentId falls back to an empty string when the content has no community content
        // id, so the field is never null.
        HighlightSharingActivityTrackerContextParams(
            pageUrl = pageUrl,
            pageType = pageType,
            pageSubType = pageSubType,
            contentName = item?.title,
            contentSubType = getContentSubTypeFromFeedContent(this@with),
            relatedContentId = communityContentId?.relatedId ?: "",
            relatedContentType = TrackerConstants.CONTENT_TYPE_HIGHLIGHT_REEL
        )
    }

    /** Creates HighlightSharingActivityTrackerContextParams from a Highlight. */
    fun mapToHighlightSharingActivityTrackerContextParams(content: Highlight) = with(content) {
        val pageType = PageType.HIGHLIGHTS
        // Highlights reached this way have no sub-type, so the URL ends with an empty segment; the
        // owner sub-type is fixed to athlete, and a null reelId becomes an empty string.
        val pageUrl = getPageUrl(pageType, null)

        HighlightSharingActivityTrackerContextParams(
            pageUrl = pageUrl,
            pageType = pageType,
            pageSubType = null,
            contentName = premiumName,
            contentSubType = ContentSubType.ATHLETE,
            relatedContentId = reelId ?: "",
            relatedContentType = TrackerConstants.CONTENT_TYPE_HIGHLIGHT_REEL
        )
    }

    /** Creates HighlightSharingActivityTrackerContextParams from a HighlightReelDto. */
    fun mapToHighlightSharingActivityTrackerContextParams(
        content: HighlightReelDto,
        isVideoPlayer: Boolean
    ) = with(content) {
        // isVideoPlayer switches type and sub-type together: true gives
        // "highlights/highlights-video-player", false gives "highlight-reel/immersive-feed".
        val pageType = if (isVideoPlayer) PageType.HIGHLIGHTS else PageType.HIGHLIGHT_REEL
        val pageSubType =
            if (isVideoPlayer) PageSubType.HIGHLIGHTS_VIDEO_PLAYER else PageSubType.IMMERSIVE_FEED
        val pageUrl = getPageUrl(pageType, pageSubType)

        HighlightSharingActivityTrackerContextParams(
            pageUrl = pageUrl,
            pageType = pageType,
            pageSubType = pageSubType,
            contentName = title,
            contentSubType = getContentSubTypeFromHighlightReelDto(this@with),
            relatedContentId = id,
            relatedContentType = TrackerConstants.CONTENT_TYPE_HIGHLIGHT_REEL
        )
    }

    /**
     * Every argument before relatedContentType is positional, so reordering the constructor's
     * parameters would silently shift these values; the reel id is passed as given, with no
     * empty-string fallback.
     */
    fun mapToHighlightSharingActivityTrackerContextParams(
        content: SaveReelSuccess
    ) = HighlightSharingActivityTrackerContextParams(
        getPageUrl(PageType.HIGHLIGHTS, PageSubType.HIGHLIGHTS_EDITOR_SNACK_BAR),
        PageType.HIGHLIGHTS,
        PageSubType.HIGHLIGHTS_EDITOR_SNACK_BAR,
        null, // SaveReelSuccess carries no reel title
        ContentSubType.ATHLETE,
        content.reelId,
        relatedContentType = TrackerConstants.CONTENT_TYPE_HIGHLIGHT_REEL
    )
}
