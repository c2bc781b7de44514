/*
 * Serializable record of one Wi-Fi access point; every field is required.
 */
package com.brivaza.bfsdk.location

import kotlinx.serialization.Serializable

@Serializable
data class WifiAccessPoint(
    val macAddress: String,
    val signalStrength: Int,
    val age: Int,
    val channel: Int,
)
