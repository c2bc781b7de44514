/*
 * Declares the contract a playback engine meets while dispatching PlayerEvents to listeners. It
 * exposes read-only playback state such as buffered and seekable ranges, duration, ready state,
 * error text and the audio, video and text track lists. It also accepts writable settings such as
 * current time, playback rate, volume, muting, aspect ratio and the rendering surface. Source
 * loading, reset and teardown report their outcome through a ResultCallback rather than a return
 * value. Integrations can be attached, looked up by type and removed.
 */
package com.valsafen.android.internal.player

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.event.EventDispatcherWithAll
import com.valsafen.android.internal.player.track.mediatrack.list.MediaTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.util.ResultCallback
import event.PlayerEvent
import java.util.Date

interface ContentPlayer : EventDispatcherWithAll<PlayerEvent> {

    val abr: Abr

    var aspectRatio: AspectRatio

    val audioTracks: MediaTrackList

    var currentProgramDateTime: Date?

    var currentTime: Double

    val buffered: TimeRanges

    val duration: Double

    val error: String?

    val hespApi: HespApi

    val latencyManager: LatencyManager

    val metrics: Metrics

    val played: TimeRanges

    var playbackRate: Double

    var preload: PreloadType

    val readyState: ReadyState

    var renderingTarget: RenderingTarget

    val seekable: TimeRanges

    val source: SourceDescription

    val textTracks: TextTrackList

    val videoHeight: Int

    val videoTracks: VideoTrackList

    val videoWidth: Int

    var volume: Double

    var isMuted: Boolean

    val isEnded: Boolean

    val isInvalid: Boolean

    val isPaused: Boolean

    val isSeeking: Boolean

    var surface: Surface?

    fun invalidatePlayer(exception: ValsaFenException)

    fun pause()

    fun play()

    /**
     * source is nullable here, unlike in preloadSource, and the result arrives through callback,
     * so loading may finish after this call returns.
     */
    fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>)

    fun preloadSource(source: SourceDescription, config: ValsaFenConfig)

    /**
     * preloadSource takes no callback and this takes no arguments, so the implementation must keep
     * the preloaded source between the two calls.
     */
    fun switchToPreloaded()

    fun reset(callback: ResultCallback<Void>)

    fun addIntegration(integration: Integration)

    /**
     * May return null, so callers must handle the case where no integration of that type is
     * attached.
     */
    fun getIntegration(integrationType: IntegrationType): Integration?

    fun removeIntegration(integration: Integration)

    /**
     * Unlike assigning the surface property, this passes a width and height along with the
     * surface.
     */
    fun setCustomSurface(surface: Surface?, width: Int, height: Int)

    /**
     * Teardown completes through callback, so the player may still be finishing after this
     * returns.
     */
    fun destroy(callback: ResultCallback<Void>)

}
