/*
 * Gives the media router framework a BFMediaRouteProvider, built with this service, whenever it
 * asks for a provider.
 */
package com.brivaza.bfsdk.service

import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderService

class BFMediaRouteProviderService : MediaRouteProviderService() {
    override fun onCreateMediaRouteProvider(): MediaRouteProvider {
        return BFMediaRouteProvider(this)
    }
}
