/*
 * Lists the ways a geo-block check can fail; the sealed base extends Throwable, so each case can
 * be thrown or carried as a failure value and matched exhaustively with when.
 */
package com.brivaza.bfsdk.access.geo

import com.brivaza.bfsdk.models.general.BroadcastInfo

sealed class GeoBlockCheckFailure : Throwable() {
    data class Error(val error: GeoBlockCheckFailure.Error?) : GeoBlockCheckFailure()
    object FailedToGetDomain : GeoBlockCheckFailure()
    object FailedToGetVMAP : GeoBlockCheckFailure()
    object NoVMapIP : GeoBlockCheckFailure()
    data class UndeterminedLocation(val blockMessage: String?) : GeoBlockCheckFailure()
    /**
     * Only this case requires a non-null blockMessage, and it also records the broadcast that was
     * blocked.
     */
    data class IsInGeoBlockedRegion(
        val forBroadcast: BroadcastInfo,
        val blockMessage: String
    ) : GeoBlockCheckFailure()
    data class DeviceDoesNotHaveRequiredFeatures(val blockMessage: String?) : GeoBlockCheckFailure()
    data class DeviceDoesNotHaveRequiredPermissions(val blockMessage: String?) : GeoBlockCheckFailure()
}
