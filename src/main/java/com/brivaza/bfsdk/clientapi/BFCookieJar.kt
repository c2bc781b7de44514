/*
 * Exposes one shared OkHttp cookie jar backed by a java.net CookieManager.
 */
package com.brivaza.bfsdk.clientapi

import java.net.CookieManager
import okhttp3.JavaNetCookieJar

object BFCookieJar {
    val cookieJar: JavaNetCookieJar =
        JavaNetCookieJar(
            CookieManager(),
        )
}
