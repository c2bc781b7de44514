/*
 * Wraps a media player in a React Native view and reports its state to JavaScript as events. Each
 * settable property stores its value and calls configurePlayer, which recreates the player when
 * playables or plugins change (or when none exists yet) and then reapplies volume, rate, repeat
 * mode and play/pause. Listener callbacks from the player and host lifecycle callbacks turn into
 * dispatched events. Two disposable containers hold the background work: one ticks progress while
 * playing, the other polls for a known duration while paused. release must be called to detach
 * from the host lifecycle and free the player.
 */
package com.elritec.jarvis.playback

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.SurfaceView
import android.widget.FrameLayout

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.android.exoplayer2.PlaybackException

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import mp.l_2

import od.v_2

import pp.a_2

import wb.d1_2
import wb.m1_2
import wb.s0_2

/**
 * Mode used until JS sets playbackMode; configurePlayer maps LoopPlayable to R0(1) and any other
 * mode to R0(0).
 */
val DEFAULT_PLAYBACK_MODE = PlaybackMode.LoopPlayable

/**
 * HudlPlayerView
 *
 * This class is the backbone of the playback player. It utilizes or composes several other important
 * classes used for playback. The most notable being ExoPlayer
 *
 *
 * It also implements LifecycleEventListener (to get React-Android-like hooks) and the player listener
 * (to facilitate prop maintenance and sync).
 */
@SuppressLint("ViewConstructor")
class HudlPlayerView(context: ThemedReactContext) : FrameLayout(context), LifecycleEventListener, d1_2.e_2 {

  /**
   * Null until both playables and audioRenderingEnabled are set, and again after releasePlayer.
   */
  private var player: m1_2? = null

  var nativeDebugLoggingEnabled = false

  /**
   * Tracks the playable reported to JS; reset to 0 on every release and set from the media item
   * tag on transitions.
   */
  private var currentPlayableIndex = 0

  /**
   * Only read in createPlayer, so changing it affects the next player creation, not the current
   * one.
   */
  var defaultPlayableIndex = 0

  /**
   * Toggle the audio state of an active ExoPlayer. This will maintain the original volume to be
   * restored when isMuted state is toggled off.
   */
  var isMuted = false
    set(value) {
      field = value
      logDebug("setIsMuted $value")
      configurePlayer(false)
    }

  /**
   * Manage the playback mode
   */
  var playbackMode: PlaybackMode = DEFAULT_PLAYBACK_MODE
    set(value) {
      field = value
      logDebug("setPlaybackMode $value")
      configurePlayer(false)
    }

  /**
   * Set the audio rendering setting. The player is created if it doesn't exist yet.
   */
  var audioRenderingEnabled: Boolean? = null
    set(value) {
      field = value
      logDebug("setAudioRenderingEnabled $value")
      configurePlayer(false)
    }

  /**
   * Change the progress update frequency
   */
  var positionUpdatesPerSecond = 8
    set(value) {
      field = value
      logDebug("setPositionUpdatesPerSecond $value")
      // Both containers are cleared so play() finds the progress container empty and rebuilds the
      // ticker with the new period.
      whilePlayingDisposables.f()
      whilePausedDisposables.f()
      configurePlayer(false)
    }

  /**
   * Toggle the playing state of the player.
   */
  var isPlaying = true
    set(value) {
      field = value
      logDebug("setIsPlaying $value")
      configurePlayer(false)
    }

  private val eventEmitter: RCTEventEmitter = context
    .getJSModule(RCTEventEmitter::class.java)

  private val eventDispatcher: EventDispatcher? = context
    .getNativeModule(UIManagerModule::class.java)?.eventDispatcher

  /**
   * Optimistically this will change the playback speeds by configuring the player.
   */
  var playbackRate = 1f
    set(value) {
      field = value
      logDebug("setPlaybackRate $value")
      configurePlayer(false)
    }

  /**
   * Holds the progress ticker started by play(); play() only adds one when this is empty, which
   * keeps a single ticker alive.
   */
  private val whilePlayingDisposables = a_2()
  /**
   * Holds the duration poller started by emitVideoDurationOnceItExists; play() clears it.
   */
  private val whilePausedDisposables = a_2()

  /**
   * Set the list of playables. The player is recreated with the default stream of each playable.
   */
  var playables: List<ComplexPlayable>? = null
    set(value) {
      field = value
      logDebug("setPlayables $value")
      // true forces releasePlayer and createPlayer, so the new list starts from each playable's
      // default stream.
      configurePlayer(true)
    }

  /**
   * Set by onHostPause so onHostResume resumes only after a host-initiated pause.
   */
  private var didHostPause = false

