package com.brivaza.bfsdk.player

import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState

/**
 * Data class to represent the state of the embedded player.
 */
data class PlayerState(
    val mediaType: MediaType,
    val firstContentPlay: Boolean,
    val sourceStartPositionMs: Long,
    val didSeekToStartPosition: Boolean,
    val seekingEnabled: Boolean,
    val playbackState: PlaybackState,
    val currentItemIndex: Int,
    val isCurrentlyPlaying: Boolean,
    val contentDuration: Float,
    val currentTime: Float,
    val errorMessage: String?
)
