/*
 * Caches the team's library filter definitions fetched over GraphQL and keeps the filter values
 * the user has selected. The relay holds the filter list paired with its expiry time.
 * fetchFiltersObservable starts a network query only when that cache is empty or expired, but
 * always returns a view of the relay. Subscribers therefore get the cached list at once and any
 * newer list when the query finishes. A newly stored list clears the selection, and refresh forces
 * expiry before fetching.
 */
package com.elritec.hudroid.library.filter

import com.elritec.base.utilities.StringUtils
import com.elritec.hudroid.common.logging.Profiler
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.ext.query
import com.elritec.hudroid.graphql.v3.Android_Library_Fetch_Filters_r2Query
import com.elritec.logging.Hudlog
import com.jakewharton.rxrelay.BehaviorRelay
import java.util.concurrent.TimeUnit
import com.apollographql.apollo.ApolloClient
import rx.Observable

class LibraryFiltersRepository(private val mApolloClient: ApolloClient = HudlApolloClients().v3Client(),
                               private val mTeamId: String) {

    /**
     * The first element is the expiry time. The empty seed list makes the first fetch go to the
     * network, and the seed also guarantees that filters.value is never absent.
     */
    private val filters = BehaviorRelay.create<Pair<Long, List<LibraryFilter>>>(System.currentTimeMillis() to emptyList())
    private val selectedFilters = ArrayList<LibraryFilterValue>()

    /**
     * True when the list is empty or its expiry has passed; with an expiry of t+180000, any call
     * at or after that millisecond refetches.
     */
    private fun hasCacheBust() = (!filters.hasValue()
            || filters.value.second.isEmpty()
            || System.currentTimeMillis() >= filters.value.first)

    /**
     * Only these three fields survive parsing; filters for any other field are dropped.
     */
    private fun isFilterSupported(field: String): Boolean = when(field) {
        "CONTENT_TYPE" -> true
        "EVENT_ID" -> true
        "LABELS" -> true
        else -> false
    }

    fun fetchFiltersObservable(): Observable<List<LibraryFilter>> = Profiler { results ->
        Hudlog.logUsage("Load", "V3LibraryFilters")
                .attributes(mapOf(
                        "Time" to (results["TotalTime"] as Long).toString(),
                        "Origin" to results["Origin"] as String,
                        "ElasticSearchEnabled" to StringUtils.valueForHudlLogging(true)
                ))
            .log()
    }.let { profiler ->
        when {
            hasCacheBust() -> {
                profiler.appendMetadata("Origin" to "Network")
                mApolloClient
                        .query(query = {
                            Android_Library_Fetch_Filters_r2Query
                                    .builder()
                                    .teamId(mTeamId)
                                    .build()
                        })
                        .map {
                            mutableListOf<LibraryFilter>().apply {
                                it.libraryFilters()?.forEach { filter ->
                                    val filterName = filter.field() ?: return@forEach
                                    if (!isFilterSupported(filterName)) return@forEach
                                    if (filter.values().isNullOrEmpty()) return@forEach

                                    val filterValues = mutableListOf<LibraryFilterValue>().apply {
                                        filter.values()?.forEach {
                                            // Values missing an operator, key or value are
                                            // dropped, so a filter may be added with fewer values
                                            // than the response had, or with none.
                                            if (filter.operator() == null || it.key() == null || it.value() == null) {
                                                return@forEach
                                            }

                                            add(LibraryFilterValue(
                                                    field = filter.field()!!,
                                                    operator = filter.operator()!!,
                                                    key = it.key()!!,
                                                    value = it.value()!!))
                                        }
                                    }

                                    LibraryFilter(filterName, filterValues)?.let { add(it) }
                                }
                            }
                        }
                        .onErrorResumeNext { Observable.just(mutableListOf()) }
                        .filter {
                            // Errors became an empty list above, so both failures and unchanged
                            // results stop here; the relay keeps its old pair and expiry, and the
                            // profiler is not logged.
                            it.isNotEmpty() && (!filters.hasValue() || it != filters.value.second)
                        }
                        .doOnNext {
                            // A changed filter list can invalidate earlier selections, so they are
                            // discarded before the new list is stored.
                            selectedFilters.clear()
                        }
                        // Pair the fetched filters with the time at which they expire
                        .map {
                            (System.currentTimeMillis() + CACHE_TIME_MILLIS) to it
                        }
                        .doOnNext {
                            // Network timing is logged only when a new list is actually stored.
                            profiler.log()
                        }
                        .subscribe(filters)
            }
            else -> {
                profiler.appendMetadata("Origin" to "Cache")
                profiler.log()
            }
        }
        // Returned regardless of branch, so callers first receive the current cached list,
        // possibly the empty seed.
        filters.map { it.second }
    }

    /**
     * Returns the backing list itself, so callers see later clears and replacements.
     */
    fun getSelectedFilters() = selectedFilters

    fun refresh() {
        // Setting the expiry to now makes hasCacheBust true, forcing the following fetch to hit
        // the network.
        filters.call(System.currentTimeMillis() to filters.value.second)
        selectedFilters.clear()
        // The query subscribes into the relay inside this call, so discarding the returned
        // observable does not cancel it.
        fetchFiltersObservable()
    }

    fun setSelectedFilters(selectedFilters: List<LibraryFilterValue>) {
        this.selectedFilters.clear()
        this.selectedFilters.addAll(selectedFilters)
    }

    companion object {
        /**
         * Three minutes, 180000 ms, added to the fetch time to form the expiry.
         */
        @JvmField
        val CACHE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(3)
    }
}
