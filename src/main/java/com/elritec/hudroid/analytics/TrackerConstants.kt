/*
 * Holds the fixed strings used for analytics tracking: page types and sub-types, content
 * sub-types, content types, origin names, open/close event names and share event names. The mapper
 * aliases the page and content values and copies them into tracking parameters unchanged, except
 * that getPageUrl lowercases them and hyphenates their spaces after BASE_URL.
 */
package com.elritec.hudroid.analytics

object TrackerConstants {

    const val APPLICATION_NAME = "Hudl"
    const val BASE_URL = "hudl://"
    /**
     * Page type and sub-type strings below also become URL segments, so renaming one changes the
     * URLs built from it, e.g. "Home Feed" becomes "home-feed".
     */
    const val PAGE_TYPE_FEED = "Feed"
    const val PAGE_TYPE_PROFILE = "Profile"
    const val PAGE_TYPE_HIGHLIGHTS = "Highlights"
    const val PAGE_TYPE_HIGHLIGHT_REEL = "Highlight Reel"
    const val PAGE_SUB_TYPE_HOME_FEED = "Home Feed"
    const val PAGE_SUB_TYPE_TEAM_PROFILE = "Team Profile"
    const val PAGE_SUB_TYPE_HUDL_PROFILE = "Hudl Profile"
    const val PAGE_SUB_TYPE_ATHLETE_PROFILE = "Athlete Profile"
    const val PAGE_SUB_TYPE_HIGHLIGHTS_VIDEO_PLAYER = "Highlights Video Player"
    const val PAGE_SUB_TYPE_IMMERSIVE_FEED = "Immersive Feed"
    const val PAGE_SUB_TYPE_HIGHLIGHTS_EDITOR_SNACK_BAR = "Highlights Editor Snack Bar"
    const val CONTENT_SUB_TYPE_ATHLETE = "Athlete"
    const val CONTENT_SUB_TYPE_TEAM = "Team"
    const val CONTENT_SUB_TYPE_HUDL = "Hudl"
    const val CONTENT_TYPE_HIGHLIGHT_REEL = "highlight_reel"
    const val CONTENT_TYPE_HIGHLIGHT = "Highlight"
    const val ORIGIN_HIGHLIGHT_FRAGMENT = "HighlightsFragment"
    const val ORIGIN_SHARE_CHOICE_BOTTOM_SHEET_DIALOG_FRAGMENT =
        "ShareChoiceBottomSheetDialogFragment"
    const val OBJECT_OPEN_CLOSE_EVENT_OPEN = "Open"
    const val OBJECT_OPEN_CLOSE_EVENT_CLOSE = "Close"

    const val SHARE_EVENT_MODAL = "Share Modal"
    const val SHARE_EVENT_LINK = "Share Link"
    const val SHARE_EVENT_VIDEO = "Share Video"
}
