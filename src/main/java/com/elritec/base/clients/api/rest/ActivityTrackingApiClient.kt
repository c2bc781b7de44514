/*
 * Declares one REST call that posts a usage figure in seconds for an eventId; its response body is
 * typed Void.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.network.interfaces.HudlRequest

interface ActivityTrackingApiClient : ApiClient {
    fun postEventUsage(eventId: String, seconds: Int): HudlRequest<Void>
}
