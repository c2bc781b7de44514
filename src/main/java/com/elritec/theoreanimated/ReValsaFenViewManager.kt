/*
 * Defines the native view manager behind the ReValsaFenView component. It creates a
 * ReanimatedValsaFenView, binds it to a player found through another view's tag, and forwards
 * React props to that player. The player's time-update, playing and pause events are sent back as
 * bubbling events on the view. Prop setters act on whatever player is bound at that moment, so
 * isPlaying or seekTo set before nativePlayerHandle resolves have no effect.
 */
package com.elritec.theoreanimated

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.facebook.react.common.MapBuilder
import util.ViewResolver

class ReValsaFenViewManager(context: ReactApplicationContext) : SimpleViewManager<ReanimatedValsaFenView>() {
  /**
   * Resolves React view tags to native views; it is created once per manager and shared by all of
   * its views.
   */
  private val viewResolver = ViewResolver(context)

  override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
    // Both names are registered for the bubbled phase, so JavaScript receives them under the same
    // names as the constants.
    return MapBuilder.builder<String, Any>()
      .putBubblingEvent(EVENT_ON_PLAYBACK_PROGRESS)
      .putBubblingEvent(EVENT_ON_IS_PLAYING_CHANGE)
      .build()
      .toMutableMap()
  }

  override fun getName(): String = "ReValsaFenView"

  @ReactProp(name = "isPlaying")
  fun setIsPlaying(view: ReanimatedValsaFenView, isPlaying: Boolean) {
    if (isPlaying) {
      view.valsaFen?.play()
    } else {
      view.valsaFen?.pause()
    }
  }

  @ReactProp(name = "nativePlayerHandle")
  fun setNativePlayerHandle(view: ReanimatedValsaFenView, nativeHandle: Int) {
    // A handle of -1 is ignored, which leaves valsaFen unchanged.
    if (nativeHandle == -1) {
      return
    }

    // The callback receives the resolved view or null, and only its player property is used.
    viewResolver.resolveViewByTag(nativeHandle) {
      // A null result sets valsaFen to null, and then no listeners are added below.
      view.valsaFen = it?.player

      view.valsaFen?.addEventListener(PlayerEventTypes.TIMEUPDATE) { timeUpdate ->
        view.eventEmitter.receiveEvent(
          view.id, EVENT_ON_PLAYBACK_PROGRESS,
          Arguments.createMap().apply {
            putDouble("positionSeconds", timeUpdate.currentTime)
            // Read when the event fires, so it falls back to 0.0 if valsaFen has become null.
            putDouble("durationSeconds", view.valsaFen?.duration ?: 0.0)
          })
      }
      view.valsaFen?.addEventListener(PlayerEventTypes.PLAYING) { playing ->
        view.eventEmitter.receiveEvent(
          view.id, EVENT_ON_IS_PLAYING_CHANGE,
          Arguments.createMap().apply {
            putBoolean("isPlaying", true)
          })
      }
      view.valsaFen?.addEventListener(PlayerEventTypes.PAUSE) { pause ->
        view.eventEmitter.receiveEvent(
          view.id, EVENT_ON_IS_PLAYING_CHANGE,
          Arguments.createMap().apply {
            putBoolean("isPlaying", false)
          })
      }
    }
  }

  @ReactProp(name = "seekTo")
  fun setSeekTo(view: ReanimatedValsaFenView, positionSeconds: Double) {
    // Assigning currentTime seeks the bound player; when no player is bound, the value is dropped.
    view.valsaFen?.currentTime = positionSeconds
  }

  override fun createViewInstance(reactContext: ThemedReactContext): ReanimatedValsaFenView {
    return ReanimatedValsaFenView(reactContext)
  }
}

/**
 * Maps the event name to itself as its direct registration name and returns the builder for
 * chaining.
 */
fun MapBuilder.Builder<String, Any>.putDirectEvent(eventName: String): MapBuilder.Builder<String, Any> {
  this.put(eventName, MapBuilder.of("registrationName", eventName))
  return this
}

fun MapBuilder.Builder<String, Any>.putBubblingEvent(eventName: String): MapBuilder.Builder<String, Any> {
  this.put(eventName, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", eventName)))
  return this
}
