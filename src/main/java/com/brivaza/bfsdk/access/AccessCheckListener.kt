package com.brivaza.bfsdk.access

import com.brivaza.bfsdk.player.BFPlayer

/**
 * The outcome of a broadcast access check.
 */
interface AccessCheckListener {
    fun onAccessFailed(accessError: BroadcastAccessError)
    fun onAccessSuccessful(player: BFPlayer?)
}
