/*
 * Builds an unsent POST reporting how many seconds an event was used; the caller executes the
 * returned request.
 */
package com.elritec.library.api.rest

import com.elritec.base.clients.api.rest.ActivityTrackingApiClient
import com.elritec.base.di.Injections
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest

class HttpActivityTrackingApiClient(
  private val httpClient: HttpClient = Injections.get()) : ActivityTrackingApiClient {

  override fun postEventUsage(eventId: String, seconds: Int): HudlRequest<Void> {
    // The event id is sent twice, in the path and again in the params map next to the seconds
    // value.
    val pathFormat = "/events/$eventId/usage"
    val params = HashMap<String, String>()
    params["eventId"] = eventId
    params["seconds"] = seconds.toString()

    val request = httpClient.newRequest(HttpMethod.POST, pathFormat, Void::class.java)
      .setParams(params)

    return request
  }
}
