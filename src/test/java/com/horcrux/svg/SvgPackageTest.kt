package com.horcrux.svg

import com.facebook.react.bridge.JsRuntimeStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SvgPackageTest {

    @Test
    fun thePackageMakesItsModulesAndItsViewManagersOnDemand() {
        val runtime = JsRuntimeStandIn(RuntimeEnvironment.getApplication(), listOf(SvgPackage()))
        // modules come from the annotation fallback of the module info provider
        assertNotNull(runtime.getNativeModule("RNSVGSvgViewModule"))
        assertNotNull(runtime.getNativeModule("RNSVGRenderableModule"))

        val svg = SvgPackage()
        val context = runtime.reactContext
        assertEquals(29, svg.getViewManagerNames(context).size)
        assertTrue(svg.getViewManagerNames(context).containsAll(listOf("RNSVGSvgViewAndroid", "RNSVGPath", "RNSVGMarker")))
        val path = svg.createViewManager(context, "RNSVGPath")!!
        assertEquals("RNSVGPath", path.name)
        // each call makes a fresh manager; an unknown component gets none
        assertNotSame(path, svg.createViewManager(context, "RNSVGPath"))
        assertNull(svg.createViewManager(context, "RNSVGUnknown"))
        assertEquals(29, svg.createViewManagers(context).size)
    }
}
