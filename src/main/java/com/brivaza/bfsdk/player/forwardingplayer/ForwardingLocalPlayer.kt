/*
 * Wraps an ExoPlayer in the shared forwarding base and registers the wrapper as the ExoPlayer's
 * listener, so local playback events reach it.
 */
package com.brivaza.bfsdk.player.forwardingplayer

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.brivaza.bfsdk.BFAlertCode

class ForwardingLocalPlayer(
    exoPlayer: ExoPlayer,
    onSavePlayerCurrentPosition: (Long) -> Unit = { Unit },
    onPostAlert: (BFAlertCode) -> Unit
) : BFForwardingPlayer(exoPlayer, onSavePlayerCurrentPosition, onPostAlert), Player.Listener {

    init {
        exoPlayer.addListener(this)
    }

}
