/*
 * Serializable location request that pairs network identity with optional lists of cell towers and
 * Wi-Fi access points.
 */
package com.brivaza.bfsdk.location

import kotlinx.serialization.Serializable

/**
 * Only carrier has no default value.
 */
@Serializable
data class RequestBody(
    val homeMobileCountryCode: Int? = null,
    val homeMobileNetworkCode: Int? = null,
    val radioType: String? = null,
    val carrier: String,
    val considerIp: Boolean = false,
    val cellTowers: List<BaseStation>? = null,
    val wifiAccessPoints: List<WifiAccessPoint>? = null
)