  /**
   * Added as a child in init and handed to each new player, so the same surface survives player
   * recreation.
   */
  private val surface = SurfaceView(context)

  /**
   * Captured from B0() at creation; isMuted toggles between 0f and this value, so unmuting
   * restores it.
   */
  private var originalVolume = 1f

  var plugins: List<HudlPlayerPlugin> = ArrayList()
    set(value) {
      field = value
      logDebug("setPlugins $value")
      // Plugins are attached only during createPlayer, so a new list requires recreating the
      // player.
      configurePlayer(true)
    }

  private fun emitProgressEvent(currentTime: Double, duration: Double) {
    logDebug("emitProgressEvent Position=$currentTime, Duration=$duration")
    val event = OnProgressEvent.obtain(id, currentTime, duration)
    // Events go through the UI manager's dispatcher; if that module is absent the event is
    // silently dropped.
    eventDispatcher?.dispatchEvent(event)
  }

  private fun emitIsPlayingChangedEvent(isPlaying: Boolean) {
    logDebug("emitIsPlayingChangedEvent isPlaying=$isPlaying")
    val event = OnIsPlayingChangeEvent.obtain(id, isPlaying)
    eventDispatcher?.dispatchEvent(event)
  }

  private fun emitPlaybackStateEvent(playbackState: Int) {
    // Converts the player's integer state to its React string through reactStateFor.
    emitPlaybackStateEvent(reactStateFor(playbackState))
  }

  private fun emitPlaybackStateEvent(playbackState: String) {
    logDebug("emitPlaybackStateEvent $playbackState")
    val event = OnPlaybackStateChangeEvent.obtain(id, playbackState)
    eventDispatcher?.dispatchEvent(event)
  }

  override fun onVideoSizeChanged(videoSize: v_2) {
    emitVideoSizeChangedEvent(
      videoSize.a,
      videoSize.b,
      videoSize.d
    )
  }

  private fun emitStreamChangeEvent(streamIndex: Int) {
    logDebug("emitStreamChangeEvent Stream=$streamIndex")
    val event = OnStreamChangeEvent.obtain(id, streamIndex)
    eventDispatcher?.dispatchEvent(event)
  }

  private fun emitPlayableChangeEvent(playableIndex: Int) {
    logDebug("emitPlayableChangeEvent Playable=$playableIndex")
    val event = OnPlayableChangeEvent.obtain(id, playableIndex)
    eventDispatcher?.dispatchEvent(event)
  }

  private fun emitVideoSizeChangedEvent(
    width: Int,
    height: Int,
    pixelWidthHeightRatio: Float
  ) {
    logDebug("emitVideoSizeChangedEvent width=$width, height=$height, pixelWidthHeightRatio=$pixelWidthHeightRatio")

    // Sent directly through RCTEventEmitter rather than the event dispatcher, like the error and
    // warning events.
    eventEmitter.receiveEvent(
      id,
      "onVideoSizeChanged",
      Arguments.createMap().apply {
        putInt("width", width)
        putInt("height", height)
        putDouble("pixelWidthHeightRatioAndroid", pixelWidthHeightRatio.toDouble())
      }
    )
  }

  private fun createPlayer() {
    // Either missing value leaves player null; configurePlayer will retry on every later property
    // change because player == null.
    val playables = playables ?: return
    val audioRenderingEnabled = this.audioRenderingEnabled ?: return

    logDebug("createPlayer")

    player = if (audioRenderingEnabled) {
      m1_2.b_2(context).z()
    } else {
      m1_2.b_2(
        context,
        NoAudioRenderersFactory(context)
      ).z()
    }

    player?.W0(surface)
    // Queues one item per playable, each using the stream at its defaultStreamIndex.
    player?.J(playables.map { it.streams[it.defaultStreamIndex] })
    player?.s(this)

    // Plugins need an activity; if currentActivity is null none are attached for this player.
    val activity = (context as? ThemedReactContext)?.currentActivity
    activity?.let { nnActivity ->
      plugins.forEach { plugin ->
        plugin.attach(player!!, nnActivity)
      }
    }

    player?.F0()
    originalVolume = player?.B0() ?: 1f

    val playableCount = playables.count()

    // Index 0 or out of range leaves the player at its first item; e.g. with 3 playables, 2 calls
    // I(2), while 5 falls back to 0.
    if (defaultPlayableIndex in 1..(playableCount - 1)) {
      player?.I(defaultPlayableIndex)
      currentPlayableIndex = defaultPlayableIndex
    } else {
      currentPlayableIndex = 0
    }
  }

