/*
 * Helpers shared by ApiClient's default methods. They build an IOException for network errors that
 * have no backing exception, and they log request failures.
 */
package com.elritec.base.clients.api

import com.elritec.logging.Hudlog
import com.elritec.network.interfaces.NetworkError

import java.io.IOException

// Constants
private const val UNKNOWN_ERROR_MSG = "Unknown error during network request. [StatusCode=%s, Message=%s]"

/** Creates [IOException] towards unknown network errors. */
internal fun createUnknownException(error: NetworkError): IOException {
  // For example, status 500 with message "Timeout" gives "Unknown error during network request.
  // [StatusCode=500, Message=Timeout]".
  val message = UNKNOWN_ERROR_MSG.format(error.networkStatusCode, error.message)
  return IOException(message)
}

/** Logs network exception. */
internal fun logRequestException(t: Throwable) = Hudlog.e("Request Error: ${t.message}", true)
