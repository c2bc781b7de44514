package com.brivaza.bfsdk.player.listeners

import com.brivaza.bfsdk.player.PlayerState

/**
 * Told each time the player's state is replaced.
 */
interface StateChangeListener {
    fun onStateChange(previousState: PlayerState, currentState: PlayerState)
}
