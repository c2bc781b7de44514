/*
 * Reads and updates a user's privacy preferences by userId. Both calls return a
 * PrivacyPrefResponseDto.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.privacyprefs.api.response.PrivacyPrefResponseDto
import com.elritec.network.interfaces.HudlRequest

interface PrivacyPrefsApiClient : ApiClient {

    fun getPrivacyPreferences(userId: String): HudlRequest<PrivacyPrefResponseDto>
    /**
     * The new settings are sent as a single Int, not as a DTO.
     */
    fun updatePrivacyPreferences(userId: String, userPrivacySettingsInt: Int): HudlRequest<PrivacyPrefResponseDto>
}
