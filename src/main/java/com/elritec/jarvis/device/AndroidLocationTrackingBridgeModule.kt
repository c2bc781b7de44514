/*
 * Checks whether the device location settings suit a requested priority and interval, and if they
 * don't, asks the user to change them through the system dialog. promptForEnableLocationIfNeeded
 * stores one pending promise and starts a settings check. onComplete then settles that promise
 * directly, or, when the problem is resolvable, shows a dialog whose outcome arrives in
 * onActivityResult. Every path that settles the promise also clears it, and a new request rejects
 * any promise still pending.
 */
package com.elritec.jarvis.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.LocationManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.elritec.jarvis.logging.sumo.Hudlog

class AndroidLocationTrackingBridgeModule(
    context: ReactApplicationContext
) : ReactContextBaseJavaModule(context), ActivityEventListener, OnCompleteListener<LocationSettingsResponse> {

    companion object {
        /**
         * Request code passed to the resolution dialog, and used to pick out its result from all
         * the activity results the context delivers.
         */
        private const val REQUEST_CHECK_SETTINGS = 421
        private const val ERROR_CODE = "android-location-error"
        private const val ERROR_NULL_ACTIVITY = "activity-null"
        private const val ERROR_SEND_INTENT_FAILED = "send-intent-failed"
        private const val ERROR_UNKNOWN_API = "unknown-api-exception"
        private const val ERROR_SETTINGS_CHANGE_UNAVAILABLE = "settings-change-unavailable"
        private const val ERROR_REQUEST_SUPERSEDED = "request-superseded"
    }

    init {
        // onActivityResult receives the dialog's result only because of this registration, which
        // onCatalystInstanceDestroy removes.
        context.addActivityEventListener(this)
    }

    /**
     * The one outstanding request; null when none is pending.
     */
    private var promise: Promise? = null

    override fun getName(): String {
        return "AndroidLocationTrackingBridgeModule"
    }

    @ReactMethod
    fun promptForEnableLocationIfNeeded(
        highAccuracy: Int,
        interval: Int,
        fastestInterval: Int,
        promise: Promise
    ) {
        val task = currentActivity?.let {
            // An earlier unsettled call is rejected with request-superseded before this one takes
            // its place, so at most one promise is held at a time.
            reject(ERROR_REQUEST_SUPERSEDED)
            this.promise = promise

            val locationRequest = LocationRequest.create().apply {
                // The integer from JavaScript is passed through unchanged as the priority; the
                // intervals are in milliseconds.
                setPriority(highAccuracy)
                setInterval(interval.toLong())
                setFastestInterval(fastestInterval.toLong())
            }

            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)

            com.google.android.gms.location.LocationServices.getSettingsClient(it).checkLocationSettings(builder.build()).addOnCompleteListener(this)
        }

        // The let block yields the task the listener was attached to, so this reject runs only
        // when there is no current activity, and the stored promise is not touched.
        task ?: promise.reject(ERROR_CODE, ERROR_NULL_ACTIVITY)
    }

    override fun onComplete(task: Task<LocationSettingsResponse>) {
        try {
            // getResult rethrows a failed check as ApiException; a normal return means the
            // settings already fit the request.
            task.getResult(ApiException::class.java)
            promise?.resolve(true)
            promise = null
        } catch (exception: ApiException) {
            when (exception.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    attemptToResolve(exception)
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                    reject(ERROR_SETTINGS_CHANGE_UNAVAILABLE)
                else ->
                    reject(ERROR_UNKNOWN_API)
            }
        }
    }

    private fun attemptToResolve(exception: ApiException) {
        try {
            // A RESOLUTION_REQUIRED status whose exception is not resolvable lands in the
            // ClassCastException branch and is rejected as unknown-api-exception.
            val rae = exception as ResolvableApiException
            rae.startResolutionForResult(currentActivity!!, REQUEST_CHECK_SETTINGS)
        } catch (exception: IntentSender.SendIntentException) {
            Hudlog.logError("Failed to show dialog, ${exception.localizedMessage}", "EnableLocation", null)
            reject(ERROR_SEND_INTENT_FAILED)
        } catch (exception: ClassCastException) {
            reject(ERROR_UNKNOWN_API)
        }
    }

    private fun reject(errorMessage: String) {
        // Clearing the promise after settling it keeps later callbacks from resolving or rejecting
        // it a second time.
        promise?.reject(ERROR_CODE, errorMessage)
        promise = null
    }

    // ActivityEventListener

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // A cancelled dialog still resolves true when the GPS provider is on; for example,
            // RESULT_CANCELED with GPS enabled gives true, and only both checks failing gives
            // false.
            if (resultCode == Activity.RESULT_OK || isLocationProviderEnabled()) {
                promise?.resolve(true)
            } else {
                promise?.resolve(false)
            }

            promise = null
        }
    }

    override fun onCatalystInstanceDestroy() {
        promise = null
        reactApplicationContext?.removeActivityEventListener(this)
        super.onCatalystInstanceDestroy()
    }

    override fun onNewIntent(intent: Intent?) {}

    private fun isLocationProviderEnabled(): Boolean {
        val locationManager = currentActivity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
