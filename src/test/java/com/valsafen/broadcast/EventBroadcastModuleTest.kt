package com.valsafen.broadcast

import android.app.Activity
import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.ReadableMap
import com.valsafen.ReactValsaFenView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBroadcastModuleTest {

    @Test
    fun jsEventsGoToTheBroadcastOfTheViewWithTheTagAndOthersAreDropped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val runtime = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), emptyList())
        runtime.reactContext.onHostResume(activity)
        val playerView = ReactValsaFenView(activity, null).apply { id = 12 }
        activity.setContentView(playerView)
        val received = mutableListOf<ReadableMap>()
        playerView.broadcast.addListener { received += it }

        val module = EventBroadcastModule(runtime.reactContext)
        assertEquals("THEORCTEventBroadcastModule", module.name)
        val event = JavaOnlyMap.of("type", "adbreakbegin")
        module.broadcastEvent(12, event)
        module.broadcastEvent(99, JavaOnlyMap.of("type", "lost"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<ReadableMap>(event), received)
    }
}
