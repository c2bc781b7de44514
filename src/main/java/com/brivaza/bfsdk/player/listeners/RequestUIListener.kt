package com.brivaza.bfsdk.player.listeners

/**
 * Told when a broadcast is started and the player UI should be shown.
 */
interface RequestUIListener {
    fun RequestUI()
}
