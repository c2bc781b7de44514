package com.elritec.base.clients.local_storage.models.behaviors

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A realm object storing a single behavior key/value pair.
 */
open class Behavior : RealmObject() {

    /**
     * Names used in Realm queries; keep them equal to the property names.
     */
    companion object {
        const val FIELD_KEY = "key"
        const val FIELD_VALUE = "value"
    }

    @PrimaryKey

    lateinit var key: String

    var value: String? = null

}
