/*
 * Describes one endpoint: nullable sources, CDN and content protection, plus non-null weight and
 * priority; only targetLatency can change after construction.
 */
package com.valsafen.android.api.theolive

data class Endpoint(
    val hespSrc: String?,
    val millicastSrc: EndpointMillicastSource?,
    val hlsSrc: String?,
    val adSrc: String?,
    val daiAssetKey: String?,
    val cdn: String?,
    val weight: Int,
    val priority: Int,
    val contentProtection: ContentProtectionConfiguration?,
    var targetLatency: Double?
)
