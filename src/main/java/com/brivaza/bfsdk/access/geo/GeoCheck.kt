/*
 * Flag-and-message pair that kotlinx.serialization can encode and decode; blockMessage may be
 * null.
 */
package com.brivaza.bfsdk.access.geo

import kotlinx.serialization.Serializable

@Serializable
data class GeoCheck(val isGeoBlocked: Boolean, val blockMessage: String?)
