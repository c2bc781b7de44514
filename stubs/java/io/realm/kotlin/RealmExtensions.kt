// Stand-in for io.realm.kotlin.where (Realm Java's Kotlin extensions): the reified form of Realm.where.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = this.where(T::class.java)
