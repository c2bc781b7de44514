/*
 * Stores key/value behavior settings in a Realm database and fetches fresh ones through a behavior
 * API client. Each Realm method opens its own instance, copies the results into plain maps and
 * closes the instance, so callers get no live Realm objects. refreshBehaviors returns a map of the
 * same shape that replace accepts.
 */
package com.elritec.library.local_storage.repositories

import com.elritec.base.clients.api.rest.BehaviorApiClient
import com.elritec.base.clients.local_storage.models.behaviors.Behavior
import com.elritec.base.clients.local_storage.realm.RealmConfig
import com.elritec.base.clients.local_storage.repositories.BehaviorRepository

import io.realm.Realm
import io.realm.RealmConfiguration

import org.koin.core.context.GlobalContext

class BehaviorRepositoryImpl(
        private val realmConfig: RealmConfiguration = RealmConfig.BEHAVIORS_REALM_CONFIG,
        private val behaviorApiClient: BehaviorApiClient = GlobalContext.get()
                .get<BehaviorApiClient>()) : BehaviorRepository {

    /**
     * Values are copied out before the Realm closes.
     */
    override fun cachedBehaviors(): Map<String, String?> {
        val realm = Realm.getInstance(realmConfig)
        val behaviors = realm.where(Behavior::class.java)
                .findAll()
                .associateBy({ it.key }, { it.value })
        realm.close()
        return behaviors
    }

    override fun refreshBehaviors(): Map<String, String?>? {
        // A null response gives null. Keys are cast to String, null values are dropped and the
        // rest become strings by toString, so 3 becomes "3".
        return behaviorApiClient.getBehaviorsResponse()?.mapKeys { it.key as String }
                ?.filterValues { it != null }
                ?.mapValues { it.value!!.toString() }
    }

    override fun replace(behaviors: Map<String, String?>): Map<String, String?> {
        val realm = Realm.getInstance(realmConfig)
        // Stored rows by key. Each matched row is removed from this map, so only stale rows remain
        // to delete.
        val cache = realm.where(Behavior::class.java).findAll().associateBy({ it.key }, { it }).toMutableMap()

        val toCache = ArrayList<Behavior>()
        realm.executeTransaction { writableRealm ->
            behaviors.forEach {
                val (key, value) = it

                // Reuses the stored row, or creates one with key as its primary key.
                val behavior = if (cache.containsKey(key)) cache[key]!!.also { behavior -> cache.remove(key) }
                else writableRealm.createObject(Behavior::class.java, key)

                // Update value and collect this behavior for the returned map
                behavior.value = value
                toCache.add(behavior)
            }

            // Delete behaviors that were in the DB but not in the given list
            cache.entries.forEach {
                it.value.deleteFromRealm()
            }
        }

        // Built before close, because managed Realm objects can't be read once their Realm is
        // closed.
        val cached = toCache.associateBy({ it.key }, { it.value })
        realm.close()
        return cached
    }
}
