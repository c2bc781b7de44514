package com.brivaza.bfsdk.clientapi

import okhttp3.HttpUrl

internal fun createBaseUrlFrom(providedDomain: String): String {
    val baseUrlBuilder = HttpUrl.Builder()
        .scheme("https")
        .host(providedDomain)
        .build()
        

    return baseUrlBuilder.toString()
}

internal fun getBaseUrl(domain: String?, defaultBaseUrl: String): String {
    // The local address keeps its port and plain http, which createBaseUrlFrom cannot produce.
    return when (domain) {
        "127.0.0.1:8080" -> "http://127.0.0.1:8080/"
        null -> defaultBaseUrl
        else -> if (domain.startsWith("127.0.0.1:")) "http://$domain/" else createBaseUrlFrom(domain)
    }
}
