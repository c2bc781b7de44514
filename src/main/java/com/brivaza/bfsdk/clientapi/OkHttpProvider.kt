/*
 * Supplies one OkHttpClient that is built on the first call and reused afterwards.
 */
package com.brivaza.bfsdk.clientapi

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

// Shares one lazily built OkHttpClient.
internal object OkHttpProvider {
    private var okHttpClient: OkHttpClient? = null
    /**
     * Seconds, used for both the read and connect timeouts.
     */
    private const val REQUEST_TIMEOUT = 5L

    /**
     * The first call's arguments fix the User-Agent values, because later calls return the cached
     * client and ignore their arguments.
     */
    fun getOkHttpClient(
        appName: String = "undefined",
        appVersionName: String = "undefined",
        isMobileApp: Boolean? = null,
    ): OkHttpClient =
        okHttpClient ?: OkHttpClient.Builder()
            .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(UserAgentInterceptor(appName, appVersionName, isMobileApp))
            .build()
            .also { okHttpClient = it }
}
