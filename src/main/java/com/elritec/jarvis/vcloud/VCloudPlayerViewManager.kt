/*
 * Connects the player view to React Native under the JS name "VCloudPlayerView". It registers the
 * events the view can send to JS and copies each JS prop onto the view through a setter that React
 * calls. Before the broadcastInfo prop reaches the view, it is parsed into the SDK's BroadcastInfo
 * model. A view is built on the current activity when it is created, and its own release hook runs
 * before the base class drops it.
 */
package com.elritec.jarvis.vcloud

import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class VCloudPlayerViewManager : ViewGroupManager<VCloudPlayerView>() {
    // Setup our event subscriptions
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        // Each name registered here can be attached as a handler prop in JS, and because these are
        // bubbling events they also reach the handlers of ancestor components.
        return MapBuilder.builder<String, Any>()
            .putBubblingEvent("onPlaybackProgress")
            .putBubblingEvent("onPlaybackStateChange")
            .putBubblingEvent("onIsPlayingChange")
            .putBubblingEvent("onCastingChange")
            .putBubblingEvent("onTextTracksChange")
            .putBubblingEvent("onOverlayChange")
            .build()
    }

    /**
     * onPlayerAlert is a direct event, so only this view's own handler receives it and it does not
     * bubble to ancestors.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any?>? {
        return MapBuilder.builder<String, Any>()
            .putDirectEvent("onPlayerAlert")
            .build()
    }

    override fun getName(): String {
        return "VCloudPlayerView"
    }

    // ---- JS setters ----

    @ReactProp(name = "broadcastInfo")
    @Throws(InvalidPropertyTypeException::class, MissingPropertyException::class)
    fun setBroadcastInfo(view: VCloudPlayerView, broadcastInfo: ReadableMap) {
        // Parsing throws on the first missing or mistyped field, so a malformed prop never
        // replaces the view's current broadcastInfo.
        view.broadcastInfo = parseBroadcastInfo(broadcastInfo)
    }

    @ReactProp(name = "connectionID")
    fun setConnectionID(view: VCloudPlayerView, connectionID: String) {
        view.connectionID = connectionID
    }

    @ReactProp(name = "isPlaying")
    fun setIsPlaying(view: VCloudPlayerView, isPlaying: Boolean) {
        view.setIsPlaying(isPlaying)
    }

    @ReactProp(name = "playbackRate")
    fun setPlaybackRate(view: VCloudPlayerView, playbackRate: Double) {
        // JS numbers arrive as Double and are narrowed to the Float the view takes, so precision
        // beyond Float is lost.
        view.setPlaybackRate(playbackRate.toFloat())
    }

    @ReactProp(name = "seekTo")
    fun setSeekTo(view: VCloudPlayerView, positionSeconds: Double) {
        // Negative positions are clamped, so a seekTo of -3.5 seeks to 0.0 while a seekTo of 12.0
        // passes through unchanged.
        positionSeconds.coerceAtLeast(0.0).also { view.seekTo(it) }
    }

    @ReactProp(name = "selectedTextTrackID")
    fun setSelectedTextTrackID(view: VCloudPlayerView, selectedTextTrackID: String?) {
        view.selectedTextTrackID = selectedTextTrackID
    }

    @ReactProp(name = "textTrackBehavior")
    fun setTextTrackBehavior(view: VCloudPlayerView, textTrackBehavior: String) {
        view.textTrackBehavior = textTrackBehavior
    }

    // ---- Lifecycle ----

    override fun createViewInstance(reactContext: ThemedReactContext): VCloudPlayerView {
        // The player view requires the hosting activity to be an AppCompatActivity.
        val currentActivity = reactContext.currentActivity as AppCompatActivity
        // The cast above throws when there is no current activity or when it is not an
        // AppCompatActivity, so creating the view fails rather than passing a wrong host on.
        return VCloudPlayerView(reactContext, currentActivity)
    }

    override fun onDropViewInstance(view: VCloudPlayerView) {
        // The view releases its own resources before the base class handles the drop.
        view.onViewReleased()
        super.onDropViewInstance(view)
    }
}
