/*
 * Hooks for server-side ad integration. Only setSource has a working default, which returns its
 * input unchanged. resetSource, skipAd and destroy throw UnimplementedOperationException unless an
 * implementer overrides them.
 */
package com.valsafen.android.api.ads

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.UnimplementedOperationException

interface ServerSideAdIntegrationHandler {

    suspend fun setSource(source: SourceDescription): SourceDescription? {
        return source
    }

    @Throws(UnimplementedOperationException::class)
    suspend fun resetSource() {
        throw UnimplementedOperationException()
    }

    @Throws(UnimplementedOperationException::class)
    fun skipAd(ad: Ad) {
        throw UnimplementedOperationException()
    }

    @Throws(UnimplementedOperationException::class)
    suspend fun destroy() {
        throw UnimplementedOperationException()
    }
}
