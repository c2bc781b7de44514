/*
 * Contract for a checker that holds a settable, nullable location and computes a broadcast's
 * geo-block status from its VMAP inside a coroutine.
 */
package com.brivaza.bfsdk.access.geo

import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.vmap.VMAP

interface IGeoChecker {

    var location: Locator.Info?

    suspend fun getBroadcastGeoBlockedStatus(vmap: VMAP): GeoBlockCheckSuccess
}
