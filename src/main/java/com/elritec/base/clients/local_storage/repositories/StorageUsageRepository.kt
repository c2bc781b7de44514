/*
 * Declares storage usage records keyed by user id and team id together, with write, delete, a
 * nullable lookup and a dismissed-notice timestamp update.
 */
package com.elritec.base.clients.local_storage.repositories

import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage

interface StorageUsageRepository {
    fun writeStorageUsage(storageUsage: StorageUsage)
    fun deleteStorageUsage(userId: String, teamId: String)
    fun getStorageUsage(userId: String, teamId: String): StorageUsage?
    fun setOverStorageLimitNoticeDismissedAtToCurrentDate(userId: String, teamId: String)
}
