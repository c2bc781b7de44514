/*
 * Ad-break settings that are read-only except customData, and every field defaults to null.
 */
package com.valsafen.android.api.ads

data class AdBreakInit @JvmOverloads constructor(
    val timeOffset: Int? = null,
    val id: String? = null,
    val maxDuration: Int? = null,
    var customData: Any? = null
)
