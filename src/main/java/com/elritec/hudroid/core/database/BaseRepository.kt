/*
 * Tags each local and remote value with its DataSource and combines the two streams as the
 * FetchStrategy selects.
 */
package com.elritec.hudroid.core.database

abstract class BaseRepository {

    fun <T> executeFetchStrategy(
        localSource: rx.Observable<T>,
        remoteSource: rx.Observable<T>,
        fetchStrategy: FetchStrategy
    ): rx.Observable<Pair<DataSource, T>> {
        val finalLocal = localSource.map { Pair(DataSource.LOCAL, it) }
        val finalRemote = remoteSource.map { Pair(DataSource.REMOTE, it) }
        return when (fetchStrategy) {
            FetchStrategy.LOCAL_AND_REMOTE -> {
                finalLocal.mergeWith(finalRemote)
            }
            FetchStrategy.FIRST_AVAILABLE -> {
                // Concat subscribes to remote only after local completes, and take(1) keeps the
                // first value, so remote is never read if local emits.
                finalLocal.concatWith(finalRemote).take(1)
            }
            FetchStrategy.REMOTE -> {
                finalRemote
            }
        }
    }
}
