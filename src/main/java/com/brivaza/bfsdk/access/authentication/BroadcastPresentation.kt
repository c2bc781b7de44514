package com.brivaza.bfsdk.access.authentication

import com.brivaza.bfsdk.location.abstract_.Locator
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.general.BroadcastInfo

/**
 * The outcome of a passed access check: the broadcast may be shown, under these limits, from
 * this location (null when the broadcast is not region blocked).
 */
data class BroadcastPresentation(
    val broadcast: BroadcastInfo,
    val limits: AppAuthLimits?,
    val location: Locator.Info?
)
