package com.valsafen.android.connector.analytics.conviva

/**
 * @param customerKey The customer key to identify the Conviva account.
 */
data class ConvivaConfiguration(
    val customerKey: String,
    val debug: Boolean?,
    val gatewayUrl: String?
)
