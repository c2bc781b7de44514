package com.elritec.jarvis.brownfield

import android.app.Activity
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JsRuntimeStandIn
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrownfieldReactTest {

    data class Goal(val minute: Int = 0)

    private val react = BrownfieldReact(Schedulers.trampoline(), Schedulers.trampoline())

    @Test
    fun jsEventReachesTheNativeListenerOfItsKeyOnly() {
        val typed = react.reactEvents("goal", "7", Goal::class).test()
        val plain = react.reactEvents("goal", "7").test()

        react.onReactEvent("goal_7", "{\"minute\":12}")
        react.onReactEvent("goal_8", "{\"minute\":99}")
        react.onReactEvent("goal_7", null)

        typed.assertValues(Goal(12))
        // the untyped listener also takes the event that carries no json
        assertEquals(2, plain.valueCount())
    }

    @Test
    fun nativeEventGoesToJsUnderItsKeyAsJson() {
        val toJs = react.nativeEvents().test()

        react.postEventToReact("seek", "3", mapOf("position" to 5))

        toJs.assertValues(ReactEvent("seek_3", "{\"position\":5}"))
    }

    @Test
    fun promiseResolverIsFoundUntilItsSubscriptionIsClearedAndALaterOneReplacesIt() {
        val first: (Any) -> Any = { "first:$it" }
        val second: (Any) -> Any = { "second:$it" }
        val subscription = react.registerPromiseResolver("pick", first)
        assertEquals("first:a", react.getPromiseResolver("pick")!!("a"))

        react.registerPromiseResolver("pick", second)
        assertEquals("second:b", react.getPromiseResolver("pick")!!("b"))

        subscription.clear()
        assertNull(react.getPromiseResolver("pick"))
        assertNull(react.getPromiseResolver("never"))
    }

    // a nested JS object arrives as a plain map, as the bridge's toHashMap gives it
    @Test
    fun jsStartFeatureOpensTheFeatureActivityWithNestedLaunchOptions() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val runtime = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), emptyList())
        runtime.reactContext.onHostResume(activity)
        val module = NativeBoundaryBridgeModule(runtime.reactContext)

        module.startFeature("Roster", JavaOnlyMap.of("teamId", "t1", "filter", hashMapOf("season" to 2.0)))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BrownfieldFeatureActivity::class.java.name, intent.component!!.className)
        assertEquals("Roster", intent.getStringExtra("arg_component"))
        val options = intent.getBundleExtra("arg_launch_options")!!
        assertEquals("t1", options.getString("teamId"))
        assertEquals(2.0, options.getBundle("filter")!!.getDouble("season"), 0.0)
    }

    @Test(expected = IllegalArgumentException::class)
    fun launchOptionsWithAListAreRefused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val runtime = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), emptyList())
        runtime.reactContext.onHostResume(activity)

        NativeBoundaryBridgeModule(runtime.reactContext)
            .startFeature("Roster", JavaOnlyMap.of("ids", arrayListOf("a")))
    }
}
