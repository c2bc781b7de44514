/*
 * Contract for two suspending location lookups: triangulation with an allowIP flag and an optional
 * key, and IP lookup needing a non-null key.
 */
package com.brivaza.bfsdk.location.abstract_

import android.content.Context

interface Triangulation {
    suspend fun getTriangulationLocation(allowIP: Boolean, apiKey: String?, context: Context): Locator.Info?
    suspend fun getIPLocation(apiKey: String, context: Context): Locator.Info?
}
