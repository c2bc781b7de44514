package com.brivaza.bfsdk.access.geo

import android.content.Context

import com.brivaza.bfsdk.BFAlertCode
import com.brivaza.bfsdk.BFAlertCodes
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientCore
import com.brivaza.bfsdk.clientapi.interfaces.BFClientGeo
import com.brivaza.bfsdk.clientapi.interfaces.BFClientSender
import com.brivaza.bfsdk.clientapi.interfaces.fetchGeoStatusAsync
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.general.BroadcastInfo
import com.brivaza.bfsdk.models.vmap.VMAP

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Decides whether this broadcast may play where the device is. getBroadcastGeoBlockedStatus
 * matches the location methods the VMAP allows against the device's features and permissions, gets
 * a location, optionally geocodes it, then asks the geo service. Negative outcomes are thrown as
 * GeoBlockCheckFailure subclasses rather than returned.
 */
class BroadcastGeoBlockChecker(
    private val context: Context,
    private val clientCore: BFClientCore,
    private val clientGeo: BFClientGeo,
    private val clientSender: BFClientSender,
    private val locator: Locator,
    private val broadcast: BroadcastInfo
) : IGeoChecker {

    /**
     * Assigned only in handleGeoCheckResponse after a not-blocked answer, so it stays null when
     * the broadcast is not region-blocking or when any step throws.
     */
    override var location: Locator.Info? = null


    private suspend fun IPLocation(vmap: VMAP) =
        locator.usePaidLocation(context, vmap.googleMapsApiKey, allowIP = true, useTriangulation = false)

    private suspend fun geoCheck(broadcast: BroadcastInfo, location: Locator.Info?): GeoCheck {
        val response = clientGeo.fetchGeoStatusAsync(broadcast.id, location)
        // Only the exact value 1 counts as blocked; 0 or any other value is treated as not
        // blocked.
        val isBlocked = response.geoBlocked == 1
        return GeoCheck(isBlocked, response.blockMessage)
    }

    /**
     * Resumes with the paid geocoder's result when the VMAP asks for paid geocoding; otherwise it
     * resumes at once with the input unchanged. Every resume is guarded by isActive, so a
     * cancelled caller is never resumed.
     */
    private suspend fun geoCode(vmap: VMAP, uncodedLocation: Locator.Info) =
        suspendCancellableCoroutine { continuation ->

            val locationInfoCallback = object: Locator.LocationInfoCallback() {
                override fun onSuccess(locationInfo: Locator.Info) {
                    if(continuation.context.isActive) {
                        continuation.resume(locationInfo)
                    }
                }

                override fun onFailure(reason: Locator.LocationFailure) {
                        if(!continuation.context.isActive) return

                    // The locator failure is rethrown to the suspended caller, so a geocoding
                    // failure aborts getBroadcastGeoBlockedStatus with that exception.
                    continuation.resumeWithException(reason)
                }

            }
            if(vmap.usePaidGeoCoding()) {
                locator.usePaidCoding(
                    clientSender,
                    context,
                    uncodedLocation,
                    vmap.googleMapsApiKey,
                    locationInfoCallback
                )
                // This only leaves the lambda; the coroutine stays suspended until the locator
                // callback resumes it.
                return@suspendCancellableCoroutine
            }

            if(continuation.context.isActive) {
                continuation.resume(uncodedLocation)
            }
        }

    /**
     * Triangulation is tried first. If it yields null, native location is used, but only when
     * native was requested. Triangulation requested without native, with a null result, therefore
     * returns null.
     */
    private suspend fun getDeviceLocation(
        vmap: VMAP,
        requestingTri: Boolean,
        canUseTri: Boolean,
        requestingNative: Boolean,
        canUseNative: Boolean,
        canUseIP: Boolean
    ): Locator.Info? {

        // Triangulation first; fall back to native location services if it yields nothing
        if (requestingTri && canUseTri) {
            // canUseIP reaches only the triangulation call; there is no separate IP-only lookup
            // path here.
            triangulateLocation(vmap, canUseIP)?.let { return it }
        }
        if (requestingNative && canUseNative) {
            return locationServicesLocation()
        }
        return null
    }

    private suspend fun getVMap(broadcast: BFBroadcast)  =
        suspendCoroutine { continuation ->
            clientCore.fetchVMAP(
                broadcast.id,
                object : Callback<VMAP, APIError> {
                    override fun onSuccess(result: VMAP) {
                        if(!continuation.context.isActive) return

                        continuation.resume(result)
                    }

                    override fun onFailure(t: APIError) {
                        if(!continuation.context.isActive) return
                        continuation.resumeWithException(t)
                    }
                },
                broadcast.domain
            )
        }
    /**
     * On a blocked answer it throws with the server's message, or the formatted default alert when
     * that message is null. Otherwise it records the location and reports success.
     */
    private fun handleGeoCheckResponse(
        geoCheck: GeoCheck,
        broadcast: BroadcastInfo,
        location: Locator.Info
    ): GeoBlockCheckSuccess.IsNotInGeoBlockedRegion {
        if (geoCheck.isGeoBlocked) {
            val message = geoCheck.blockMessage ?: BFAlertCodes.formatErrorMessage(BFAlertCode.geoBlockIsInGeoBlockedRegion)
            throw GeoBlockCheckFailure.IsInGeoBlockedRegion(broadcast, message)
        }
        this.location = location
        return GeoBlockCheckSuccess.IsNotInGeoBlockedRegion(broadcast, location)
    }

    private suspend fun locationServicesLocation() =
        locator.useFreeLocation(context)

    /**
     * IP lookup is allowed only when both the VMAP permits it and the caller passes true, e.g.
     * allowIpLookup true but canUseIP false gives allowIP = false.
     */
    private suspend fun triangulateLocation(vmap: VMAP, canUseIP: Boolean) =
        locator.usePaidLocation(context, vmap.googleMapsApiKey, allowIP = vmap.allowIpLookup() && canUseIP, useTriangulation = true)

    fun deviceHasRequiredFeatures(vmap: VMAP): Boolean {
       return Locator.deviceHasRequiredFeatures(context, vmap)
    }

    fun deviceHasRequiredPermissions(vmap: VMAP): Boolean {
        return Locator.deviceHasRequiredPermissions(context, vmap)
    }

    /**
     * Steps run in a fixed order: a non-blocking broadcast returns immediately, then feature
     * checks, then permission checks, then location lookup and the server check. Features and
     * permissions are checked separately, so one method can pass features and another pass
     * permissions.
     */
    override suspend fun getBroadcastGeoBlockedStatus(vmap: VMAP): GeoBlockCheckSuccess {
        if (!broadcast.isRegionBlocking) {
            return GeoBlockCheckSuccess.IsNotGeoBlocked
        }

        // Triangulation counts as requested only when the VMAP wants paid geolocation and the
        // locator supports it.
        val needsTriangulation =
            vmap.usePaidGeoLocation() && locator.supportsTriangulation()
        val needsNative =
            vmap.allowUntrustedGeoLocation()
        val needsIP =
            vmap.usePaidGeoLocation() && vmap.allowIpLookup()

        val canUseTriangulation =
            Locator.deviceHasRequiredTriangulationFeatures(context)
        val canUseNative =
            Locator.deviceHasRequiredNativeFeatures(context)
        val canUseIP =
            Locator.deviceHasRequiredIPFeatures()

        val hasPermsForTri =
            Locator.deviceHasRequiredTriangulationPermissions(context)
        val hasPermsForNative =
            Locator.deviceHasRequiredNativePermissions(context)
        val hasPermsForIP =
            Locator.deviceHasRequiredIPPermissions(context)

        // True when no requested method is available on the device. For example, only native
        // requested with canUseNative false gives true.
        val listingUnlocatable = !(
                (needsTriangulation && canUseTriangulation) ||
                        (needsNative && canUseNative) ||
                        (needsIP&& canUseIP)
                )

       if (listingUnlocatable) {
                // The geo service is queried with no location solely to obtain the block message
                // for the thrown failure.
                val check = geoCheck(broadcast, null)
                throw GeoBlockCheckFailure.DeviceDoesNotHaveRequiredFeatures(
                    check.blockMessage
                )
            }

        // Same shape as the feature test, but against permissions. Example: needsIP with IP
        // permission passes even if native permission is missing.
        val shouldThrowForNoPerms = !(
                (needsTriangulation && hasPermsForTri) ||
                        (needsNative && hasPermsForNative) ||
                        (needsIP && hasPermsForIP)
                )

        if (shouldThrowForNoPerms) {
            val geoCheck = geoCheck(broadcast, null)
            throw GeoBlockCheckFailure.DeviceDoesNotHaveRequiredPermissions(geoCheck.blockMessage)
        }

        val canUseNativeLocation =
            canUseNative && hasPermsForNative
        // The untrusted flag combines IP feature and IP permission and is used only inside
        // triangulation.
        val canUseUntrustedLocation =
            canUseIP && hasPermsForIP
        val canUseTriangulationLocation =
            canUseTriangulation && hasPermsForTri

        // needsIP is not passed here, so a VMAP allowing only IP lookup gets no location from this
        // call and ends in UndeterminedLocation.
        val location = getDeviceLocation(
                vmap,
                needsTriangulation, canUseTriangulationLocation,
                needsNative, canUseNativeLocation,
                canUseUntrustedLocation
            ) ?: throw GeoBlockCheckFailure.UndeterminedLocation(null)
        val codedLocation = processUncodedLocation(vmap, location) ?: throw GeoBlockCheckFailure.UndeterminedLocation("Failed to process location")

            val geoCheck = geoCheck(broadcast, codedLocation)
            return handleGeoCheckResponse(geoCheck, broadcast, codedLocation)
    }

    suspend fun processUncodedLocation(vmap: VMAP, uncodedLocation: Locator.Info): Locator.Info? {
        val coded = geoCode(vmap, uncodedLocation)
        // Returns the geocoded location when paid geocoding is on, else the original. Geocoding
        // failures propagate as exceptions from geoCode.
        return if(vmap.usePaidGeoCoding()) coded else uncodedLocation
    }

}
