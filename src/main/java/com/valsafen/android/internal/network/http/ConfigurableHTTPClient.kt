/*
 * Extends HTTPClient with mutable Options, whose one flag useHttpEngine defaults to true.
 */
package com.valsafen.android.internal.network.http

interface ConfigurableHTTPClient : HTTPClient {

    var options: Options

    data class Options(val useHttpEngine: Boolean = true)
}
