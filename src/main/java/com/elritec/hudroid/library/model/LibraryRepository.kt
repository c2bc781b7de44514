/*
 * Loads the team's library page by page from a GraphQL search and, for listings without a search,
 * keeps the first page in a Realm database so it can be shown before the network answers. Each
 * nextPage call pushes into a relay. The serialized pipeline first shows cached items when nothing
 * has loaded yet, then blocks on the network fetch on the io scheduler. Items and load status go
 * out through two behavior relays that callers observe. The paging state (cursor, page count, end
 * flag and cache flag) is shared by these steps and is reset together by refresh.
 */
package com.elritec.hudroid.library.model

import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.PrivilegeUtils
import com.elritec.hudroid.core.utilities.RealmUtils
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.ext.hasNonEmptyValue
import com.elritec.hudroid.ext.query
import com.elritec.hudroid.graphql.v3.Android_Library_Search_r1Query
import com.elritec.hudroid.graphql.v3.type.SearchPredicateInput
import com.elritec.hudroid.library.filter.LibraryFilterValue
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import io.realm.Case
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import rx.subscriptions.CompositeSubscription
import com.apollographql.apollo.ApolloClient
import rx.Emitter
import rx.Observable

/**
 * responsible for fetching data for the library
 *
 * @param searchQuery string that is present when doing a search, null for not searching
 * @param searchFilters list of applied library filters
 */
