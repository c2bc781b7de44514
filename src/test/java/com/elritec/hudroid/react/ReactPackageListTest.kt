package com.elritec.hudroid.react

import com.elritec.jarvis.vcloud.ServiceConnectionManager
import com.facebook.react.PackageList
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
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

    /** The JS side's promise: keeps whether and how the module answered. */
    private class JsPromise : Promise {
        var resolved = false
        var rejectedCode: String? = null
        override fun resolve(value: Any?) { resolved = true }
        override fun reject(code: String, message: String?) { rejectedCode = code }
        override fun reject(code: String, throwable: Throwable?) { rejectedCode = code }
        override fun reject(code: String, message: String?, throwable: Throwable?) { rejectedCode = code }
        override fun reject(throwable: Throwable) { rejectedCode = throwable.message }
        override fun reject(throwable: Throwable, userInfo: WritableMap) { rejectedCode = throwable.message }
        override fun reject(code: String, userInfo: WritableMap) { rejectedCode = code }
        override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) { rejectedCode = code }
        override fun reject(code: String, message: String?, userInfo: WritableMap) { rejectedCode = code }
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) { rejectedCode = code }
        @Deprecated("") override fun reject(message: String) { rejectedCode = message }
    }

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
