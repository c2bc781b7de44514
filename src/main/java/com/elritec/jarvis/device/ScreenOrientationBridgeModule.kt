/*
 * Locks or unlocks the current activity's screen orientation on request. Separately, it watches
 * the accelerometer and reports the device's physical orientation to JavaScript as
 * onSensorOrientationChange events. Sensor listening follows the host lifecycle: it is registered
 * on resume and unregistered on pause, and the lifecycle listener itself is removed on destroy. An
 * event fires only when a recognised orientation differs from the last one, and the last value can
 * be sent again on demand.
 */
package com.elritec.jarvis.device

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule

const val EVENT_ON_SENSOR_ORIENTATION_CHANGE = "onSensorOrientationChange"
/**
 * These codes are sent in events; ORIENTATION_UNKNOWN is only the starting value of
 * lastOrientation, and onSensorChanged never emits it.
 */
const val ORIENTATION_UNKNOWN = -1
const val ORIENTATION_PORTRAIT = 1
const val ORIENTATION_LANDSCAPE_RIGHT = 2
const val ORIENTATION_UPSIDE_DOWN = 3
const val ORIENTATION_LANDSCAPE_LEFT = 4

class ScreenOrientationBridgeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context), LifecycleEventListener, SensorEventListener {

    /**
     * Lazy, so the JavaScript module is looked up on the first emit rather than during
     * construction.
     */
    private val eventEmitter by lazy {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    /**
     * Starts as unknown, so emitLastSensorOrientation sends -1 until the sensor has produced a
     * recognised orientation.
     */
    private var lastOrientation = ORIENTATION_UNKNOWN

    init {
        context.addLifecycleEventListener(this)
    }

    override fun getName(): String {
        return "ScreenOrientationBridgeModule"
    }

    @ReactMethod
    fun lockToPortrait() {
        applyOrientation(SCREEN_ORIENTATION_PORTRAIT)
    }

    @ReactMethod
    fun lockToLandscape() {
        // The sensor landscape mode follows the device between both landscape directions, unlike
        // the two fixed landscape locks below.
        applyOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
    }

    @ReactMethod
    fun lockToLandscapeRight() {
        applyOrientation(SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
    }

    @ReactMethod
    fun lockToLandscapeLeft() {
        applyOrientation(SCREEN_ORIENTATION_LANDSCAPE)
    }

    @ReactMethod
    fun unlockToUnspecified() {
        applyOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
    }

    @ReactMethod
    fun unlockToSensor() {
        applyOrientation(SCREEN_ORIENTATION_SENSOR)
    }

    @ReactMethod
    fun emitLastSensorOrientation() {
        eventEmitter.emit(EVENT_ON_SENSOR_ORIENTATION_CHANGE, lastOrientation)
    }

    // Intentionally empty listener methods
    @ReactMethod
    fun addListener(eventName: String) {}
    /**
     * These no-op methods let JavaScript event emitters subscribe; events are emitted whether or
     * not anything has subscribed.
     */
    @ReactMethod
    fun removeListeners(count: Int) {}

    private fun applyOrientation(orientation: Int) {
        // Without a foreground activity the request is silently dropped.
        currentActivity?.requestedOrientation = orientation
    }

    // LifecycleEventListener
    override fun onHostResume() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onHostPause() {
        try {
            sensorManager.unregisterListener(this)
        } catch (exception: Exception) {
            // Failures to unregister are ignored
        }
    }

    override fun onHostDestroy() {
        reactApplicationContext?.removeLifecycleEventListener(this)
    }

    // SensorEventListener
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return

        val x = event.values[0]
        val y = event.values[1]
        // Readings are in m/s², where gravity is about 9.8, so 5 is roughly half of gravity along
        // one axis. For example, x = 0.4, y = 9.5 is portrait; x = -9.6, y = 0.3 is landscape
        // right; x = 6, y = 6 matches none and gives unknown.
        val checkForPortrait = { x < 5 && x > -5 && y > 5 }
        val checkForUpsideDown = { x < 5 && x > -5 && y < -5 }
        val checkForRightLandscape = { x < -5 && y < 5 && y > -5 }
        val checkForLeftLandscape = { x > 5 && y < 5 && y > -5 }

        val orientation = when {
            checkForPortrait() -> ORIENTATION_PORTRAIT
            checkForUpsideDown() -> ORIENTATION_UPSIDE_DOWN
            checkForRightLandscape() -> ORIENTATION_LANDSCAPE_RIGHT
            checkForLeftLandscape() -> ORIENTATION_LANDSCAPE_LEFT
            else -> ORIENTATION_UNKNOWN
        }

        // Unknown readings, such as a device lying flat or held diagonally, are ignored, so
        // lastOrientation keeps the last clear orientation, and repeated orientations are not
        // emitted again.
        if (orientation != ORIENTATION_UNKNOWN && orientation != lastOrientation) {
            lastOrientation = orientation
            eventEmitter.emit(EVENT_ON_SENSOR_ORIENTATION_CHANGE, orientation)
        }
    }
}
