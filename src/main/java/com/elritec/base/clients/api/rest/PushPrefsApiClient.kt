/*
 * Declares push notification registration and preference calls. registerSNS returns an
 * EndpointArnResponse, and the other three calls take an endpointArn string to read, replace or
 * unregister that endpoint's preferences.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.pushprefs.api.request.RegistrationInfo
import com.elritec.base.models.pushprefs.api.response.EndpointArnResponse
import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto
import com.elritec.network.interfaces.HudlRequest

interface PushPrefsApiClient : ApiClient {

    fun registerSNS(registrationInfo: RegistrationInfo): HudlRequest<EndpointArnResponse>
    fun getPushPreferences(endpointArn: String): HudlRequest<PushPreferencesDto>
    /**
     * Sends the complete PushPreferencesDto for the endpoint and gets a PushPreferencesDto back.
     */
    fun putPushPreferences(endpointArn: String, pushPreferencesDto: PushPreferencesDto): HudlRequest<PushPreferencesDto>
    /**
     * Unregistering returns a String body rather than a DTO.
     */
    fun unregisterSNS(endpointArn: String): HudlRequest<String>

}
