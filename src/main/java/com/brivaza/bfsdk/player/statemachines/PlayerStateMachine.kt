/*
 * An abstract base for playback state machines: subclasses implement how to react to playback
 * state, broadcast state, VMAP refreshes and requests for the next assets, and how to dispose. The
 * base holds the state they share, such as end-of-content, current playback and broadcast states
 * and the block reason. It routes UI changes outward through callbacks. Poster visibility goes
 * through onPostValue, and overlay messages go through postOverlayData, with the last overlay kept
 * in lastOverlayData. Player position, duration, error message and the VMAP are read fresh on each
 * access.
 */
package com.brivaza.bfsdk.player.statemachines

import androidx.media3.common.Player

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.VMAPContainer
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.ui.OverlayData
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID

import okhttp3.OkHttpClient

abstract class PlayerStateMachine(
    val vmapContainer: VMAPContainer,
    val httpClient: OkHttpClient,
    val onSetState: (PlaybackState) -> Unit = { },
    val player: Player,
    val onPostAlert: (BFAlertCode) -> Unit,
    val onPostValue: (Int, Boolean) -> Unit,
    val postOverlayData: (OverlayData?) -> Unit,
    private val currentMediaType: (() -> MediaType?)? = null,
    private val playerDuration: () -> Float = { -1f },
    private val playerCurrentTime: () -> Float = { -1f },
    private val playerErrorMessage: () -> String? = { null }


){

    // The lambdas are invoked on every read, so these four values track the player. mediaType
    // falls back to MediaType.Nothing when no lambda is given or it returns null.
    val mediaType get() = currentMediaType?.invoke()?: MediaType.Nothing
    // With no lambda supplied, duration and currentTime read -1 and errorMessage reads null.
    val duration get() = playerDuration.invoke()
    val currentTime get() = playerCurrentTime.invoke()
    val errorMessage get() = playerErrorMessage.invoke()

    abstract fun dispose()
    abstract fun setPlaybackState(incomingPlaybackState: PlaybackState)
    abstract fun onVMAPRefreshed(vmap: VMAP?, statusCode: Int?, error: APIError?)
    abstract fun onPlayNextAssets()
    var lastOverlayData: OverlayData? = null


    var contentReachedEndOfPlayback = false
    var currentPlaybackState: PlaybackState? = null
    var currentBroadcastState: BFBroadcastEnums.Status? = null
    var blockReason: BFAlertCode? = null
    // State changes are logged only in debug builds of the SDK.
    var loggingEnabled = com.brivaza.bfsdk.BuildConfig.DEBUG

    // Read through the container on every access, so a VMAP replaced in the container is seen here
    // without this class holding its own reference.
    val vmap: VMAP?
        get() = vmapContainer.vmap

    abstract fun setBroadcastState(incomingBroadcastState: BFBroadcastEnums.Status)

    fun disableControls(){
    }

    fun enableControls(){
    }

    fun hidePlayerUiBuffering(){
    }

    fun showPlayerUiBuffering(){
    }

    fun showPlayerUiControls(){
    }


    fun hidePlayerUiControls(){
    }

    fun disablePlayerUiControls() {
    }

    fun enablePlayerUiControls() {
    }

    fun hidePlayerUiPoster()
    {
        // Poster visibility is posted as the IsPosterVisible ordinal paired with a boolean;
        // showPlayerUiPoster sends the same ordinal with true.
        onPostValue(
            PlayerViewModelValueID.IsPosterVisible.ordinal,
            false)
    }

    fun setPlayerUiOverlayMessage(message: String, isLoading: Boolean){
        // Stored before posting, so lastOverlayData matches the overlay most recently sent by this
        // method.
        lastOverlayData = OverlayData(message, isLoading)
        postOverlayData(lastOverlayData)
    }

    fun hidePlayerUiOverlay(){
        // Cleared together with posting null, so lastOverlayData reads null after the overlay is
        // hidden.
        lastOverlayData = null
        postOverlayData(null)
    }

    fun setPlayerUiAsLiveBroadcast(){
    }


    fun showPlayerUiPoster() {
        onPostValue(
            PlayerViewModelValueID.IsPosterVisible.ordinal,
            true)
 
    }

}
