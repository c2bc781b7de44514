/*
 * Builds POST requests for reading and changing a user's privacy preference. Both target the same
 * relative GraphQL path and are marked setApiRequest(false). The requests are returned unsent, so
 * callers choose when and on which thread to execute them.
 */
package com.elritec.library.api.rest

import org.koin.core.context.GlobalContext
import com.elritec.base.clients.api.rest.PrivacyPrefsApiClient
import com.elritec.base.models.privacyprefs.api.request.PrivacyPrefRequestDto
import com.elritec.base.models.privacyprefs.api.request.PrivacyPrefUpdateDto
import com.elritec.base.models.privacyprefs.api.response.PrivacyPrefResponseDto
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest

class HttpPrivacyPrefsApiClient @JvmOverloads constructor(
        private val httpClient: HttpClient = GlobalContext.get().get(HttpClient::class, null, null)
) : PrivacyPrefsApiClient {

    /**
     * The two methods differ only in their body: here it is a PrivacyPrefRequestDto holding just
     * the userId.
     */
    override fun getPrivacyPreferences(userId: String): HudlRequest<PrivacyPrefResponseDto> {
        val requestBody = PrivacyPrefRequestDto(userId)
        return httpClient
                .newRequest(
                        HttpMethod.POST,
                        "api/graphql/query",
                        PrivacyPrefResponseDto::class.java)
                .setApiRequest(false)
                .setPostBody(requestBody)
    }

    /**
     * The preference Int goes into the update DTO unchecked, and the reply is parsed into the same
     * PrivacyPrefResponseDto type as the read.
     */
    override fun updatePrivacyPreferences(userId: String, preference: Int): HudlRequest<PrivacyPrefResponseDto> {
        val requestBody = PrivacyPrefUpdateDto(userId, preference)
        return httpClient
                .newRequest(
                        HttpMethod.POST,
                        "api/graphql/query",
                        PrivacyPrefResponseDto::class.java)
                .setApiRequest(false)
                .setPostBody(requestBody)
    }
}
