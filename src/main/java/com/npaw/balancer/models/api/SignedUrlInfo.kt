/*
 * Holds four nullable fields read from JSON, with signedUrl mapped from the signed_url key.
 */
package com.npaw.balancer.models.api

import km.g_2 as Json
import km.i_2 as JsonClass

@JsonClass(generateAdapter = true)
data class SignedUrlInfo(
    var resource: String?,
    var token: String?,
    @Json(name = "signed_url") var signedUrl: String?,
    var expiration: Long?
)
