/*
 * Serializable geo-check payload: a numeric block flag, a content URL and an optional block
 * message.
 */
package com.brivaza.bfsdk.access.geo

import kotlinx.serialization.Serializable

@Serializable
data class GeoCheckResponse(
    val geoBlocked: Int,
    val contentUrl: String,
    val blockMessage: String?)
