package com.elritec.jarvis.networking

import android.os.Looper
import android.webkit.CookieManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JsRuntimeStandIn
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The JS side clears the cookies the networking layer shares with web views. */
@RunWith(RobolectricTestRunner::class)
class CookieManagerBridgeModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    private val cookiePackage = object : ReactPackage {
        override fun createNativeModules(context: ReactApplicationContext) = listOf(CookieManagerBridgeModule(context))
        override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
    }

    @Test
    fun clearAllRemovesTheStoredCookiesAndResolvesTrue() {
        CookieManager.getInstance().setCookie("https://www.example.com", "session=abc")
        val runtime = JsRuntimeStandIn(app, listOf(cookiePackage))
        val results = mutableListOf<Any?>()
        val promise = PromiseImpl({ args -> results.add(args.firstOrNull()) }, { args -> results.add(args.toList()) })

        runtime.callNativeMethod("CookieManagerBridgeModule", "clearAll", promise)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>(true), results)
        assertFalse(CookieManager.getInstance().hasCookies())
    }
}
