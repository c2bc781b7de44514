/*
 * Wraps the storage-usage endpoint for one team. The team id goes straight into the path and the
 * response is typed as GroupStorageUsageResponse. The HttpClient comes from Koin's global context
 * unless one is passed in.
 */
package com.elritec.library.api.rest

import com.elritec.base.clients.api.rest.StorageUsageApiClient
import com.elritec.base.models.storageusage.apiv2.response.GroupStorageUsageResponse
import com.elritec.network.interfaces.HttpClient
import com.elritec.network.interfaces.HttpMethod
import com.elritec.network.interfaces.HudlRequest
import org.koin.core.context.GlobalContext

class HttpStorageUsageApiClient(private val httpClient: HttpClient = GlobalContext.get().get<HttpClient>()) :
  StorageUsageApiClient {
  override fun getStorageUsageForTeam(teamId: String): HudlRequest<GroupStorageUsageResponse> {
    return httpClient.newRequest(
      HttpMethod.GET,
      "/storage-management/usage/$teamId",
      GroupStorageUsageResponse::class.java
    )
  }
}
