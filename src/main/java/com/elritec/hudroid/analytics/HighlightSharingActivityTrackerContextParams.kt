/*
 * Groups the page and content details that both tracker methods turn into analytics contexts.
 */
package com.elritec.hudroid.analytics

data class HighlightSharingActivityTrackerContextParams(
    val pageUrl: String,
    val pageType: String,
    val pageSubType: String?,
    val contentName: String?,
    val contentSubType: String?,
    val relatedContentId: String,
    val relatedContentType: String
)
