package com.brivaza.bfsdk.service

import androidx.mediarouter.media.j_2
import androidx.mediarouter.media.o_2

class BFMediaRouteProviderService : o_2() {
    /**
     * Each call creates a new provider bound to this service.
     */
    override fun onCreateMediaRouteProvider(): j_2 {
        return BFMediaRouteProvider(this)
    }
}
