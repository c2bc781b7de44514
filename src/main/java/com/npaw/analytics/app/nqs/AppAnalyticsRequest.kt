/*
 * Bundles one analytics request: target service, its parameters, owning app session, and result
 * callbacks that default to doing nothing.
 */
package com.npaw.analytics.app.nqs

import com.npaw.core.sessions.AppSession

internal data class AppAnalyticsRequest(
    val service: String,
    val params: MutableMap<String, String>,
    val appSession: AppSession,
    val onSuccessCallback: () -> Unit = {},
    val onFailCallback: () -> Unit = {},
)
