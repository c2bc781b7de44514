/*
 * Declares storage usage logic: it builds a StorageUsage for one user and team from a possibly
 * null group response, writes it, shows over-limit dialogs with a nullable Context, and decides
 * whether a playlist is locked.
 */
package com.elritec.base.clients.monolith

import android.content.Context
import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage
import com.elritec.base.models.storageusage.apiv2.response.GroupStorageUsageResponse

interface StorageUsageService {
    fun buildAndWriteStorageUsage(groupStorageUsageResponse: GroupStorageUsageResponse?, userId: String, teamId: String): StorageUsage?
    fun displayOverStorageLimitDialog(context: Context?, teamId: String)
    fun onOverStorageLimitInfoButtonClicked(context: Context?)
    fun isPlaylistLocked(storageUsage: StorageUsage?, playlistId: String): Boolean
}
