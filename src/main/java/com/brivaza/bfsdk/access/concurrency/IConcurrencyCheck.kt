/*
 * Declares the suspendable concurrency kick check that BroadcastConcurrencyCheck implements.
 */
package com.brivaza.bfsdk.access.concurrency

import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.enums.BroadcastConcurrencyResult

interface IConcurrencyCheck {
    suspend fun checkConcurrencyForKickAsync(limits: AppAuthLimits): BroadcastConcurrencyResult
}
