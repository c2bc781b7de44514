/*
 * One video URL with an optional clip window; a duration of -1 plays the whole video.
 */
package com.elritec.legacy_playback.core.model

data class Playable(
    val videoUrl: String,
    val startOffset: Long = 0,
    val duration: Long = -1
)
