package com.elritec.base.clients.local_storage.realm.modules

import com.elritec.base.clients.local_storage.models.storageusage.StorageUsage
import io.realm.annotations.RealmModule

/**
 * Registers all Realm annotated classes so Realm knows what is part of the schema.
 */
@RealmModule(classes = arrayOf(StorageUsage::class), library = true)
class StorageUsageRealmModule
