package com.elritec.theoreanimated

import android.app.Activity
import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.uimanager.ThemedReactContext
import com.valsafen.ReactValsaFenView
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PauseEvent
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.player.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReValsaFenViewManagerTest {

    /** The player SDK's part: a player that fires the events it is told to. */
    private class FakePlayer : Player {
        override var currentTime = 0.0
        override val duration = 120.0
        var playing = false
        val listeners = mutableMapOf<String, MutableList<EventListener<*>>>()
        override fun play() { playing = true }
        override fun pause() { playing = false }
        override fun <E : PlayerEvent<E>> addEventListener(type: EventType<E>, listener: EventListener<E>) {
            listeners.getOrPut(type.name) { mutableListOf() } += listener
        }
        @Suppress("UNCHECKED_CAST")
        fun <E : PlayerEvent<E>> fire(event: E) {
            listeners[event.type.name].orEmpty().forEach { (it as EventListener<E>).handleEvent(event) }
        }
    }

    private lateinit var runtime: JsRuntimeStandIn
    private lateinit var manager: ReValsaFenViewManager
    private lateinit var view: ReanimatedValsaFenView
    private val player = FakePlayer()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        runtime = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), emptyList())
        runtime.reactContext.onHostResume(activity)
        // the player SDK's own view, rendered by React under tag 41
        activity.setContentView(ReactValsaFenView(activity, player).apply { id = 41 })
        manager = ReValsaFenViewManager(runtime.reactContext)
        view = ReanimatedValsaFenView(ThemedReactContext(runtime.reactContext, activity)).apply { id = 7 }
    }

    @Test
    fun playerEventsReachJsAsViewEvents() {
        manager.setNativePlayerHandle(view, 41)
        shadowOf(Looper.getMainLooper()).idle()

        player.fire(TimeUpdateEvent(12.5))
        player.fire(PlayingEvent(12.5))
        player.fire(PauseEvent(13.0))

        val calls = runtime.jsCalls
        assertEquals(3, calls.size)
        assertTrue(calls.all { it.module == "RCTEventEmitter" && it.method == "receiveEvent" && it.args[0] == 7 })
        assertEquals(listOf(EVENT_ON_PLAYBACK_PROGRESS, EVENT_ON_IS_PLAYING_CHANGE, EVENT_ON_IS_PLAYING_CHANGE), calls.map { it.args[1] })
        val progress = calls[0].args[2] as JavaOnlyMap
        assertEquals(12.5, progress.getDouble("positionSeconds"), 0.0)
        assertEquals(120.0, progress.getDouble("durationSeconds"), 0.0)
        assertTrue((calls[1].args[2] as JavaOnlyMap).getBoolean("isPlaying"))
        assertFalse((calls[2].args[2] as JavaOnlyMap).getBoolean("isPlaying"))
    }

    @Test
    fun propsDriveTheAttachedPlayerAndMinusOneIsIgnored() {
        manager.setNativePlayerHandle(view, -1)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(view.valsaFen)
        manager.setIsPlaying(view, true) // no player yet: nothing happens

        manager.setNativePlayerHandle(view, 41)
        shadowOf(Looper.getMainLooper()).idle()
        manager.setIsPlaying(view, true)
        assertTrue(player.playing)
        manager.setSeekTo(view, 30.0)
        assertEquals(30.0, player.currentTime, 0.0)
        manager.setIsPlaying(view, false)
        assertFalse(player.playing)
    }

    @Test
    fun eventsAreRegisteredAsBubbling() {
        @Suppress("UNCHECKED_CAST")
        val progress = manager.exportedCustomBubblingEventTypeConstants[EVENT_ON_PLAYBACK_PROGRESS] as Map<String, Map<String, String>>
        assertEquals(EVENT_ON_PLAYBACK_PROGRESS, progress["phasedRegistrationNames"]!!["bubbled"])
        assertTrue(manager.exportedCustomBubblingEventTypeConstants.containsKey(EVENT_ON_IS_PLAYING_CHANGE))
    }
}