  private fun configurePlayer(didPlayablesChange: Boolean) {
    // Creation must happen before the setters below so they apply to the new player.
    if (didPlayablesChange || player == null) {
      releasePlayer()
      createPlayer()
    }

    player?.X0(if (isMuted) 0f else originalVolume)
    player?.K(playbackRate)
    // Repeat mode: 1 repeats the current playable, 0 turns repeating off
    player?.R0(
      if (playbackMode == PlaybackMode.LoopPlayable) 1 else 0
    )

    if (isPlaying) {
      play()
    } else {
      pause()

      // Paused with an unknown duration: poll until a duration exists so JS still learns it.
      if (player != null && player!!.duration <= 0L) {
        emitVideoDurationOnceItExists()
      }
    }
  }

  private fun emitErrorEvent(errorType: Int, errorMsg: String) {
    logDebug("emitErrorEvent $errorType $errorMsg")

    eventEmitter.receiveEvent(
      id,
      "onPlaybackError",
      Arguments.createMap().apply {
        putInt("errorType", errorType)
        putString("errorMsg", errorMsg)
      }
    )
  }

  private fun emitWarningEvent(warningMsg: String) {
    logDebug("emitWarningEvent $warningMsg")

    eventEmitter.receiveEvent(
      id,
      "onPlayerWarning",
      Arguments.createMap().apply {
        putString("msg", warningMsg)
      }
    )
  }

  private fun getActiveStreamIndex(): Int {
    val reason = player?.e()
    // The playable index comes from the current item's tag, defaulting to 0 when missing or not an
    // Int.
    val playableIndex = reason?.b?.h as? Int ?: 0
    return playables?.let { nnPlayables ->
      val targetPlayable = nnPlayables[playableIndex]
      // indexOf returns -1 when the current item is not among that playable's streams.
      targetPlayable.streams.indexOf(reason)
    } ?: 0
  }

  private fun logDebug(message: String) {
    if (nativeDebugLoggingEnabled) {
      Log.d("HudlPlayerView", message)
    }
  }

  init {
    context.addLifecycleEventListener(this)
    addView(surface)
  }

  /**
   * This emits an immediate progress event when the player view is connected to the JS/Native bridge.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Posted with a 1 ms delay so the events are sent after attachment completes; the no-argument
    // Handler posts to the current thread's looper.
    Handler().postDelayed({
      emitPlayableChangeEvent(currentPlayableIndex)
      emitStreamChangeEvent(getActiveStreamIndex())
      emitProgressEvent(0.0, 0.0)
    }, 1L)
  }

  /**
   * Destroy is called when the Activity is being shutdown
   */
  override fun onHostDestroy() {
  }

  /**
   * Pause the playback when the host (activity) is paused
   */
  override fun onHostPause() {
    logDebug("onHostPause")
    // pause() does not clear isPlaying, so onHostResume can tell whether JS still wants playback.
    pause()
    didHostPause = true
  }

  /**
   * Resume the playback when the host (activity) is resumed
   */
  override fun onHostResume() {
    logDebug("onHostResume")
    if (didHostPause) {
      if (isPlaying) play()
      didHostPause = false
    }
  }

  /**
   * Listen for play states and set updates to delegates
   */
  override fun onIsPlayingChanged(isPlaying: Boolean) {
    emitIsPlayingChangedEvent(isPlaying)
  }

  override fun onMediaItemTransition(mediaItem: s0_2?, playableIndex: Int) {
    // The callback's playableIndex argument is ignored; the index is read from the item's tag,
    // falling back to 0.
    currentPlayableIndex = mediaItem?.b?.h as? Int ?: 0
    emitPlayableChangeEvent(currentPlayableIndex)
    emitStreamChangeEvent(getActiveStreamIndex())
  }

  /**
   * Provides the player state.
   */
  override fun onPlaybackStateChanged(playbackState: Int) {
    emitPlaybackStateEvent(playbackState)
  }

  override fun onPlayerError(playerError: PlaybackException) {
    // The "failed" state is sent before the error details; a null message is sent as an empty
    // string.
    emitPlaybackStateEvent("failed")
    emitErrorEvent(
      playerError.errorCode,
      playerError.message ?: ""
    )
  }

  private fun releasePlayer() {
    if (player != null) {
      logDebug("releasePlayer")
    }

    // Stopping both containers first keeps their callbacks from reading a player that is being
    // released.
    whilePlayingDisposables.f()
    whilePausedDisposables.f()
    pause()
    currentPlayableIndex = 0
    player?.G0()
    player = null
  }

