/*
 * Handles on-demand playback by passing every constructor callback straight to PlayerStateMachine
 * and reacting only to playback state changes. Each accepted state hides or shows the buffering,
 * overlay, poster and controls UI, posts an alert, or starts the next assets. Two private flags
 * are shared across calls: playbackHasStarted limits the Idle-triggered start to one call, and
 * wasUserBlocked freezes all later state changes once a block is seen. Broadcast state changes,
 * VMAP refreshes and dispose are no-ops here.
 */
package com.brivaza.bfsdk.player.statemachines.ondemand

import androidx.media3.common.Player
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.VMAPContainer
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.statemachines.PlayerStateMachine
import com.brivaza.bfsdk.player.ui.OverlayData
import okhttp3.OkHttpClient

abstract class OnDemandPlayerStateMachine(
    vmapContainer: VMAPContainer,
    httpClient: OkHttpClient,
    onSetState: (PlaybackState) -> Unit = { },
    currentMediaType: (() -> MediaType)? = null,
    playerDuration: () -> Float = { -1f },
    playerCurrentTime: () -> Float = { -1f },
    playerErrorMessage: () -> String? = { null },
    onPostAlert: (BFAlertCode) -> Unit,
    onPostValue: (Int, Boolean) -> Unit,
    postOverlayData: (OverlayData?) -> Unit,
    player: Player
) : PlayerStateMachine(
    vmapContainer = vmapContainer,
    httpClient = httpClient,
    onSetState = onSetState,
    currentMediaType = currentMediaType,
    playerDuration = playerDuration,
    playerCurrentTime = playerCurrentTime,
    playerErrorMessage = playerErrorMessage,
    player = player,
    onPostAlert = onPostAlert,
    onPostValue = onPostValue,
    postOverlayData = postOverlayData,

) {

// //////////////////////////////////////////////////////////////////////////////////////////////
// IMPLEMENTATION VARIABLES
// //////////////////////////////////////////////////////////////////////////////////////////////

    private val TAG = "OnDemandPlayerStateMachine"

    // Nothing here resets this flag, so later Idle states never restart assets.
    private var playbackHasStarted: Boolean = false
    // Once Blocked sets this flag, every later setPlaybackState call is ignored, so the block
    // alert is the last outcome the user sees.
    private var wasUserBlocked: Boolean = false

// //////////////////////////////////////////////////////////////////////////////////////////////
// PUBLIC METHODS
// //////////////////////////////////////////////////////////////////////////////////////////////

    override fun setBroadcastState(incomingBroadcastState: BFBroadcastEnums.Status) { }

    override fun setPlaybackState(incomingPlaybackState: PlaybackState) {
        // A repeated state is dropped. For example, Buffering followed by Buffering shows the
        // spinner only once.
        if (
            incomingPlaybackState != currentPlaybackState &&
            !wasUserBlocked
        ) {
            BFLog.d(
                tag = TAG,
                msg = "Setting Playback State from $currentPlaybackState to $incomingPlaybackState",
                shouldLog = loggingEnabled
            )

            // The new state is stored before the branch runs, so a Complete that returns early is
            // still recorded as current.
            currentPlaybackState = incomingPlaybackState

            when (incomingPlaybackState) {

                PlaybackState.Unset -> {
                    hidePlayerUiBuffering()
                    hidePlayerUiOverlay()
                }

                PlaybackState.Idle -> {
                    // After content completes, contentReachedEndOfPlayback is true, so a later
                    // Idle starts nothing.
                    if (!contentReachedEndOfPlayback && !playbackHasStarted) {
                        onPlayNextAssets()
                        playbackHasStarted = true
                    }
                }

                PlaybackState.Playing -> {
                    hidePlayerUiOverlay()
                    hidePlayerUiBuffering()
                    hidePlayerUiPoster()
                    hidePlayerUiBuffering()
                }

                PlaybackState.Buffering -> showPlayerUiBuffering()

                PlaybackState.Blocked -> {
                    wasUserBlocked = true

                    // Falls back to geoBlockUnset when no blockReason was set.
                    val blockAlert: BFAlertCode = blockReason
                        ?: BFAlertCode.geoBlockUnset

                    onPostAlert(blockAlert)

                    hidePlayerUiBuffering()
                }

                PlaybackState.AdPlaying -> {

                    hidePlayerUiOverlay()
                    showPlayerUiBuffering()
                    // Controls stay disabled during ads and are not re-enabled by any branch shown
                    // here.
                    disablePlayerUiControls()
                }

                PlaybackState.Complete -> {
                    // Content completion marks the end of playback and returns early, so the
                    // NetworkId check below is skipped.
                    if (mediaType == MediaType.Content) {
                        contentReachedEndOfPlayback = true

                        hidePlayerUiOverlay()
                        hidePlayerUiPoster()
                        hidePlayerUiBuffering()

                        return
                    }

                    // A finished NetworkId clip chains straight into the next assets.
                    if (mediaType == MediaType.NetworkId) {
                        onPlayNextAssets()
                        hidePlayerUiOverlay()
                        hidePlayerUiPoster()
                        hidePlayerUiBuffering()
                    }
                }

                PlaybackState.Stalled -> showPlayerUiBuffering()

                // Uses a default message when errorMessage is null, and isLoading = false shows
                // the message without a loading indicator.
                PlaybackState.Error -> setPlayerUiOverlayMessage(
                    errorMessage ?: "Player Error.\nPlease try again later.",
                    isLoading = false
                )

                else -> { }
            }
        }
    }

    override fun dispose() { }

    override fun onVMAPRefreshed(vmap: VMAP?, statusCode: Int?, error: APIError?) { }
}
