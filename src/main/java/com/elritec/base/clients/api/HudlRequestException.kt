package com.elritec.base.clients.api

/**
 * Typed version of [Throwable] for requests. Provides additional status code and error data.
 *
 */
class HudlRequestException(
  // Backing exception
  val exception: Throwable?,
  // HTTP Status code
  val statusCode: Int = -1,
  // Error message as String
  val errorData: String? = null
) : Exception(exception)
