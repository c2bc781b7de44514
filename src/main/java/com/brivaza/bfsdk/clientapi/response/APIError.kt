package com.brivaza.bfsdk.clientapi.response

import kotlinx.serialization.Serializable

/** API error response */
@Serializable
class APIError(
    var code: Int,
     override var message: String
) : Throwable()
