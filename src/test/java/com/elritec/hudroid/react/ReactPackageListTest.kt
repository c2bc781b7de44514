package com.elritec.hudroid.react

import com.elritec.hudroid.JsPromise
import com.elritec.jarvis.vcloud.ServiceConnectionManager
import com.facebook.react.PackageList
import com.facebook.react.bridge.JsRuntimeStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReactPackageListTest {

    @Test
    fun theHostsPackagesMakeTheModulesJsCallsAndTheyAnswer() {
        val app = RuntimeEnvironment.getApplication()
        val runtime = JsRuntimeStandIn(app, PackageList(app).packages)
        for (name in listOf("SystemBars", "ZalbetiaDigitalModule", "VCloudPlayerServiceConnectionBridgeModule")) {
            assertNotNull(name, runtime.getNativeModule(name))
        }

        val created = JsPromise()
        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "createConnection", "player-1", created)
        assertTrue(created.resolved)
        assertNotNull(ServiceConnectionManager.getServiceConnection("player-1"))

        val disposed = JsPromise()
        runtime.callNativeMethod("VCloudPlayerServiceConnectionBridgeModule", "disposeConnection", "player-1", disposed)
        assertTrue(disposed.resolved)
        assertNull(disposed.rejectedCode)
        assertNull(ServiceConnectionManager.getServiceConnection("player-1"))
    }
}