  /**
   * Call this to stop listening to host lifecycle events and to stop and release the player.
   */
  fun release() {
    logDebug("release")
    (context as? ThemedReactContext)?.removeLifecycleEventListener(this)
    // Setting a property afterwards calls configurePlayer, which creates a new player again when
    // playables and audioRenderingEnabled are set.
    releasePlayer()
  }

  /**
   * Set position of current playable.
   */
  fun seekTo(destSeconds: Double) {
    player?.let { player ->
      logDebug("setSeekTo $destSeconds")
      player.H(destSeconds.toMillis())

      // When E() is true the ticker reports the new position itself, so an immediate event is only
      // sent otherwise.
      if (!player.E()) {
        emitProgressEvent(
          destSeconds,
          player.duration.toSeconds()
        )
      }
    } ?: emitWarningEvent("setSeekTo called before player has been initialized.")
  }

  /**
   * Changes the active playback item
   */
  fun setActivePlayableIndex(playableIndex: Int) {
    player?.let { player ->
      logDebug("setActivePlayableIndex $playableIndex")

      currentPlayableIndex = playableIndex
      player.I(playableIndex)

      if (!player.E()) {
        val duration = player.duration

        // Progress restarts at 0 for the new playable; a duration of 0 or less starts the duration
        // poller.
        emitProgressEvent(0.0, duration.toSeconds())

        if (duration <= 0L) {
          emitVideoDurationOnceItExists()
        }
      }
    } ?: emitWarningEvent("setActivePlayableIndex called before player has been initialized.")
  }

  /**
   * Changes the selected stream of the current playable, keeping the position
   */
  fun setActiveStreamIndex(streamIndex: Int) {
    player?.let { player ->
      logDebug("setActiveStreamIndex $streamIndex")

      val currentPosition = player.currentPosition
      // Returns without a warning if the current item has no Int tag or playables is unset.
      val playableIndex = player.e()?.b?.h as? Int ?: return
      val playables = playables ?: return

      player
        .J(
          playables.mapIndexed { currentPlayableIndex, currentPlayable ->
            if (playableIndex == currentPlayableIndex) {
              // Only the current playable's item is replaced; an out-of-range streamIndex falls
              // back to the default stream, e.g. 5 with 3 streams uses defaultStreamIndex.
              currentPlayable.streams.getOrNull(streamIndex)
                ?: currentPlayable.streams[currentPlayable.defaultStreamIndex]
            } else {
              // Other positions reuse the item the player already holds at that index.
              player.w(currentPlayableIndex)
            }
          }
        )
      // Replacing the items loses the position, so the saved position is reapplied to the same
      // playable.
      player.m(playableIndex, currentPosition)

      // Reports the same fallback index that was used when building the item list.
      emitStreamChangeEvent(
        if (streamIndex in playables[playableIndex].streams.indices) streamIndex
        else playables[playableIndex].defaultStreamIndex
      )
    } ?: emitWarningEvent("setActiveStreamIndex called before player has been initialized.")
  }

  private fun pause() {
    if (player != null) {
      logDebug("pause")
    }

    // The progress ticker is stopped so no progress events fire while paused.
    whilePlayingDisposables.f()
    player?.F()
  }

  private fun play() {
    if (player != null) {
      logDebug("play")
    }

    player?.G()
    // A running duration poller is no longer needed once playback starts, since the ticker reports
    // duration.
    whilePausedDisposables.f()

    if (whilePlayingDisposables.h() == 0) {
      whilePlayingDisposables.d(
        l_2
          .r(1000L / positionUpdatesPerSecond, TimeUnit.MILLISECONDS)
          .u(
            op.a_2
              .c()
          )
          .D { isPlaying }
          .t {
            // Reads the position on each tick and falls back to 0 once the player has been
            // released.
            player?.currentPosition ?: 0L
          }
          .j()
          .e { progress ->
            emitProgressEvent(
              progress.toSeconds(),
              player?.duration?.toSeconds() ?: 0.0
            )
          }
      )
    }
  }

  private fun emitVideoDurationOnceItExists() {
    // Clearing first ensures at most one poller runs at a time.
    whilePausedDisposables.f()

    whilePausedDisposables
      .d(
        l_2
          .r(
            200L, TimeUnit.MILLISECONDS
          )
          .u(
            op.a_2.c()
          )
          .m { _ ->
            val duration = player?.duration ?: return@m
            // Reports duration only once it is positive and E() is false, as a progress event at
            // position 0.
            if (duration > 0L && !(player?.E() ?: true)) {
              emitProgressEvent(0.0, duration.toSeconds())
            }
          }
          .D { player?.let { !it.E() && it.duration <= 0L } ?: false }
          .x()
      )
  }
}
