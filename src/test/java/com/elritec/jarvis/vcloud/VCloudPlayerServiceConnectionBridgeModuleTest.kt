package com.elritec.jarvis.vcloud

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.service.SERVICE_CONNECTION_BINDING_ACTION
import com.brivaza.bfsdk.service.VCloudPlayerService
import com.elritec.hudroid.JsPromise
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The JS side's calls on the VCloud module, played as the JS app makes them: create a connection
 * (which binds the player service), then check a broadcast's access.
 */
@RunWith(RobolectricTestRunner::class)
class VCloudPlayerServiceConnectionBridgeModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(VCloudPlayerService::class.java).create()

    @After
    fun tearDown() {
        service.destroy()
    }

    /** Android binds the app's player service when the module asks for it. */
    private fun bindPlayerService() {
        val bindIntent = Intent(app, VCloudPlayerService::class.java).setAction(SERVICE_CONNECTION_BINDING_ACTION)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bindIntent, ComponentName(app, VCloudPlayerService::class.java), service.get().onBind(bindIntent)
        )
    }

    private fun broadcastWithoutDomain() = JavaOnlyMap.of(
        "title", "Game 1", "id", 1, "siteTitle", "Central High", "domain", "", "requireLogin", "no",
        "nowPlayingPosterImageURL", "", "posterImageURL", "", "isRegionBlocking", false, "isLiveBroadcast", true
    )

    @Test
    fun aBroadcastWithoutADomainIsRefusedThroughTheBoundService() {
        val bindIntent = Intent(app, VCloudPlayerService::class.java).setAction(SERVICE_CONNECTION_BINDING_ACTION)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bindIntent, ComponentName(app, VCloudPlayerService::class.java), service.get().onBind(bindIntent)
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val runtime = JsRuntimeStandIn(app, listOf(VCloudPlayerReactPackage()))
        runtime.reactContext.onHostResume(activity)
        val results = mutableListOf<Any?>()
        fun promise() = PromiseImpl({ args -> results.add(args.firstOrNull()) }, { args -> results.add(args.toList()) })

        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "createConnection", "c1", promise())
        shadowOf(Looper.getMainLooper()).idle()
        val broadcast = JavaOnlyMap.of(
            "title", "Game 1", "id", 1, "siteTitle", "Central High", "domain", "", "requireLogin", "no",
            "nowPlayingPosterImageURL", "", "posterImageURL", "", "isRegionBlocking", false, "isLiveBroadcast", true
        )
        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "checkBroadcastAccess", "c1", "key", null, broadcast, promise())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, results.size)
        val status = results[1] as ReadableMap
        assertEquals(false, status.getBoolean("isAuthorized"))
        assertEquals(BFAlertCode.broadcastDomainInvalid.code, status.getInt("errorCode"))
    }

    @Test
    fun anAccessCheckWithNoActivityIsRejected() {
        bindPlayerService()
        // the JS side runs while no activity is attached
        val runtime = JsRuntimeStandIn(app, listOf(VCloudPlayerReactPackage()))
        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "createConnection", "c2", JsPromise())
        val check = JsPromise()
        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "checkBroadcastAccess", "c2", "key", null, broadcastWithoutDomain(), check)

        assertEquals("checkBroadcastAccess", check.rejectedCode)
    }

    @Test
    fun aSecondAccessCheckMadeBeforeTheServiceIsBoundIsAnswered() {
        bindPlayerService()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val runtime = JsRuntimeStandIn(app, listOf(VCloudPlayerReactPackage()))
        runtime.reactContext.onHostResume(activity)
        runtime.reactContext.onHostPause()

        // a check waits for the app to resume, then JS checks again, both before the service's binding is reported
        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "createConnection", "c3", JsPromise())
        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "checkBroadcastAccess", "c3", "key", null, broadcastWithoutDomain(), JsPromise())
        runtime.reactContext.onHostResume(activity)
        val second = JsPromise()
        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "checkBroadcastAccess", "c3", "key", null, broadcastWithoutDomain(), second)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, second.resolved)
    }
}
