/*
 * Realm-stored key/value label attached to video and file library items.
 */
package com.elritec.hudroid.library.model

import io.realm.RealmObject

open class Label : RealmObject() {

    var key : String? = null

    var value : String? = null
}