class LibraryRepository(
    private val searchQuery: String?,
    private val searchFilters: List<LibraryFilterValue>?,
    private val scheduler: SchedulerProvider = DefaultSchedulerProvider()
) {

    private val realmConfig: RealmConfiguration = RealmUtils.libraryRealmConfig
    private val apolloClient: ApolloClient = HudlApolloClients().v3Client()
    /**
     * True when a query string is given, even an empty one, or when at least one filter is given;
     * while true, clearCache and cacheItems leave Realm untouched.
     */
    private val isSearch: Boolean = searchQuery != null || (searchFilters != null && searchFilters.isNotEmpty())
    private val subscriptions = CompositeSubscription()
    /**
     * The triple holds whether to reset or append, the items, and whether those items came only
     * from the local cache.
     */
    private val itemsRelay = BehaviorRelay.create<Triple<LibraryItemStatus, List<LibraryItem>, Boolean>>()
    private val statusRelay = BehaviorRelay.create<LibraryLoadStatus>()
    private val teamId: String

    /**
     * Counts the network pages published; zero makes the next fetch count as a first load, which
     * brings REFRESHING status, a cache write and the EMPTY outcome.
     */
    internal val numPagesLoaded = AtomicInteger(0)

    /**
     * True while cached items are on screen and no network page has replaced them yet; the next
     * successful page then resets the list instead of appending.
     */
    internal val isCacheInUse = AtomicBoolean(false)
    /**
     * Holds the endCursor of the last page received, which the next query uses as its start point.
     */
    private val lastCursorRelay = BehaviorRelay.create<String>()

    /**
     * Once true, fetchNextPageObs returns an empty list without a network call until refresh sets
     * it back to false.
     */
    private val reachedEndRelay = BehaviorRelay.create<Boolean>()
    private val loadPageRelay = PublishRelay.create<Unit>()
    private val sessionManager: SessionManager

    init {
        // resolve the session manager from the global dependency container
        sessionManager = org.koin.core.context.GlobalContext.get().get(SessionManager::class, null, null)
        // A team is required because its id goes into every query and into the storage check.
        if (sessionManager.team.isPresent) {
            teamId = sessionManager.team.get().teamId
        } else {
            throw IllegalStateException("Library Repository cannot be loaded without a Team")
        }
        // serialize lets nextPage be called from any thread, and onBackpressureLatest keeps only
        // the newest pending request. For each request, publishCacheIfApplicable emits once, and
        // then a fetch runs. The subscriber blocks until each fetch ends, so fetches never
        // overlap.
        val fetchObs = loadPageRelay.serialize()
            .onBackpressureLatest()
            .flatMap { publishCacheIfApplicable() }
            .observeOn(scheduler.io())
            .subscribeOn(scheduler.io())
        subscriptions.add(fetchObs.subscribe {
            fetchAndPublishNextPage()
        })
    }

    /**
     * use a refresh if you want to start at the first page
     */
    fun nextPage() {
        loadPageRelay.call(Unit)
    }

    fun statusChangeUpdates(): Observable<LibraryLoadStatus> = statusRelay.asObservable()

    fun itemLoadedUpdates(): Observable<Triple<LibraryItemStatus, List<LibraryItem>, Boolean>> = itemsRelay.asObservable()

    /**
     * clears the cache and reloads starting from the first page
     */
    fun refresh() {
        // The state is reset before nextPage so that the next fetch sees zero pages, no cache, an
        // empty cursor and no end flag, and loads from the first page.
        clearCache()
        lastCursorRelay.call("")
        numPagesLoaded.set(0)
        isCacheInUse.set(false)
        reachedEndRelay.call(false)
        nextPage()
    }

    internal fun publishStatus(status: LibraryLoadStatus) {
        // Repeats are skipped, so the REFRESHING set by publishCacheIfApplicable and then again
        // here goes out only once.
        if (status != statusRelay.value) {
            statusRelay.call(status)
        }
    }

    private fun fetchAndPublishNextPage() {
        // Both flags are read before the fetch so that the result handling below uses the state
        // from before this page.
        val cachePresent = isCacheInUse.get()
        val noPagesLoaded = numPagesLoaded.get() == 0
        publishStatus(
            if (noPagesLoaded && !cachePresent) {
                LibraryLoadStatus.REFRESHING
            } else {
                LibraryLoadStatus.PAGE_LOADING
            }
        )
        // toBlocking holds the io thread until the page arrives or fails.
        fetchNextPageObs()
            .toBlocking()
            .subscribe({ items ->
                if (items.isEmpty()) {
                    // If the first page is empty, an empty RESET clears any cached items being
                    // shown, EMPTY is set and the stale cache is wiped. A later empty page only
                    // means the end of the list.
                    if (noPagesLoaded) {
                        publishItems(LibraryItemStatus.RESET, Collections.emptyList())
                        publishStatus(LibraryLoadStatus.EMPTY)
                        clearCache()
                    } else {
                        publishStatus(LibraryLoadStatus.NONE)
                    }
                } else {
                    numPagesLoaded.incrementAndGet()
                    publishStatus(LibraryLoadStatus.NONE)
                    // For example, if 20 cached items are shown and the network returns 20, a
                    // RESET replaces them, and because the flag is cleared, page two appends.
                    if (cachePresent) {
                        // Completed loading data from the API, we can use the results
                        isCacheInUse.set(false)
                        // Clear out what was shown from cache
                        publishItems(LibraryItemStatus.RESET, items)
                    } else {
                        publishItems(LibraryItemStatus.APPEND, items)
                    }
                    // Only the first network page is written to Realm.
                    if (noPagesLoaded) {
                        cacheItems(items)
                    }
                }
            }, { _ ->
                publishStatus(
                    if (noPagesLoaded && !cachePresent) {
                        LibraryLoadStatus.REFRESHING_ERROR
                    } else {
                        LibraryLoadStatus.PAGE_ERROR
                    }
                )
            })
    }

    /**
     * Clears the subscription of the page pipeline; no new one is made, so later nextPage calls
     * have nothing to drive.
     */
    fun close() {
        subscriptions.clear()
    }

    private fun publishItems(action: LibraryItemStatus, libraryItems: List<LibraryItem>, pureCache:Boolean = false) {
        itemsRelay.call(Triple(action, libraryItems, pureCache))
    }

    /**
     * wipe all items from the library realm
     **/
    internal fun clearCache() {
        if (!isSearch) {
            // A Realm instance is opened for each call and closed by use when the block ends.
            val realm = Realm.getInstance(realmConfig)
            realm.use {
                realm.executeTransaction {
                    it.deleteAll()
                }
            }
        }
    }

    internal fun cacheItems(libraryItems: List<LibraryItem>) {
        if (!isSearch) {
            val realm = Realm.getInstance(realmConfig)
            realm.use {
                realm.executeTransaction {
                    // Deleting and copying in one transaction leaves the cache holding exactly the
                    // latest first page.
                    it.deleteAll()
                    it.copyToRealm(libraryItems)
                }
            }
        }
    }

    private fun fetchCache(): List<LibraryItem> {
        // Filters are not applied to the cache, so filtered searches show nothing until the
        // network answers.
        if (searchFilters != null && searchFilters.isNotEmpty()) {
            return Collections.emptyList()
        }

        val realm = Realm.getInstance(realmConfig)
        return realm.use {
            val query = realm.where(LibraryItem::class.java)
            if (searchQuery != null) {
                // remove non alpha characters
                val searchTerm = searchQuery.replace(Regex("[^a-zA-Z ]"), "").lowercase()
                    .trim()
                for (term in searchTerm.split(" ")) {
                    query.contains("title", term, Case.INSENSITIVE)
                }
            }
            // copyFromRealm detaches the results so the list stays usable after use closes the
            // Realm; newest uploads come first.
            realm.copyFromRealm(query.findAll().sort("uploadedAt", Sort.DESCENDING))
        }
    }

    private fun fetchNextPageObs(): Observable<List<LibraryItem>> {
        // The relay starts without a value, so hasValue is checked before its value is read.
        if (reachedEndRelay.hasValue() && reachedEndRelay.value) {
            return Observable.just(Collections.emptyList<LibraryItem>()) // early exit no need to make network call
        }
        return apolloClient.query {
            val searches = mutableListOf<SearchPredicateInput>()
            if (searchQuery != null) {
                // Each word becomes its own TITLE EQUALS predicate; the blank pieces that repeated
                // spaces produce are skipped, so "  red  zone " gives "red" and "zone".
                for (query in searchQuery.trim().split(" ")) {
                    val search = query.trim()
                    if (search.isNotEmpty()) {
                        val searchPredicate = SearchPredicateInput.builder()
                            .field("TITLE")
                            .operator("EQUALS")
                            .values(mutableListOf(search))
                            .build()
                        searches.add(searchPredicate)
                    }
                }
            }

            searchFilters?.forEach { filter ->
                val existing = searches.firstOrNull { it.field() == filter.field }
                if (existing != null) {
                    existing.values().add(filter.key)
                } else {
                    val searchPredicate = SearchPredicateInput.builder()
                        .field(filter.field)
                        .operator(filter.operator)
                        .values(mutableListOf(filter.key))
                        .build()
                    searches.add(searchPredicate)
                }
            }

            Android_Library_Search_r1Query.builder()
                .first(PAGE_SIZE)
                .after(if (lastCursorRelay.hasNonEmptyValue()) lastCursorRelay.value else null)
                .query(searches)
                .teamId(teamId)
                .build()
        }
            .doOnNext { data ->
                data.library()?.pageInfo()?.let {
                    // cursors drive where to start for next page
                    lastCursorRelay.call(it.endCursor())
                    // we use this flag to prevent unnecessary calls until the data refreshes
                    if (!it.hasNextPage()) {
                        reachedEndRelay.call(true)
                    }
                }
            }
            .map { data ->
                val items = mutableListOf<LibraryItem>()
                // A cutoff time is fetched only when the team has storage enforcement, and it is
                // passed on to the mapping of videos.
                val cutOffDate = if (PrivilegeUtils.hasStorageEnforcement(teamId)) {
                    data.groupStorageUsage()?.timeOfLastVideoUnderStorageLimit()
                } else {
                    null
                }

                data.library()?.edges()?.let {
                    // capture ids to drop duplicate items
                    val ids = HashSet<String?>()
                    val filtered = mutableListOf<Android_Library_Search_r1Query.Edge>()
                    it.forEach { edge ->
                        val node = edge.node()
                        val id = node?.asFileItem()?.id() ?: node?.asPlaylistItem()
                            ?.id() ?: node?.asVideoItem()?.id()
                        if (ids.add(id)) {
                            filtered.add(edge)
                        }
                    }
                    filtered.forEach { edge ->
                        // map from graphql objects to library items
                        edge.node()?.let { node ->
                            node.asPlaylistItem()?.let {
                                items.add(mapToLibraryItem(it, teamId))
                            }
                            node.asVideoItem()?.let {
                                items.add(mapToLibraryItem(it, cutOffDate, teamId))
                            }
                            node.asFileItem()?.let {
                                // Files without view permission are dropped, so a page of 20 edges
                                // can yield fewer items; if every edge is dropped, the page counts
                                // as empty.
                                val view = it.operations()
                                // only files that can be viewed are listed
                                if (view?.view() == true) {
                                    items.add(mapToLibraryItem(it, teamId))
                                }
                            }
                        }
                    }
                }
                items
            }
    }

    /**
     * On a first load with no cache in use, this sets REFRESHING, clears the list with an empty
     * RESET, and then shows any cached items flagged as pure cache. Both branches emit a single
     * Unit, so the fetch always follows.
     */
    private fun publishCacheIfApplicable(): Observable<Unit> = Observable.create({ emitter ->
        if (numPagesLoaded.get() == 0 && !isCacheInUse.get() ) {
            publishStatus(LibraryLoadStatus.REFRESHING)
            publishItems(LibraryItemStatus.RESET, Collections.emptyList())
            val cache = fetchCache()
            if (cache.isNotEmpty()) {
                isCacheInUse.set(true)
                publishStatus(LibraryLoadStatus.NONE)
                publishItems(
                    LibraryItemStatus.RESET,
                    libraryItems = cache,
                    pureCache = true
                )
            }
            emitter.onNext(Unit)
            emitter.onCompleted()
        } else {
            emitter.onNext(Unit)
            emitter.onCompleted()
        }
    }, Emitter.BackpressureMode.DROP)

    companion object {
        // The number of edges requested per query.
        private const val PAGE_SIZE = 20
    }
}

/**
 * Safe casts that give null when the node is of another type, which lets the id lookup and the
 * mapping try each kind in turn.
 */
private fun Android_Library_Search_r1Query.Node.asFileItem() = this as? Android_Library_Search_r1Query.AsFileItem

private fun Android_Library_Search_r1Query.Node.asPlaylistItem() = this as? Android_Library_Search_r1Query.AsPlaylistItem

private fun Android_Library_Search_r1Query.Node.asVideoItem() = this as? Android_Library_Search_r1Query.AsVideoItem
