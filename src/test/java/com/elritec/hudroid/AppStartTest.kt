package com.elritec.hudroid

import com.elritec.base.clients.platform.services.UserService
import com.elritec.base.di.Injections
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.ui.SettingsActivity
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val started = StartedApp(session = false)
    private val server = started.server
    private val js = started.js

    @Test
    fun compatSessionStoresTheUserTheTeamAndTheBaseUrl() {
        js.setUpSession()

        val session = Injections.get(SessionManager::class.java)
        assertEquals("1001", session.user!!.userId)
        assertTrue(session.isLoggedInAndValid)
        assertEquals("t-varsity", session.team.get().teamId)
        assertEquals(server.baseUrl(), ConfigurationUtility.baseUrl)
        // the JS side is told that the session is ready
        assertTrue(js.runtime.jsCalls.any { it.args.firstOrNull() == "onSetupCompatSessionComplete_global" })
    }

    @Test
    fun tearDownClearsTheStoredUser() {
        js.setUpSession()
        js.post("onTearDownCompatSession", null)

        assertNull(Injections.get(UserService::class.java).currentUser)
    }

    @Test
    fun deepLinkCheckAnswersWhetherAHandlerTakesTheUrl() {
        assertEquals("{\"isCompatDeepLink\":true}", resolve("isCompatDeepLink", "https://www.example.org/watch/video/42"))
        assertEquals("{\"isCompatDeepLink\":false}", resolve("isCompatDeepLink", "https://www.example.org/nowhere"))
    }

    @Test
    fun launchingACompatFeatureOpensItThroughHomeActivity() {
        js.setUpSession()
        // HomeActivity runs compat-settings' action: it opens the settings screen and finishes
        val screen = js.launch("compat-settings")

        assertTrue(screen is SettingsActivity)
    }

    private fun resolve(key: String, url: String): Any? {
        var answer: Any? = null
        js.runtime.callNativeMethod("BrownfieldReact", "resolve", key, JavaOnlyMap.of("url", url), object : Promise {
            override fun resolve(value: Any?) { answer = value }
            override fun reject(code: String, message: String?) { answer = "rejected: $message" }
            override fun reject(code: String, throwable: Throwable?) = reject(code, throwable?.message)
            override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message)
            override fun reject(throwable: Throwable) = reject("", throwable.message)
            override fun reject(throwable: Throwable, userInfo: WritableMap) = reject("", throwable.message)
            override fun reject(code: String, userInfo: WritableMap) = reject(code, "")
            override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) = reject(code, throwable?.message)
            override fun reject(code: String, message: String?, userInfo: WritableMap) = reject(code, message)
            override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = reject("", message)
            @Deprecated("") override fun reject(message: String) = reject("", message)
        })
        return answer
    }
}
