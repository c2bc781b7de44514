package com.elritec.legacy_playback.core

/**
 * Playlist of Clips, each holding one or more Playables, addressed by index.
 */
interface PlaylistPlayer2 {

    /**
     * The index of the current selected Clip the [HudlPlayer]
     * is managing
     */
    val currentClipPosition: Int


    /**
     * The index of the current [Playable] for
     * the current selected [Clip]
     */
    val currentPlayablePosition: Int


    /**
     * The total number of [Clip] objects in current playlist
     */
    val totalClips: Int


    /**
     * Number of Playables in the Clip at clipPosition. HudlPlayer2 reports 1 when its wrapped
     * player has no playlist.
     */
    fun getPlayableCountForClip(clipPosition: Int): Int



    /**
     * Seeks to the [Clip] at the given position in the playlist.
     *  @param clipPosition: The index of the Clip to seek to.
     */
    fun seekToClip(clipPosition: Int)

    /**
     * Seeks to the [Clip] at the given position in the playlist
     * and to the given offset within it.
     *  @param clipPosition: The index of the Clip to seek to.
     *  @param offset: Set the resume position for the current
     * Clip or Playable object
     */
    fun seekToClipAndOffset(clipPosition: Int, offset: Long)



    /**
     * Selects the [Playable] to be played in the current Clip.
     *
     * @param selection: The resource or playable object
     * position in the current Clip object to be played
     */
    fun selectPlayable(selection: Int)


    /**
     * Begins playback from the next [Clip] in the list
     * when the player is currently monitoring an active
     * playlist.
     */
    fun playNextClip()


    /**
     * Begins playback from the previous [Clip] in the list
     * when the player is currently monitoring an active
     * playlist.
     */
    fun playPrevClip()

}
