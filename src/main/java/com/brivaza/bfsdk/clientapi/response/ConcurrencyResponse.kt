/*
 * A serializable response that holds a single kick flag.
 */
package com.brivaza.bfsdk.clientapi.response

import kotlinx.serialization.Serializable

@Serializable
data class ConcurrencyResponse(
    val kick: Boolean
)
