/*
 * Adds a User-Agent header to each outgoing request that names the SDK, the host app and the
 * Android device. The header is rebuilt on every request from the app values given at construction
 * and the current Build fields.
 */
package com.brivaza.bfsdk.clientapi

import android.os.Build
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(
    val appName: String,
    val appVersion: String,
    val isMobileApp: Boolean?,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Spaces become hyphens so the app name stays one product token, e.g. "My App" becomes
        // "my-app".
        val appNameLower = appName.lowercase(Locale.ROOT).replace(" ", "-")
        // true gives Mobile, false gives TV and null gives undefined.
        val isMobileAppString = if (isMobileApp != null) if (isMobileApp == true) "Mobile" else "TV" else "undefined"
        val appVersionLower = appVersion.lowercase(Locale.ROOT)

        // Example result: bfandroidsdk/2.1.9 (BFSDK) my-app/1.0 (App, Mobile) Android/14 (Maker
        // Model API 34). Any character outside printable ASCII becomes "?".
        val userAgent = arrayListOf(
            UserAgentProduct("bfandroidsdk", "2.1.9", listOf("BFSDK")),
            UserAgentProduct(appNameLower, appVersionLower, listOf("App", isMobileAppString)),
            UserAgentProduct("Android", Build.VERSION.RELEASE, listOf("${Build.MANUFACTURER} ${Build.MODEL} API ${Build.VERSION.SDK_INT}")),
        ).joinToString(" ").replace(Regex("[^\\u0020-\\u007E]"), "?")

        // header() replaces any existing User-Agent value instead of adding a second one.
        val newRequest =
            request.newBuilder()
                .header("User-Agent", userAgent)
                .build()
        return chain.proceed(newRequest)
    }
}
