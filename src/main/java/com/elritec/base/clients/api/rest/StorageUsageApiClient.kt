/*
 * Declares one call that builds a request for a team's storage usage, typed to the group usage
 * response.
 */
package com.elritec.base.clients.api.rest

import com.elritec.base.clients.api.ApiClient
import com.elritec.base.models.storageusage.apiv2.response.GroupStorageUsageResponse
import com.elritec.network.interfaces.HudlRequest

interface StorageUsageApiClient : ApiClient {
    fun getStorageUsageForTeam(teamId: String): HudlRequest<GroupStorageUsageResponse>
}
