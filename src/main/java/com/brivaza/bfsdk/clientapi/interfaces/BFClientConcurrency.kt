package com.brivaza.bfsdk.clientapi.interfaces

import com.brivaza.bfsdk.clientapi.Callback
import com.brivaza.bfsdk.clientapi.response.APIError
import com.brivaza.bfsdk.clientapi.response.ConcurrencyResponse
import com.brivaza.bfsdk.models.api.ConcurrencyLimits

interface BFClientConcurrency {
    fun fetchConcurrencyStatus(
        limit: ConcurrencyLimits,
        callback: Callback<ConcurrencyResponse, APIError>
    )
}
