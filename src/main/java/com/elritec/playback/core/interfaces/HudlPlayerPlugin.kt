package com.elritec.playback.core.interfaces

/**
 * Playback contract for plugins: setPlaylist supplies video urls, and startOrResume accepts an
 * optional extra argument that may be null.
 */
interface HudlPlayerPlugin {
    /**
     * To be invoked when pausing player
     */
    fun pause()

    /**
     * To be invoked to start or resume video playback.
     * @param arg - Extra argument.
     */
    fun startOrResume(arg: Any?)

    /**
     * To be invoked for releasing player
     */
    fun release()

    /**
     * To set a playlist to video plugins for video playback
     *
     * @param playlist - List of video urls
     */
    fun setPlaylist(playlist: List<String>)
}
