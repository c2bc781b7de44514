package com.elritec.legacy_playback.core.interfaces

import android.app.Activity

/**
 * A simplified HudlPlayer extension interface allowing a class
 * to be attached to the player and receive the player instance
 */
interface HudlPlayerPlugin {
    /**
     * Called again with each new player that buildPlayer creates, so plugins must drop any
     * reference to an earlier player.
     */
    fun attach(activity: Activity, player: Any)
    fun setPlaylist(playlist: List<String>)
}
