/*
 * Holds the playback position React asks the video player to seek to.
 */
package com.elritec.hudroid.react

data class SeekToEvent(val timestamp: Long)
