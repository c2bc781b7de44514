/*
 * Wraps a header value in one of four typed cases, and header() turns it into a name-value pair.
 */
package com.brivaza.bfsdk.models.enums

internal sealed class HTTPHeader {
    class ContentType(val value: String) : HTTPHeader()
    class Accept(val value: String) : HTTPHeader()
    class Authorization(val value: String) : HTTPHeader()
    class BearerAuthorization(val value: String) : HTTPHeader()

    fun header(): Pair<String, String> = when (this) {
        is Accept -> Pair("Accept", value)
        is Authorization -> Pair("Authorization", value)
        is ContentType -> Pair("Content-Type", value)
        is BearerAuthorization -> Pair("Authorization", "Bearer $value")
    }
}
