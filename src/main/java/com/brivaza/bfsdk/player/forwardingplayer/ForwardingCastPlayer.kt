/*
 * Wraps a media3 CastPlayer in the shared forwarding base and subscribes that wrapper to the cast
 * player's own events.
 */
package com.brivaza.bfsdk.player.forwardingplayer

import androidx.media3.cast.CastPlayer
import com.brivaza.bfsdk.BFAlertCode

class ForwardingCastPlayer(
    castPlayer: CastPlayer,
    onSavePlayerCurrentPosition: (Long) -> Unit = { Unit },
    onPostAlert: (BFAlertCode) -> Unit
) : BFForwardingPlayer(castPlayer, onSavePlayerCurrentPosition, onPostAlert) {

    init {
        castPlayer.addListener(this)
    }
}
