package com.elritec.hudroid.react

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.jarvis.brownfield.BrownfieldViewContainer
import com.facebook.react.bridge.JavaOnlyMap
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The JS side's drawing overlay: <BrownfieldView name="NativeDrawingOverlayView" nativeProps={...}/> made
 * through the app's package list gets the overlay the app registered; the saved drawings in its props
 * reach it, and a drag on it is relayed back to JS in server units (10000 wide).
 */
@RunWith(RobolectricTestRunner::class)
class DrawingOverlayJobTest {
    @get:Rule val started = StartedApp(session = false)
    private val js = started.js

    @Test
    fun theJsSidesOverlayShowsSavedDrawingsAndRelaysADragInServerUnits() {
        // nested values as ReadableNativeMap.toHashMap hands them out on a device: plain lists and maps of doubles and strings
        val saved = hashMapOf<String, Any?>("id" to 7.0, "color" to "#ff0000",
            "drawings" to arrayListOf(hashMapOf<String, Any?>("id" to 1.0, "type" to "Line", "points" to "1000,1000 5000,3000")))
        val container = js.runtime.createView("BrownfieldView", JavaOnlyMap.of(
            "name", "NativeDrawingOverlayView",
            "nativeProps", JavaOnlyMap.of("mode", "create", "drawingType", "Line", "savedDrawings", arrayListOf(saved))))
            as BrownfieldViewContainer

        val overlay = container.getChildAt(0) as NativeDrawingOverlayView
        assertEquals("1000,1000 5000,3000", overlay.serverDrawings.single().drawingElements.single().attributeHashMap["p"])
        assertEquals("#ff0000", overlay.serverDrawings.single().color)

        // React's layout gives the view its frame: 1000 px wide, so 1 px is 10 server units
        dragFrom100x100To300x200(container, overlay)

        val event = js.runtime.jsCalls.last { it.method == "emit" && it.args[0] == "onDrawingsUpdated_native-drawing-overlay" }
        val drawing = JsonParser.parseString(event.args[1] as String).asJsonObject.getAsJsonArray("drawings").single().asJsonObject
        assertEquals("Line", drawing.get("type").asString)
        assertEquals("1000.0,1000.0 3000.0,2000.0", drawing.get("points").asString)
    }

    @Test
    fun anOverlayShownAgainAfterItsScreenWasLeftStillRelaysADrag() {
        // as in a new app process: no overlay of another test still listens to the shared drawings
        com.elritec.hudroid.playlist.components.addandviewdrawing.AddAndViewDrawingView.sActiveDrawings = com.jakewharton.rxrelay.PublishRelay.create()
        val container = js.runtime.createView("BrownfieldView", JavaOnlyMap.of(
            "name", "NativeDrawingOverlayView", "nativeProps", JavaOnlyMap.of("mode", "create", "drawingType", "Line")))
            as BrownfieldViewContainer
        val overlay = container.getChildAt(0) as NativeDrawingOverlayView

        // React holds the view in the app's window; leaving its screen detaches it, coming back attaches it again
        val window = js.main.get().findViewById<android.view.ViewGroup>(android.R.id.content)
        window.addView(container, 1000, 600)
        JsSide.idle()
        window.removeView(container)
        window.addView(container, 1000, 600)
        dragFrom100x100To300x200(container, overlay)

        val event = js.runtime.jsCalls.lastOrNull { it.method == "emit" && it.args[0] == "onDrawingsUpdated_native-drawing-overlay" }
        assertEquals("1000.0,1000.0 3000.0,2000.0", event?.let { JsonParser.parseString(it.args[1] as String).asJsonObject
            .getAsJsonArray("drawings").last().asJsonObject.get("points").asString })
    }

    /** React's layout gives the view a 1000 × 600 px frame; then a drag from (100, 100) to (300, 200). */
    private fun dragFrom100x100To300x200(container: BrownfieldViewContainer, overlay: NativeDrawingOverlayView) {
        container.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 1000, 600)
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to (100f to 100f), MotionEvent.ACTION_MOVE to (300f to 200f), MotionEvent.ACTION_UP to (300f to 200f))
            .forEach { (action, at) -> overlay.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, action, at.first, at.second, 0)) }
        JsSide.idle()
    }
}
