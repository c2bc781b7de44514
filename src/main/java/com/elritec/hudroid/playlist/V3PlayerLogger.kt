/*
 * Logs clips sent to highlights to two sinks. The legacy wrapper gets the base attributes, and
 * Hudlog gets the same map plus Sport and Role when a team is given. The single-clip variant
 * delegates with a clip count of one and a long-clip count of zero or one.
 */
package com.elritec.hudroid.playlist

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.utilities.StringUtils
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.highlights.logging.HighlightLog
import com.elritec.logging.Hudlog

fun logSendClipToHighlights(
    isLongClip: Boolean,
    isFullScreen: Boolean,
    origin: HighlightLog.HighlightOrigin,
    team: Team? = null,
    legacyMPWrapper: LegacyMPWrapper) {

    val clipsCount = 1
    val longClipsCount = if (isLongClip) 1 else 0
    logSendClipsToHighlights(clipsCount, longClipsCount, isFullScreen, origin, team, legacyMPWrapper)
}

fun logSendClipsToHighlights(clipsCount: Int, longClipsCount: Int, isFullScreen: Boolean, origin: HighlightLog.HighlightOrigin, team: Team? = null, legacyMPWrapper: LegacyMPWrapper) {
    val map = mutableMapOf(
        "HudlVersion" to "V3",
        "Origin" to origin.name,
        "LongClipsCount" to longClipsCount.toString(),
        "ClipsCount" to clipsCount.toString(),
        "IsFullScreen" to StringUtils.valueForHudlLogging(isFullScreen),
        "Interaction" to AppFunctions.Highlight.toString())

    // This call runs before the team fields are added, so the legacy event never carries Sport or
    // Role. toMap() passes a copy, so later puts do not reach it.
    legacyMPWrapper.trackMap(AppOperations.Video.toString(), map.toMap())

    team?.let {
        map.apply {
            put("Sport", it.sport.friendlyName())
            put("Role", it.role)
        }
    }

    Hudlog.logUsage(AppFunctions.Highlight, AppOperations.Video)
        .attributes(map.toMap())
        .log()
}
