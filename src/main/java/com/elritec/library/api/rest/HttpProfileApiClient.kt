/*
 * Builds the two avatar requests, a raw image upload and an image-area selection, as unsent
 * HudlRequests marked setApiRequest(false). Execution is left to the caller.
 */
package com.elritec.library.api.rest

import org.koin.core.context.GlobalContext
import com.elritec.base.clients.api.rest.ProfileApiClient
import com.elritec.base.models.profile.api.request.ProfileImageChangeRequest
import com.elritec.base.models.profile.api.response.ImageUploadResponse
import com.elritec.base.models.profile.api.response.ProfileImageChangeResponse
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import com.elritec.network.models.DataPart
import java.io.File
import java.util.HashMap

class HttpProfileApiClient @JvmOverloads constructor(
        private val httpClient: HttpClient = GlobalContext.get().get(HttpClient::class, null, null)
) : ProfileApiClient {

    override fun uploadAvatar(file: File): HudlRequest<ImageUploadResponse> {
        // The whole file is read into memory on the calling thread when the request is built, not
        // when it is sent. A read failure therefore throws out of uploadAvatar itself.
        val byteArray = file.readBytes()
        val map = HashMap<String, DataPart>(1)
        // The single part is keyed qqfile and always named qqfile.jpg with a generic octet-stream
        // type, whatever the file's real name or content.
        map["qqfile"] = DataPart("qqfile.jpg", byteArray, "application/octet-stream")
        return httpClient.newRequest(HttpMethod.POST, "Services/AvatarUploader.ashx", ImageUploadResponse::class.java)
                .setApiRequest(false)
                .setByteData(map)
    }

    override fun updateAvatar(changeRequest: ProfileImageChangeRequest): HudlRequest<ProfileImageChangeResponse> {
        // The change request object is set as the POST body unchanged.
        return httpClient.newRequest(HttpMethod.POST, "Image/SelectImageArea", ProfileImageChangeResponse::class.java)
                .setApiRequest(false)
                .setPostBody(changeRequest)
    }
}
