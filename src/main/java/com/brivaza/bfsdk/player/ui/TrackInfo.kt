/*
 * Holds a media3 Format together with its group and track indices.
 */
package com.brivaza.bfsdk.player.ui

import androidx.media3.common.Format

class TrackInfo(
    val groupIndex: Int,
    val trackIndex: Int,
    val format: Format
)
