/*
 * Sealed set of successful check outcomes: IsNotInGeoBlockedRegion keeps the broadcast and the
 * Locator.Info it was checked against, while IsNotGeoBlocked carries no data.
 */
package com.brivaza.bfsdk.access.geo

import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.general.BroadcastInfo

sealed class GeoBlockCheckSuccess {
    data class IsNotInGeoBlockedRegion(val forBroadcast: BroadcastInfo, val location: Locator.Info) : GeoBlockCheckSuccess()
    object IsNotGeoBlocked : GeoBlockCheckSuccess()
}
