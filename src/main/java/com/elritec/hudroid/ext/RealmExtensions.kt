package com.elritec.hudroid.ext

import io.realm.Realm

/**
 * The block runs after beginTransaction() and before commitTransaction(), receiving this Realm.
 */
inline fun Realm.transaction(operation: (Realm) -> Unit) {
    beginTransaction()
    operation(this)
    commitTransaction()
}
