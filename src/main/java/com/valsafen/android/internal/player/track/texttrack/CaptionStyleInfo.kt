/*
 * Describes caption style values; every property except margins is nullable, so any of them may be
 * absent.
 */
package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrackStyle

interface CaptionStyleInfo {

    val backgroundColor: Int?

    val windowColor: Int?

    val font: TextFont?

    val fontSize: Int?

    val fontColor: Int?

    val edgeColor: Int?

    val edgeType: TextTrackStyle.EdgeType?

    val margins: CaptionMargins

}
