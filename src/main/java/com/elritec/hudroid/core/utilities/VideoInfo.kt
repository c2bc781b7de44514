package com.elritec.hudroid.core.utilities

/**
 * A shareable video's URL and title, as HighlightSharingUtils reads them from feed content and
 * recommendations.
 */
data class VideoInfo(val url: String?, val title: String?)
