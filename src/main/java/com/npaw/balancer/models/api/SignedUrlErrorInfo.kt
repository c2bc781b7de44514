/*
 * Holds an error code, message and expiration, all nullable, read from snake_case JSON keys.
 */
package com.npaw.balancer.models.api

import km.AdapterGen
import km.JsonName

@AdapterGen(generateAdapter = true)
data class SignedUrlErrorInfo(
  @JsonName(name = "error_code") var errorCode: String?,

  @JsonName(name = "error_message") var errorMessage: String?,

  var expiration: Long?,
)
