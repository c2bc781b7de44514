package com.elritec.base.clients.local_storage.realm.modules

import com.elritec.base.clients.local_storage.models.behaviors.Behavior
import io.realm.annotations.RealmModule

/**
 * Registers all Realm annotated classes so Realm knows what is part of the schema.
 */
@RealmModule(classes = arrayOf(Behavior::class), library = true)
class BehaviorsRealmModule
