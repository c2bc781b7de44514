package com.elritec.rn.systembars

import android.app.Activity
import android.view.View
import com.elritec.reactnative.RNHudlPackage
import com.facebook.react.bridge.JsRuntimeStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class SystemBarsPackageTest {

    @Test
    fun jsSetsTheSystemUiVisibilityOfTheCurrentActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val runtime = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), listOf(SystemBarsPackage(), RNHudlPackage()))
        runtime.reactContext.onHostResume(activity)

        runtime.callNativeMethod("SystemBars", "setSystemUIVisibility", View.SYSTEM_UI_FLAG_FULLSCREEN.toDouble())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, activity.window.decorView.systemUiVisibility)
    }

    @Test
    fun onlyTheRegisteredNameYieldsAModule() {
        val context = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), emptyList()).reactContext
        assertTrue(SystemBarsPackage().getModule("SystemBars", context) is SystemBarsModule)
        assertNull(SystemBarsPackage().getModule("AndroidSystemBars", context))
        assertTrue(AndroidSystemBarsPackage().getModule("SystemBars", context) is SystemBarsModule)
        assertNull(AndroidSystemBarsPackage().getModule("AndroidSystemBars", context))
        val info = SystemBarsPackage().getReactModuleInfoProvider().getReactModuleInfos()["SystemBars"]!!
        assertTrue(info.isTurboModule)
    }

    /** RN looks the module up by the name its spec declares and, as a TurboModule, through the package's info. */
    @Test
    fun theAndroidPackageListsTheModuleUnderItsOwnNameAsATurboModule() {
        val info = AndroidSystemBarsPackage().getReactModuleInfoProvider().getReactModuleInfos()[SystemBarsModule.NAME]
        assertTrue(info != null && info.isTurboModule)
    }
}
