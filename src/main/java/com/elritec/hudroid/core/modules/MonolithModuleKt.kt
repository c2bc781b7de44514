@file:JvmName("MonolithModuleKt")

package com.elritec.hudroid.core.modules

const val AthleteHighlightDeepLinkPathPattern = "/athlete/*"

const val UserTeamHighlightDeepLinkPathPattern = "(video\\/\\d{1}\\/\\d+\\/)"

const val V3PlaylistDeepLinkPathPattern = "/watch/playlist/*"

const val V3VideoDeepLinkPathPattern = "/watch/video/*"

/**
 * Extension function to remove the VSPA route on the start of an un-encoded URL.
 *
 */
internal fun String.maybeRemoveVSPARoute(): String {
    // Keeps text after the last '/': "x/42" gives "42", text without '/' is unchanged, and a
    // trailing '/' gives "".
    return this.substringAfterLast('/')
}
