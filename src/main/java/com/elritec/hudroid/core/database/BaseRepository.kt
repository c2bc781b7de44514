package com.elritec.hudroid.core.database

/**
 * Both sources are tagged with their DataSource before combining, so callers can tell whether each
 * value came from local or remote.
 */
abstract class BaseRepository {

    fun <T> executeFetchStrategy(
        localSource: uw.f_2<T>,
        remoteSource: uw.f_2<T>,
        fetchStrategy: FetchStrategy
    ): uw.f_2<Pair<DataSource, T>> {
        val finalLocal = localSource.Y { Pair(DataSource.LOCAL, it) }
        val finalRemote = remoteSource.Y { Pair(DataSource.REMOTE, it) }
        return when (fetchStrategy) {
            FetchStrategy.LOCAL_AND_REMOTE -> {
                finalLocal.c0(finalRemote)
            }
            FetchStrategy.FIRST_AVAILABLE -> {
                finalLocal.p(finalRemote).M0(1)
            }
            // The local source is never used here.
            FetchStrategy.REMOTE -> {
                finalRemote
            }
        }
    }
}
