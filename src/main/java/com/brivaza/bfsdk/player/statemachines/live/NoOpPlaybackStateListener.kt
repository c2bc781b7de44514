/*
 * A playback-state listener that accepts any state and ignores it.
 */
package com.brivaza.bfsdk.player.statemachines.live

import com.brivaza.bfsdk.models.enums.PlaybackState

internal val NoOpPlaybackStateListener: (playbackState: PlaybackState) -> Unit = { _ -> }
