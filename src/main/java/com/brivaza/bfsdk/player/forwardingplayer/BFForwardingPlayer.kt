package com.brivaza.bfsdk.player.forwardingplayer

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.player.PlayerState

/**
 * The player the SDK drives (local or cast). It listens to the wrapped player and keeps the
 * SDK's PlayerState in playerStateHandler; the position is saved whenever playback pauses or ends.
 */
open class BFForwardingPlayer(
    player: Player,
    private val onSavePlayerCurrentPosition: (Long) -> Unit,
    private val onPostAlert: (BFAlertCode) -> Unit
) : ForwardingPlayer(player), Player.Listener {

    val playerStateHandler = PlayerStateHandler(
        PlayerState(
            mediaType = MediaType.Nothing,
            firstContentPlay = true,
            sourceStartPositionMs = 0L,
            didSeekToStartPosition = false,
            seekingEnabled = true,
            playbackState = PlaybackState.Unset,
            currentItemIndex = 0,
            isCurrentlyPlaying = false,
            contentDuration = -1f,
            currentTime = -1f,
            errorMessage = null
        )
    )

    fun setState(state: PlaybackState) {
        playerStateHandler.setPlaybackState(state)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> setState(PlaybackState.Idle)
            Player.STATE_BUFFERING -> setState(PlaybackState.Buffering)
            Player.STATE_READY -> {
                playerStateHandler.setContentDuration(duration / 1000f)
                if (isPlaying) setState(PlaybackState.Playing)
            }
            Player.STATE_ENDED -> {
                onSavePlayerCurrentPosition(0L)
                setState(PlaybackState.Complete)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playerStateHandler.setIsCurrentlyPlaying(isPlaying)
        playerStateHandler.setCurrentTime(currentPosition / 1000f)
        if (isPlaying) {
            setState(PlaybackState.Playing)
        } else {
            onSavePlayerCurrentPosition(if (playbackState == Player.STATE_ENDED) 0L else currentPosition)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        playerStateHandler.setErrorMessage(error.message)
        setState(PlaybackState.Error)
        onPostAlert(BFAlertCode.generalPlayerViewError)
    }
}
