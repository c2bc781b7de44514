/*
 * Serializable holder whose one string is keyed forceFail; unlike the others, it lacks
 * BFSerializable.
 */
package com.brivaza.bfsdk.clientapi.request

import kotlinx.serialization.Serializable

@Serializable
data class ForceGeoLocationFail(
    val forceFail: String
)
