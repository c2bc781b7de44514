/*
 * Resolves the device position through Android location services. getNativeLocation checks
 * permissions and device support, picks a provider, returns a recent last-known fix when there is
 * one, and otherwise requests one fresh fix that races a 10-second timer. Both finishing paths
 * pass through getContinuationAndStopTimer, which stops the timer and drops the result once the
 * caller's coroutine is inactive. A null result means no location was obtained.
 */
package com.brivaza.bfsdk.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.CancellationSignal
import android.os.Looper
import com.brivaza.bfsdk.adapters.BFLog
import com.brivaza.bfsdk.adapters.Timer
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.location.abstract_.NativeReceiver
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

class BFNativeReceiver (private val locationManager: LocationManager?) : NativeReceiver {

    private val timeOutInMiliSec = 10000L
    /**
     * Shared by startLocationLookUpWithTimeOut's listener and timer so either one can stop the
     * pending timeout.
     */
    private var locationServicesTimeOut: Timer? = null

    /**
     * Used only when GPS is not among the device's enabled providers. It asks for fine accuracy, allows
     * cost and sets no power limit.
     */
    private val lookUpCriteria = Criteria().apply {
        accuracy = Criteria.ACCURACY_FINE

        isSpeedRequired = false
        isBearingRequired = false
        isAltitudeRequired = false
        isCostAllowed = true
        powerRequirement = Criteria.NO_REQUIREMENT
    }

    @SuppressLint("MissingPermission")
    override suspend fun getNativeLocation(context: Context): Locator.Info? {
        // Both checks throw rather than return null, so callers can tell a refused or missing
        // service from a lookup that found nothing.
        if(!LocationUtil.Native.permissionsGranted(context))
            throw Locator.LocationFailure.LocationServicesPermissionsDenied

        if(!LocationUtil.Native.featureAvailable(context))
            throw Locator.LocationFailure.LocationServicesUnavailableOnDevice

        val locationManager = locationManager ?: return null
        val provider = getProvider(locationManager)
        // A cached fix that has not expired short-circuits the request, so the slower path below
        // runs only when there is no usable last-known location.
        getLastKnownValidLocation(locationManager, provider)?.let { return it }
        return fetchNativeLocation_R_And_Up(context, locationManager, provider)
    }


    @SuppressLint("MissingPermission")
    private suspend fun fetchNativeLocation_R_And_Up(
        context: Context,
        locationManager: LocationManager,
        provider: String
    ): Locator.Info? =
        suspendCancellableCoroutine { cont ->
            val signal = CancellationSignal()
            // compareAndSet makes the check and the set one atomic step, so even if both callbacks
            // fire together only one of them sees false.
            val resumed = AtomicBoolean(false)
            var timer: Timer? = null
            // The timer and the location callback race. Both resume through
            // getContinuationAndStopTimer, which stops this call's timer first; only the first resumes.
            timer = Timer(timeOutInMiliSec, -2L, object: Timer.TimerCallback() {
                override fun onTick() {
                    BFLog.d(BFNativeReceiver::class.java, BFLog.Verbosity.Debug, "Location Services has timed out")
                    signal.cancel()
                    if (resumed.compareAndSet(false, true))
                        getContinuationAndStopTimer(cont, timer)?.resume(null)
                }
            })
            // On cancellation the timer and the platform request are both stopped, and
            // getContinuationAndStopTimer then refuses to resume the inactive continuation.
            cont.invokeOnCancellation {
                timer?.stopTimer()
                signal.cancel()
            }
            // This getCurrentLocation overload needs API level 30; its callback runs on the main
            // executor and may receive null.
            locationManager.getCurrentLocation(provider, signal, context.mainExecutor) { location ->
                if (!resumed.compareAndSet(false, true)) return@getCurrentLocation
                // Falls back to resuming with null when the location is missing or could not be delivered
                location?.let {
                    val info = locationReceived(it)
                    getContinuationAndStopTimer(cont, timer)?.resume(info)
                } ?: getContinuationAndStopTimer(cont, timer)?.resume(null)
            }
        }


