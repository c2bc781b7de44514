/*
 * Models an API error payload: a success flag, false when absent, plus its APIError.
 */
package com.brivaza.bfsdk.clientapi.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ErrorResponse(@SerialName("success") val success: Boolean = false, @SerialName("error") val error: APIError)
