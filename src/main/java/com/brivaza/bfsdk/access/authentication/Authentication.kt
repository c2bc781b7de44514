package com.brivaza.bfsdk.access.authentication

import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.general.BroadcastInfo

/**
 * A granted authentication for a broadcast, with the account's viewing limits (if any).
 */
data class Authentication(val broadcast: BroadcastInfo, val limits: AppAuthLimits?)