    /**
     * Stops the timer first so it halts even when the result is dropped, then returns the
     * continuation only if it exists and its context is still active; a null return tells the
     * caller to skip resuming.
     */
    private fun <T> getContinuationAndStopTimer(cont: Continuation<T>?, timer: Timer?) : Continuation<T>? {
        timer?.stopTimer()

        if (cont == null) {
            BFLog.d(BFNativeReceiver::class.java, BFLog.Verbosity.Debug, "Cancelling because continuation was null")
            return null
        } else if (cont.context.isActive == false) {
            BFLog.d(BFLocator::class.java, BFLog.Verbosity.Debug, "Cancelling because context was not active")
            return null
        }

        return cont
    }


    @SuppressLint("MissingPermission")
    private fun getLastKnownValidLocation(locationManager: LocationManager, provider: String): Locator.Info? {
        when (val location = locationManager.getLastKnownLocation(provider)) {
            null -> return null
            else -> {
                // location.time is milliseconds since the epoch; an expired fix counts as no fix,
                // so getNativeLocation falls through to a fresh request.
                if (Locator.isLocationInfoExpired(location.time)) {
                    return null
                }

                val date = Date(location.time)
                BFLog.d(BFNativeReceiver::class.java, BFLog.Verbosity.Verbose, "Location Services info is from $date")

                BFLog.d(BFNativeReceiver::class.java, BFLog.Verbosity.Verbose, "Location Services last known from ${location.provider} is $location")
                // Unlike locationReceived, this path also stores the info through
                // Locator.saveLastLocationForSource; the final return exits the whole method with
                // it.
                Locator.Info.InfoBuilder()
                    .withLatitude(location.latitude)
                    .withLongitude(location.longitude)
                    .withSource(Locator.Source.LocationServices)
                    .build()
                    .also { Locator.saveLastLocationForSource(it, false) }
                    .also { return it }
            }
        }
    }

    @Throws(Locator.LocationFailure.LocationServicesUnavailableOnDevice::class)
    private fun getProvider(locationManager: LocationManager): String {
        if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER) &&
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return LocationManager.GPS_PROVIDER

        // With enabledOnly set to true, getBestProvider considers only enabled providers and
        // returns null when none qualifies; that case raises the same failure as an unsupported
        // device.
        val provider = locationManager.getBestProvider(lookUpCriteria, true)
        if (provider == null) {
            throw Locator.LocationFailure.LocationServicesUnavailableOnDevice
        }

        BFLog.d(BFNativeReceiver::class.java, BFLog.Verbosity.Verbose, "Location Services provider established: provider: ${provider}, enabled: ${locationManager.isProviderEnabled(provider)}")
        return provider
    }

    @SuppressLint("MissingPermission")
    private suspend fun startLocationLookUpWithTimeOut(
        locationManager: LocationManager,
        criteria: Criteria
    ): Locator.Info? =
        suspendCoroutine { cont ->
            val looper = Looper.getMainLooper()
            // suspendCoroutine is not cancellable, so this listener and the timer below each check
            // isActive before resuming, and each stops the shared timer first.
            val locationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    locationServicesTimeOut?.stopTimer()

                    if(!cont.context.isActive) {
                        return
                    }

                    val info = locationReceived(location)
                    cont.resume(info)
                }
            }

            locationServicesTimeOut = Timer(timeOutInMiliSec, -2L, object: Timer.TimerCallback() {
                override fun onTick() {
                    locationServicesTimeOut?.stopTimer()

                    BFLog.d(BFNativeReceiver::class.java, BFLog.Verbosity.Debug, "Location Services has timed out")

                    if(!cont.context.isActive) {
                        return
                    }

                    cont.resume(null)
                }
            })

            // One fix matching the criteria is delivered to the listener on the main looper's
            // thread.
            locationManager.requestSingleUpdate(criteria, locationListener, looper)
        }

    /**
     * Keeps only latitude, longitude and the LocationServices source; accuracy, time and provider
     * are dropped, and unlike the last-known path nothing is saved.
     */
    fun locationReceived(location: Location): Locator.Info =
        Locator.Info.InfoBuilder()
            .withLatitude(location.latitude)
            .withLongitude(location.longitude)
            .withSource(Locator.Source.LocationServices)
            .build()

}
