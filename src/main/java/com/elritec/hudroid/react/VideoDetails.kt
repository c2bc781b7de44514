/*
 * Immutable holder for a video's playback position and total duration.
 */
package com.elritec.hudroid.react

data class VideoDetails(
        val videoPosition: Long,
        val duration: Long)
