/*
 * Declares two avatar calls. uploadAvatar sends an image File and returns an ImageUploadResponse,
 * while updateAvatar sends a ProfileImageChangeRequest and returns a ProfileImageChangeResponse.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.profile.api.request.ProfileImageChangeRequest
import com.elritec.base.models.profile.api.response.ImageUploadResponse
import com.elritec.base.models.profile.api.response.ProfileImageChangeResponse
import com.elritec.network.interfaces.HudlRequest
import java.io.File

interface ProfileApiClient : ApiClient {
    fun uploadAvatar(file: File): HudlRequest<ImageUploadResponse>

    fun updateAvatar(changeRequest: ProfileImageChangeRequest): HudlRequest<ProfileImageChangeResponse>

}
