package com.elritec.hudroid.ext

import io.realm.Realm

/**
 * The block runs after beginTransaction() and before commitTransaction(), receiving this Realm.
 * If the block throws, the transaction is cancelled and the exception rethrown.
 */
inline fun Realm.transaction(operation: (Realm) -> Unit) {
    beginTransaction()
    try {
        operation(this)
        commitTransaction()
    } catch (e: Throwable) {
        cancelTransaction()
        throw e
    }
}
