/*
 * Builds typed requests for the push-notification preference and registration endpoints through
 * one HttpClient. That client defaults to the instance held in Koin's global context, so Koin must
 * be started before this class is built without an argument. Registration returns an
 * EndpointArnResponse, and the other three methods take an endpoint ARN as a query parameter.
 */
package com.elritec.library.api.rest

import com.elritec.base.clients.api.rest.PushPrefsApiClient
import com.elritec.base.models.pushprefs.api.request.RegistrationInfo
import com.elritec.base.models.pushprefs.api.response.EndpointArnResponse
import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import org.koin.core.context.GlobalContext

class HttpPushPrefsApiClient(private val httpClient: HttpClient = GlobalContext.get().get<HttpClient>()) :
  PushPrefsApiClient {
  override fun getPushPreferences(endpointArn: String): HudlRequest<PushPreferencesDto> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/push-notifications/preferences?endpointArn=$endpointArn",
      PushPreferencesDto::class.java
    )
  }

  /**
   * Uses the same path as the GET. The DTO goes in the body, and the response is read back as a
   * PushPreferencesDto.
   */
  override fun putPushPreferences(
    endpointArn: String,
    pushPreferencesDto: PushPreferencesDto
  ): HudlRequest<PushPreferencesDto> {
    return httpClient.newRequest(
      HttpMethod.PUT,
      "/push-notifications/preferences?endpointArn=$endpointArn",
      PushPreferencesDto::class.java
    ).setPostBody(pushPreferencesDto)
  }

  override fun registerSNS(registrationInfo: RegistrationInfo): HudlRequest<EndpointArnResponse> {
    return httpClient.newRequest(
      HttpMethod.POST,
      "/push-notifications/registration",
      EndpointArnResponse::class.java
    ).setPostBody(registrationInfo)
  }

  /**
   * This is the only request in this file that turns the logout-on-unauthorized flag off, and its
   * response is read as a plain String.
   */
  override fun unregisterSNS(endpointArn: String): HudlRequest<String> {
    return httpClient.newRequest(
      HttpMethod.DELETE,
      "/push-notifications/registration?endpointArn=$endpointArn",
      String::class.java
    ).setLogoutOnUnauthorized(false)
  }
}
