package com.brivaza.bfsdk.adapters

import android.content.Context

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.PlaybackStatsListener

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.enums.MediaType
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.models.vmap.KinesisInfo
import com.brivaza.bfsdk.models.vmap.VMAP
import com.brivaza.bfsdk.player.forwardingplayer.BFForwardingPlayer
import com.brivaza.bfsdk.player.forwardingplayer.ForwardingLocalPlayer
import com.brivaza.bfsdk.player.kinesis.v7.KinesisManager
import com.brivaza.bfsdk.player.listeners.StateChangeListener

import com.google.android.gms.cast.framework.CastContext

/**
 * Owns the player the service plays through (the local ExoPlayer; a cast session, when one is
 * started, is reported through onMediaRouteChangeToCasting) and the playback analytics. State
 * changes of the current player go to every registered StateChangeListener; timed metadata
 * (ID3 text frames) goes to the metadata callback.
 */
class PlayerManager(
    private val castContext: CastContext?,
    private val allowCasting: Boolean,
    private val localPlayer: ExoPlayer,
    private val context: Context,
    private val onMediaRouteChangeToCasting: (Boolean) -> Unit,
    private val onPostAlert: (BFAlertCode) -> Unit,
    private val onSavePlayerCurrentPosition: (Long) -> Unit
) {
    private val stateChangeListeners = ArrayList<StateChangeListener>()
    private var onMetaDataUpdate: (String) -> Unit = {}
    private var kinesisManager: KinesisManager? = null
    private var heartBeatTimer: Timer? = null
    private val playbackStatsListener = PlaybackStatsListener(true, null)

    val currentPlayer: BFForwardingPlayer =
        ForwardingLocalPlayer(localPlayer, onSavePlayerCurrentPosition, onPostAlert)

    init {
        currentPlayer.playerStateHandler.setOnStateChange { previous, current ->
            if (previous.isCurrentlyPlaying != current.isCurrentlyPlaying) {
                kinesisManager?.onIsPlayingChanged(current.isCurrentlyPlaying)
            }
            stateChangeListeners.toList().forEach { it.onStateChange(previous, current) }
        }
        localPlayer.addAnalyticsListener(playbackStatsListener)
        localPlayer.addListener(object : Player.Listener {
            override fun onMetadata(metadata: Metadata) {
                for (i in 0 until metadata.length()) {
                    val entry = metadata.get(i)
                    if (entry is androidx.media3.extractor.metadata.id3.TextInformationFrame) {
                        entry.values.forEach { onMetaDataUpdate(it) }
                    }
                }
            }
        })
    }

    fun addStateChangeListener(listener: StateChangeListener) {
        if (!stateChangeListeners.contains(listener)) stateChangeListeners.add(listener)
    }

    fun removeStateChangeListener(listener: StateChangeListener) {
        stateChangeListeners.remove(listener)
    }

    fun addStateChangeListeners(listeners: List<StateChangeListener>) {
        listeners.forEach { addStateChangeListener(it) }
    }

    fun setOnMetaDataUpdate(onMetaDataUpdate: (String) -> Unit) {
        this.onMetaDataUpdate = onMetaDataUpdate
    }

    /**
     * Plays the content URL from startTime (ms; a negative time plays from the live edge or the
     * start). A network id marks the content as the network's (so prerolls are counted for it).
     */
    fun startContentPlayback(url: String?, networkId: String?, startTime: Long, broadcast: BroadcastInfo) {
        url ?: return
        currentPlayer.playerStateHandler.setMediaType(if (networkId != null) MediaType.NetworkId else MediaType.Content)
        currentPlayer.playerStateHandler.setSourceStartPositionMs(startTime)
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setMediaMetadata(
                MediaMetadata.Builder().setTitle(broadcast.title).setArtist(broadcast.siteTitle).build()
            )
            .build()
        if (startTime >= 0) localPlayer.setMediaItem(mediaItem, startTime) else localPlayer.setMediaItem(mediaItem)
        localPlayer.prepare()
        localPlayer.play()
        kinesisManager?.playerLoaded()
    }

    fun play() {
        currentPlayer.play()
    }

    fun pause() {
        currentPlayer.pause()
    }

    fun beginLinearAdBreak() {
        currentPlayer.pause()
        currentPlayer.setState(PlaybackState.AdPlaying)
    }

    fun endLinearAdBreak() {
        currentPlayer.play()
    }

    /**
     * Stops and empties the player and drops the listeners and the analytics of the last playback.
     */
    fun playerCleanup() {
        localPlayer.stop()
        localPlayer.clearMediaItems()
        stateChangeListeners.clear()
        heartBeatTimer?.stopTimer()
        heartBeatTimer = null
        kinesisManager = null
    }

    /**
     * Starts the Kinesis analytics of a playback (none when the VMAP carries no Kinesis stream),
     * with a heartbeat at the stream's interval.
     */
    fun setPlayerAnalytics(
        playerUUID: String,
        os: String,
        vmap: VMAP,
        broadcast: BroadcastInfo,
        limits: AppAuthLimits?,
        appName: String,
        appVersionName: String
    ) {
        heartBeatTimer?.stopTimer()
        kinesisManager = KinesisManager.createAnalytics(
            playerUUID, os, vmap, broadcast, limits, playbackStatsListener, appName, appVersionName
        )
        kinesisManager?.let { manager ->
            heartBeatTimer = Timer(manager.heartBeatIntervalInMs.toLong(), Timer.INFINITE_DURATION, object : Timer.TimerCallback() {
                override fun onTick() {
                    manager.heartBeat()
                }
            })
        }
    }

    fun updateKinesisInfo(kinesisInfo: KinesisInfo) {
        kinesisManager?.updateKinesisInfo(kinesisInfo)
    }
}
