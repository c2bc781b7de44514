package com.brivaza.bfsdk.access

import com.brivaza.bfsdk.access.concurrency.BroadcastConcurrencyCheck
import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.interfaces.BFClientConcurrency
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.ConcurrencyResponse
import com.brivaza.bfsdk.models.api.AppAuthLimits
import com.brivaza.bfsdk.models.api.ConcurrencyLimits
import com.brivaza.bfsdk.models.enums.BroadcastConcurrencyResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The concurrency rules: which limits ask the service, and what an unreachable service means. */
@RunWith(RobolectricTestRunner::class)
class ConcurrencyRulesTest {
    /** The concurrency service, out of reach: every report fails. */
    private val reports = mutableListOf<ConcurrencyLimits>()
    private val unreachable = object : BFClientConcurrency {
        override fun fetchConcurrencyStatus(limit: ConcurrencyLimits, callback: Callback<ConcurrencyResponse, APIError>) {
            reports += limit
            callback.onFailure(APIError(503, "service unavailable"))
        }
    }

    private fun limits(viewers: Long) = AppAuthLimits("ord-1", "http://127.0.0.1/api/concurrency", "sig", viewers, 60, 30)

    private fun check(viewers: Long) = runBlocking { BroadcastConcurrencyCheck(unreachable, "device-1").checkConcurrencyForKickAsync(limits(viewers)) }

    @Test
    fun unlimitedAndNoViewerOrdersAreAnsweredWithoutTheService() {
        assertEquals(BroadcastConcurrencyResult.UnlimitedConcurrentViewersAllowed, check(-1))
        assertEquals(BroadcastConcurrencyResult.NoViewersAllowed, check(0))
        assertEquals(emptyList<ConcurrencyLimits>(), reports)
    }

    @Test
    fun aLimitedOrderReportsThePlayerAndAFailedServiceLetsItWatch() {
        assertEquals(BroadcastConcurrencyResult.ViewerIsNotKicked, check(2))
        assertEquals(listOf("ord-1" to "device-1"), reports.map { it.orderNumber to it.playerFingerprint })
    }
}
