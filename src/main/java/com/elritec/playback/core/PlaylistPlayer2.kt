/*
 * Playlist navigation contract: clips addressed by index, each with its own count of playables
 * selectable by index.
 */
package com.elritec.playback.core

interface PlaylistPlayer2 {

    val currentClipPosition: Int

    val currentPlayablePosition: Int

    val totalClips: Int

    fun getPlayableCountForClip(clipIndex: Int): Int

    fun playNextClip()

    fun playPrevClip()

    fun seekToClip(clipIndex: Int)

    fun seekToClipAndOffset(clipIndex: Int, offset: Long)

    fun selectPlayable(playableIndex: Int)

}
