/*
 * Keeps one storage usage record per user and team pair in a Realm database. Each method opens its
 * own Realm instance and closes it through use. Reads return detached copies. Writes keep the
 * notice-dismissal date that is already stored.
 */
package com.elritec.library.local_storage.repositories

import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage
import com.elritec.base.clients.local_storage.realm.RealmConfig
import com.elritec.base.clients.local_storage.repositories.StorageUsageRepository
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.Date

class StorageUsageRepositoryImpl(
    private val realmConfig: RealmConfiguration = RealmConfig.storageUsageRealmConfig
) : StorageUsageRepository {

    override fun deleteStorageUsage(userId: String, teamId: String) {
        // Deletes every record matching both ids in one transaction. If nothing matches, nothing
        // is deleted.
        Realm.getInstance(realmConfig).use { realm ->
            return realm.executeTransaction {
                it.where(StorageUsage::class.java)
                    .equalTo("userId", userId)
                    .equalTo("teamId", teamId)
                    .findAll().deleteAllFromRealm()
            }
        }
    }

    override fun getStorageUsage(userId: String, teamId: String): StorageUsage? {
        Realm.getInstance(realmConfig).use { realm ->
            return realm.where(StorageUsage::class.java)
                .equalTo("userId", userId)
                .equalTo("teamId", teamId)
                .findFirst()?.let {
                    // copyFromRealm detaches the object, so callers can still read it after use
                    // closes the Realm.
                    realm.copyFromRealm(it)
                }
        }
    }

    override fun setOverStorageLimitNoticeDismissedAtToCurrentDate(userId: String, teamId: String) {
        // If no record is stored, there is nothing to mark and the call returns without writing.
        val storageUsage = getStorageUsage(userId, teamId) ?: return
        // The copy is unmanaged, so it can be changed outside a transaction and then written back.
        storageUsage.overStorageLimitNoticeDismissedAt = Date()

        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(storageUsage) }
        }
    }

    override fun writeStorageUsage(storageUsage: StorageUsage) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction {
                val existingStorageUsage = getStorageUsage(storageUsage.userId, storageUsage.teamId)
                // The stored dismissal date is carried over to the incoming object, so new usage
                // data does not bring a dismissed notice back. If no record is stored yet, the
                // date becomes null.
                storageUsage.overStorageLimitNoticeDismissedAt = existingStorageUsage?.overStorageLimitNoticeDismissedAt
                it.copyToRealmOrUpdate(storageUsage)
            }
        }
    }
}
