/*
 * Holds one video url with a start offset defaulting to zero and duration defaulting to -1.
 */
package com.elritec.playback.core.model

data class Playable(
    val videoUrl: String,
    val startOffset: Long = 0L,
    val duration: Long = -1
)
