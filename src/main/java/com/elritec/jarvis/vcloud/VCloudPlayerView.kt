/*
 * Wraps a media3 PlayerView as a React Native view whose player comes from a service connection
 * looked up by connectionID. Setting connectionID or broadcastInfo observes that connection's
 * binding LiveData; once it reports bound, the observer installs the SDK state and alert listeners
 * and attaches the session's player, which then reports play state, text tracks and timeline
 * changes to JS as events. While the host is resumed, a self-reposting runnable emits progress
 * events. setIsPlaying and seekTo skip repeats of the last command, and commands given before the
 * first player binds are replayed once it does.
 */
package com.elritec.jarvis.vcloud

import android.annotation.SuppressLint
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.ui.PlayerView
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFAlertCodes
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.player.PlayerState
import com.brivaza.bfsdk.player.listeners.PlayerEventListener
import com.brivaza.bfsdk.player.listeners.StateChangeListener
import com.brivaza.bfsdk.player.ui.OverlayData
import com.brivaza.bfsdk.service.BindingInfo
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * The lint check for the standard View constructors is suppressed, since this view's constructor
 * takes a ThemedReactContext and a LifecycleOwner.
 */
@SuppressLint("ViewConstructor")
class VCloudPlayerView(
    private val context: ThemedReactContext,
    private val lifecycleOwner: LifecycleOwner,
) : FrameLayout(context), LifecycleEventListener, Player.Listener {

    /**
     * Every emit method sends through this emitter keyed by this view's id, so JS can route each
     * event to the matching view.
     */
    private val eventEmitter: RCTEventEmitter =
        context.getJSModule(RCTEventEmitter::class.java)

    /**
     * Installed on the service connection by the observer once the binding is bound.
     */
    private val stateChangeListener = object : StateChangeListener {
        override fun onStateChange(previousState: PlayerState, currentState: PlayerState) {
            emitPlaybackStateEvent(currentState.playbackState)
        }
    }

    /**
     * Alerts become onPlayerAlert events with a formatted message, and overlay data becomes
     * onOverlayChange.
     */
    private val vcloudPlayerEventListeners = object : PlayerEventListener {
        override fun postAlert(alert: BFAlertCode) {
            emitPlayerAlertEvent(alert, BFAlertCodes.formatErrorMessage(alert, false))
        }

        override fun postOverlayData(overlayData: OverlayData?) {
            emitOverlayEvent(overlayData?.isLoading, overlayData?.message)
        }

        override fun postValue(forId: Int, value: Boolean) {
        }
    }

    /**
     * "on" selects the track named by selectedTextTrackID, "off" disables text tracks, and any
     * other value leaves the selection alone; each set reapplies at once.
     */
    var textTrackBehavior: String = "off"
        set(value) {
            field = value
            configureTextTrack()
        }

    var selectedTextTrackID: String? = null
        set(value) {
            field = value
            configureTextTrack()
        }

    /**
     * Each set re-observes the binding LiveData; with no connectionID this does nothing.
     */
    var broadcastInfo: BroadcastInfo? = null
        set(value) {
            field = value
            configureServiceConnection()
        }

    var connectionID: String? = null
        set(value) {
            field = value
            configureServiceConnection()
        }

    /**
     * Null means no command yet, so the first setIsPlaying call is never skipped.
     */
    private var lastCommandedIsPlaying: Boolean? = null
    private var lastCommandedSeekTo: Double = Double.NaN  // Use NaN so first seek is never skipped
    private var desiredPlayWhenReady: Boolean? = null  // Tracks what the app wants playWhenReady to be

    /**
     * Adding the view and registering for host lifecycle callbacks happen at construction;
     * onViewReleased undoes the registration.
     */
    private val playerView = PlayerView(context).also {
        addView(it)
        context.addLifecycleEventListener(this)
    }

    /**
     * updatePlaybackProgress(repeat = true) posts this runnable again, so it keeps running every
     * PROGRESS_UPDATE_INTERVAL_MIL ms until removeCallbacks.
     */
    private val updatePlaybackProgressRunnable = Runnable {
        updatePlaybackProgress(repeat = true)
    }

    /**
     * Unbound notifications are ignored, and a bound one does nothing if the connection can no
     * longer be found.
     */
    private val observer = object : Observer<BindingInfo> {
        override fun onChanged(value: BindingInfo) {
            val serviceConnection = serviceConnection() ?: return
            if (value.isBound) {
                with(serviceConnection) {
                    this.setStateChangeListener(this@VCloudPlayerView.stateChangeListener)
                    this.setPlayerEventListener(vcloudPlayerEventListeners)
                }
                configurePlayer()
            }
        }
    }

    private fun configurePlayer() {
        serviceConnection()?.getMediaSession()?.player?.let { player ->
            if (playerView.player != player) {
                // True only when no player has been attached yet, since this view never sets
                // playerView.player back to null.
                val wasUnbound = playerView.player == null
                playerView.player?.removeListener(this)
                playerView.player = player
                // No built-in controls; playback is driven from JS through setIsPlaying, seekTo
                // and setPlaybackRate.
                playerView.useController = false
                // Reset state-sync so the UI re-syncs with the new player.
                val pendingIsPlaying = lastCommandedIsPlaying
                // Both values are captured before the reset because setIsPlaying and seekTo skip
                // values equal to the last commanded ones.
                val pendingSeekTo = lastCommandedSeekTo
                lastCommandedIsPlaying = null
                lastCommandedSeekTo = Double.NaN
                desiredPlayWhenReady = null
                // Commands given before the first player was bound are applied to it now.
                if (wasUnbound) {
                    pendingIsPlaying?.let { setIsPlaying(it) }
                    if (!pendingSeekTo.isNaN()) seekTo(pendingSeekTo)
                }
                // Stored text-track settings are applied to the new player.
                configureTextTrack()
            }
            // Restarts the progress loop whether or not the player changed.
            updatePlaybackProgress(repeat = true)
            player.addListener(this)
        }
    }

    private fun configureServiceConnection() {
        // Returns when connectionID is null or the manager has no connection for it.
        val serviceConnection = serviceConnection() ?: return

        serviceConnection.getServiceBindingInfoLiveData().observe(lifecycleOwner, observer)
    }

    private fun configureTextTrack() {
        val behavior = textTrackBehavior
        val trackId = selectedTextTrackID
        // With no player the settings stay stored and are applied later by configurePlayer or
        // onTracksChanged.
        val player = getPlayer() ?: return

        when (behavior) {
            "on" -> {
                // "on" changes nothing when no ID is set or the ID does not match any text
                // group.
                if (trackId != null) {
                    // The text track group matching the selected ID is chosen
                    val textTrackGroup = player.currentTracks.groups
                        .firstOrNull { it.type == C.TRACK_TYPE_TEXT && it.mediaTrackGroup.id == trackId }

                    if (textTrackGroup != null &&
                        textTrackGroup.mediaTrackGroup.id == trackId) {
                        // Forces track 0 of the matching group and re-enables the text track type,
                        // undoing an earlier "off".
                        player.trackSelectionParameters = player
                            .trackSelectionParameters
                            .buildUpon()
                            .addOverride(
                                TrackSelectionOverride(textTrackGroup.mediaTrackGroup, 0)
                            )
                            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                            .build()
                    }
                }
            }
            "off" -> {
                player.trackSelectionParameters = player
                    .trackSelectionParameters
                    .buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                    .build()
            }
            // "auto" needs no change
        }
    }

    private fun emitIsPlayingEvent(isPlaying: Boolean) {
        eventEmitter.receiveEvent(
            id,
            "onIsPlayingChange",
            Arguments.createMap().apply {
                putBoolean("isPlaying", isPlaying)
            }
        )
    }

    /**
     * When message is null the map stays empty; otherwise isLoading defaults to false, so (null,
     * "Buffering") sends isLoading=false, message="Buffering".
     */
    private fun emitOverlayEvent(isLoading: Boolean?, message: String?) {
        eventEmitter.receiveEvent(
            id,
            "onOverlayChange",
            Arguments.createMap().apply {
                message?.let {
                    putBoolean("isLoading", isLoading ?: false)
                    putString("message", it)
                }
            }
        )
    }

    private fun emitPlaybackProgressEvent(
        startPositionSeconds: Long,
        positionSeconds: Long,
        durationSeconds: Long,
    ) {
        eventEmitter.receiveEvent(
            id,
            "onPlaybackProgress",
            Arguments.createMap().apply {
                // Each Long is narrowed with toInt before being put in the map.
                putInt("startPositionSeconds", startPositionSeconds.toInt())
                putInt("positionSeconds", positionSeconds.toInt())
                putInt("durationSeconds", durationSeconds.toInt())
            }
        )
    }

    private fun emitPlaybackStateEvent(playbackState: PlaybackState) {
        eventEmitter.receiveEvent(
            id,
            "onPlaybackStateChange",
            Arguments.createMap().apply {
                putString("playbackState", playbackState.toReactState())
            }
        )
    }

    private fun emitPlayerAlertEvent(code: BFAlertCode, message: String) {
        eventEmitter.receiveEvent(
            id,
            "onPlayerAlert",
            Arguments.createMap().apply {
                putInt("code", code.code)
                putString("message", message)
            }
        )
    }

    private fun emitTextTracksEvent(selectableTracks: List<TextTrack>) {
        eventEmitter.receiveEvent(
            id,
            "onTextTracksChange",
            Arguments.createMap().apply {
                putArray(
                    "tracks",
                    Arguments.createArray().apply {
                        selectableTracks.forEach {
                            pushMap(it.toReadableMap())
                        }
                    }
                )
            }
        )
    }

    /**
     * Null when there is no player or the timeline is empty; a live item reports its default
     * position instead of its duration, e.g. 95,800 ms gives 95. An unknown duration
     * (C.TIME_UNSET) yields a negative value, which seekTo discards.
     */
    private fun getContentDurationSec(): Long? = getPlayer()?.let {
        if (it.currentTimeline.getFirstWindowIndex(false) == C.INDEX_UNSET) return@let null
        val mediaWindow = Timeline.Window()
        it.currentTimeline.getWindow(it.currentMediaItemIndex, mediaWindow)
        return@let if (it.isCurrentMediaItemLive) {
            mediaWindow.defaultPositionMs / 1000
        } else {
            mediaWindow.durationMs / 1000
        }
    }

    /**
     * Looked up on each call rather than cached, so a new connectionID takes effect at once.
     */
    private fun getPlayer() = serviceConnection()?.getMediaSession()?.player

    private fun serviceConnection() = connectionID?.let(
        ServiceConnectionManager::getServiceConnection
    )

    private fun stopUpdatingPlaybackProgress() {
        removeCallbacks(updatePlaybackProgressRunnable)
    }

    /**
     * The repost happens first, so the loop continues even when there is no player or the timeline
     * is empty.
     */
    private fun updatePlaybackProgress(repeat: Boolean = false) {
        if (repeat) postDelayed(updatePlaybackProgressRunnable, PROGRESS_UPDATE_INTERVAL_MIL)

        getPlayer()?.let {
            // 12,345 ms becomes 12.345F and then 12 s.
            val currentPosition = (it.currentPosition / 1000F).toLong()
            // Duration is sent as 0 when it cannot be read.
            val duration = (getContentDurationSec() ?: 0L)
            if (it.currentTimeline.getFirstWindowIndex(false) == C.INDEX_UNSET) return@let
            val mediaWindow = Timeline.Window()
            it.currentTimeline.getWindow(it.currentMediaItemIndex, mediaWindow)
            emitPlaybackProgressEvent(
                startPositionSeconds = mediaWindow.positionInFirstPeriodMs / 1000,
                positionSeconds = currentPosition,
                durationSeconds = duration
            )
        }
    }

    /**
     * Ends the progress loop and stops observing the binding; the player listener is left to
     * onViewReleased.
     */
    override fun onHostDestroy() {
        stopUpdatingPlaybackProgress()
        serviceConnection()?.getServiceBindingInfoLiveData()?.removeObserver(observer)
    }

    override fun onHostPause() {
        stopUpdatingPlaybackProgress()
    }

    /**
     * Re-observes the binding and restarts the progress loop that onHostPause stopped.
     */
    override fun onHostResume() {
        configureServiceConnection()
        updatePlaybackProgress(repeat = true)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val player = getPlayer()
        Log.d(PLAYER_VIEW_TAG, "onIsPlayingChanged($isPlaying), playWhenReady=${player?.playWhenReady}, playbackState=${player?.playbackState}, desired=$desiredPlayWhenReady")
        emitIsPlayingEvent(isPlaying)
    }

    /**
     * Re-applies the value set by setIsPlaying when the player's playWhenReady differs, except for
     * audio-focus loss and becoming-noisy pauses. Example: desired true and playWhenReady set to
     * false for another reason sets it back to true; the next callback then matches, so it does
     * not repeat.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Log.d(PLAYER_VIEW_TAG, "onPlayWhenReadyChanged($playWhenReady, reason=$reason), desired=$desiredPlayWhenReady")
        // If the SDK overrides playWhenReady but we have a desired value, re-apply ours
        val desired = desiredPlayWhenReady
        if (desired != null && playWhenReady != desired &&
            reason != Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS &&
            reason != Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY) {
            Log.d(PLAYER_VIEW_TAG, "SDK overrode playWhenReady to $playWhenReady, re-enforcing to $desired")
            getPlayer()?.playWhenReady = desired
        }
    }

    /**
     * Only logs the new state; no event is emitted.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        val stateName = when (playbackState) {
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> "UNKNOWN($playbackState)"
        }
        val player = getPlayer()
        Log.d(PLAYER_VIEW_TAG, "onPlaybackStateChanged($stateName), playWhenReady=${player?.playWhenReady}, isPlaying=${player?.isPlaying}, desired=$desiredPlayWhenReady")
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // No repeat here, so timeline changes do not start a second progress loop.
        updatePlaybackProgress()
    }

    override fun onTracksChanged(tracks: Tracks) {
        // Each text group is described by its first track only, with its language used as both
        // language and display name, or "" when unset.
        val selectableTracks = tracks.groups
            .filter { it.type == C.TRACK_TYPE_TEXT }
            .map { group ->
                val selected = group.isTrackSelected(0)
                val format = group.getTrackFormat(0)
                TextTrack(
                    id = group.mediaTrackGroup.id,
                    isEnabled = selected,
                    language = format.language ?: "",
                    displayName = format.language ?: ""
                )
            }
        emitTextTracksEvent(selectableTracks)
        // Reapplied here because an "on" ID can match only once the tracks exist.
        configureTextTrack()
    }

    /**
     * Removes the lifecycle, player and binding registrations made by this view.
     */
    fun onViewReleased() {
        context.removeLifecycleEventListener(this)
        playerView.player?.removeListener(this)
        serviceConnection()?.getServiceBindingInfoLiveData()?.removeObserver(observer)
    }

    fun seekTo(positionSeconds: Double) {
        // NaN never equals a Double, so the first seek always proceeds; the value is stored even
        // when there is no player, for replay in configurePlayer.
        if (positionSeconds == lastCommandedSeekTo) return
        lastCommandedSeekTo = positionSeconds

        val player = getPlayer() ?: return
        Log.d(PLAYER_VIEW_TAG, "seekTo($positionSeconds), playWhenReady=${player.playWhenReady}, playbackState=${player.playbackState}, desired=$desiredPlayWhenReady")
        val durationSec = getContentDurationSec()?.takeIf { it >= 0 }
        // Positions past the end are clamped to the end. For example, with a 120 s duration, 150.5
        // seeks to 120,000 ms and 30.25 seeks to 30,250 ms. An unknown duration leaves the
        // position unclamped.
        if (durationSec != null && positionSeconds > durationSec) {
            player.seekTo(durationSec * 1000)
        } else {
            player.seekTo((positionSeconds * 1000).toLong())
        }
    }

    /**
     * The command and desired state are stored before the player check, so a call made with no
     * player is replayed once one binds.
     */
    fun setIsPlaying(isPlaying: Boolean) {
        // A value equal to the last commanded one is skipped.
        if (isPlaying == lastCommandedIsPlaying) return
        lastCommandedIsPlaying = isPlaying

        val player = getPlayer()
        Log.d(PLAYER_VIEW_TAG, "setIsPlaying($isPlaying) called, player=${player != null}, current playWhenReady=${player?.playWhenReady}, current playbackState=${player?.playbackState}")

        // Track what the app wants, so we can re-apply if the SDK overrides
        desiredPlayWhenReady = isPlaying

        if (isPlaying) {
            getPlayer()?.play()
            getPlayer()?.playWhenReady = true
        } else {
            getPlayer()?.pause()
            getPlayer()?.playWhenReady = false
        }

        val afterPlayer = getPlayer()
        Log.d(PLAYER_VIEW_TAG, "setIsPlaying($isPlaying) done, playWhenReady now=${afterPlayer?.playWhenReady}")
    }

    /**
     * Not deduplicated, and does nothing when no player is attached.
     */
    fun setPlaybackRate(playbackRate: Float) {
        getPlayer()?.setPlaybackSpeed(playbackRate)
    }
}
