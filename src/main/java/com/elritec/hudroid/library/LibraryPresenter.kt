/*
 * Shows a team's library, or its search results, by turning observable streams from the
 * repository, the shared adapter state and the view into calls on the view. bind() subscribes
 * every stream into one CompositeSubscription, unbind() drops them, and clearView() closes the
 * repository. Loaded items pass through a BehaviorRelay before reaching the view, so a view that
 * binds again gets the last list replayed. Profilers time the first fetch and render, and each
 * pagination, and log usage once data has appeared. Building the presenter needs a session with a
 * team.
 */
package com.elritec.hudroid.library

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.utilities.StringUtils
import com.elritec.hudroid.common.logging.Profiler
import com.elritec.hudroid.common.logging.ProfilerCache
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.filter.LibraryFilterValue
import com.elritec.hudroid.library.logging.LibraryContentType
import com.elritec.hudroid.library.logging.LibraryOperations
import com.elritec.hudroid.library.logging.V3PlayerProfiler
import com.elritec.hudroid.library.logging.trackVideoClickedLibraryInteraction
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.library.model.LibraryItemStatus
import com.elritec.hudroid.library.model.LibraryLoadStatus
import com.elritec.hudroid.library.model.LibraryRepository
import com.elritec.hudroid.library.offline.LibraryOfflineRepository
import com.elritec.hudroid.library.offline.LibraryOfflineRepositoryImpl
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import com.elritec.hudroid.util.NetworkInfoProvider
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import com.elritec.logging.Hudlog

import com.jakewharton.rxrelay.BehaviorRelay

import java.util.concurrent.atomic.AtomicInteger

import rx.subscriptions.CompositeSubscription

import rx.Observable
import rx.Subscription

/**
 * isSearch defaults to whether a query was passed, and the default repository is built from the
 * same query and filters.
 */
class LibraryPresenter(
    view: LibraryViewContract,
    searchQuery: String?,
    searchFilters: List<LibraryFilterValue>?,
    private val libraryRepo: LibraryRepository = LibraryRepository(searchQuery, searchFilters),
    private val repository: LibraryOfflineRepository = LibraryOfflineRepositoryImpl(),
    private val scheduler: SchedulerProvider = DefaultSchedulerProvider(),
    private val networkInfo: NetworkInfoProvider = DefaultNetworkInfoProvider(),
    private val libraryState: LibraryState,
    private val downloadManager: HudlDownloadManager,
    private val isSearch: Boolean = searchQuery != null,
) : BindableViewPresenter<LibraryViewContract>(view) {

    /**
     * Resolved from the global Koin container at construction, so Koin must be started before the
     * presenter is created.
     */
    private val sessionManager: SessionManager = org.koin.core.context.GlobalContext.get().get(SessionManager::class, null, null)
    /**
     * Read once here; check throws IllegalStateException when the session has no team, so
     * construction fails instead of loading a library without one.
     */
    private val team: Team = run {
        check(sessionManager.team.isPresent) { "Library cannot be loaded without a Team" }
        sessionManager.team.get()
    }

    /**
     * Collects every subscription made in bind(); clear() in unbind() unsubscribes them but keeps
     * the container usable, so a later bind() can add to it again.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * Holds the last item list and replays it to new subscribers; being a field, it keeps its
     * value across unbind() and bind().
     */
    private val libraryItemsRelay: BehaviorRelay<List<LibraryItem>> = BehaviorRelay.create()

    /**
     * Counts appended pages; it is only incremented, on APPEND, and read by the paginate profiler
     * to decide whether to log.
     */
    private val pageCount: AtomicInteger = AtomicInteger(0)

    /**
     * Replaced on each load-more request by resetPaginateProfiler().
     */
    private var paginateProfiler: Profiler? = null
    /**
     * Only set in bind() when the relay had no items yet, so a replayed list is never timed as a
     * fresh load.
     */
    private var profiler: Profiler? = null

    /**
     * Lazy, so the wrapper is looked up from Koin only when a click is first tracked.
     */
    private val legacyMPWrapper: LegacyMPWrapper by lazy {
        org.koin.core.context.GlobalContext.get().get<LegacyMPWrapper>(LegacyMPWrapper::class, null, null)
    }

    /**
     * A null failure code falls through to the generic download-failed snack, as does any code
     * other than the storage one.
     */
    private fun downloadErrorSubscription(): Subscription {
        return libraryState.downloadFailedUpdatesObs().subscribe { code ->
            if (code != null) {
                // -108 is the error code for running out of storage
                when (code.toInt()) {
                    -108 -> view.showInsufficientStorageSnack()
                    else -> view.showDownloadFailedSnack()
                }
            } else {
                view.showDownloadFailedSnack()
            }
        }
    }

    private fun downloadWithoutNetworkSubscription(): Subscription {
        return libraryState.downloadWithoutNetworkUpdatesObs().subscribe {
            view.showErrorUnavilableOfflineDownloadSnack()
        }
    }

    /**
     * The Fetch timer starts on subscription and stops only on a non-empty list, so an empty first
     * emission does not end the measurement; Origin is overwritten by each emission.
     */
    private fun libraryRepositoryItemsLoadedSubscription(): Subscription {
        return libraryRepo.itemLoadedUpdates()
            .observeOn(scheduler.ui())
            .doOnSubscribe{ profiler?.startProfiling("Fetch") }
            .doOnNext { (_, items, fromCache) ->
                profiler?.appendMetadata("Origin" to if (fromCache) "Cache" else "Network")
                if (items.isNotEmpty()) profiler?.stopProfiling("Fetch")
            }
            .subscribe { (status, items) ->
                when (status) {
                    // Clearing happens before the relay receives the new list below, so the view
                    // starts the reset from an empty state.
                    LibraryItemStatus.RESET -> view.clearLibraryItems()
                    LibraryItemStatus.APPEND -> {
                        // The paginate callback checks pageCount > 0, and here log() is called
                        // before the count is raised.
                        paginateProfiler?.log()
                        pageCount.incrementAndGet()
                    }
                    else -> { /* NOP */ }
                }

                // Every emission, whatever its status, is forwarded to the relay, which is what
                // drives rendering.
                libraryItemsRelay.call(items)
            }
    }

    /**
     * distinctUntilChanged drops repeated statuses so the view is not reset twice for the same
     * state.
     */
    private fun libraryRepositoryStatusChangedSubscription(): Subscription {
        return libraryRepo.statusChangeUpdates()
            .distinctUntilChanged()
            .observeOn(scheduler.ui())
            .subscribe { status ->
                libraryState.libraryFooterStatusUpdatesAct().call(LibraryFooterStatus.None)
                view.showNoInternetPlaceholder(false)
                view.showLoadingLibraryErrorSnack(false)

                when (status) {
                    LibraryLoadStatus.REFRESHING -> view.showDefaultState()
                    LibraryLoadStatus.REFRESHING_ERROR -> {
                        view.showNoInternetPlaceholder(true)
                        view.showLoadingLibraryErrorSnack(true)
                    }
                    LibraryLoadStatus.PAGE_LOADING -> libraryState.libraryFooterStatusUpdatesAct().call(LibraryFooterStatus.Loading)
                    LibraryLoadStatus.PAGE_ERROR -> libraryState.libraryFooterStatusUpdatesAct().call(LibraryFooterStatus.Error)
                    LibraryLoadStatus.EMPTY -> view.showEmptyLibraryState()
                    else -> { /* no-op */ }
                }.let {
                    // Runs after the when for every status; the indicator shows only while
                    // REFRESHING.
                    view.setLoadingIndicator(status == LibraryLoadStatus.REFRESHING)
                }
            }
    }

    /**
     * Load-more requests from the view and footer retries share one path; each starts a new
     * paginate profiler, then asks for the next page.
     */
    private fun loadMoreLibraryContentSubscription(): Subscription {
        return Observable.merge(
            view.onLoadMoreUpdates(),
            libraryState.retryLoadMoreUpdatesObs()
        )
                .doOnNext { resetPaginateProfiler() }
                .subscribe { libraryRepo.nextPage() }
    }

    private fun makeContentAvailableOfflineSubscription(): Subscription {
        return libraryState.makeContentAvailableOfflineObs().subscribe { (item, isOffline) ->
            repository.makeAvailableOffline(item, isOffline)
        }
    }

    /**
     * Files have no offline fallback; without a connection only the snack is shown and the click
     * is not tracked.
     */
    private fun onFileClickedSubscription(): Subscription {
        return libraryState.fileClickObs().subscribe { (item, sectionIndex, itemIndex) ->
            if (!networkInfo.hasInternetConnection()) {
                view.showErrorUnavailableOfflineFileSnack(); return@subscribe
            }

            trackVideoClickedLibraryInteraction(legacyMPWrapper, item.title, sectionIndex, itemIndex, isSearch, LibraryContentType.File)
            // A missing file gives an empty URL and a null media type.
            view.openFile(item.title, item.file?.downloadUrl ?: "", item.file?.mediaType)
        }
    }


    /**
     * With skipFirst the relay's replayed list is ignored. Each later list starts the Render
     * timer, then goes to the view.
     */
    private fun onLibraryItemsReceivedSubscription(skipFirst: Boolean): Subscription {
        return libraryItemsRelay.skip(if (skipFirst) 1 else 0)
            .observeOn(scheduler.ui())
            .doOnNext { profiler?.startProfiling("Render") }
            .subscribe { items ->
                view.loadLibraryItems(items)
            }
    }

    /**
     * first() completes after the first render that follows a non-empty list, so the load profiler
     * is logged at most once per subscription.
     */
    private fun onLibraryRenderedSubscription(): Subscription {
        return view.onLibraryRenderedUpdates()
            .filter { libraryItemsRelay.hasValue() && !libraryItemsRelay.value.isEmpty() }
            .first()
            .subscribe { profiler?.log() }
    }

    /**
     * Like files, playlists need a connection; otherwise the click is neither tracked nor opened.
     */
    private fun onPlaylistClickedSubscription(): Subscription {
        return libraryState.playlistClickObs().subscribe { (item, sectionIndex, itemIndex) ->
            if (!networkInfo.hasInternetConnection()) {
                view.showErrorUnavailableOfflinePlaylistSnack(); return@subscribe
            }

            trackVideoClickedLibraryInteraction(legacyMPWrapper, item.title, sectionIndex, itemIndex, isSearch, LibraryContentType.Playlist)

            // A player-load profiler is started at the click and stored in ProfilerCache under the
            // entity id before the player is shown.
            val profiler = V3PlayerProfiler(item.entityId, team.sport.friendlyName(), LibraryOperations.PlaylistPlayerLoadTime, DefaultNetworkInfoProvider())
            profiler.startPresentation()
            ProfilerCache.cacheProfiler(item.entityId, profiler)

            view.showPlaylistVideoPlayer(item.entityId)
        }
    }

    private fun onPullToRefreshSubscription(): Subscription {
        return view.onPullToRefreshUpdates().subscribe { libraryRepo.refresh() }
    }

    private fun onShowMoreClickedSubscription(): Subscription {
        return libraryState.showMoreClickObs().subscribe { (item, isDownloadable) ->
            view.showMoreOptions(item, isDownloadable)
        }
    }

    /**
     * Offline, a video plays only when the download manager has a ready path for it; online it
     * opens the streaming player with a cached profiler.
     */
    private fun onVideoClickedSubscription(): Subscription {
        return libraryState.videoClickObs().subscribe { (item, sectionIndex, itemIndex) ->
            if (!networkInfo.hasInternetConnection()) {
                val path = downloadManager.getPathIfReady(item.entityId)
                // With a ready path but no session user, nothing is shown and the click is not
                // tracked.
                if (path != null) {
                    val user = sessionManager.user
                    if (user != null) {
                        // The clip is built from the local path, so playback needs no network.
                        val content = VideoPlayerContent.newVideoPlayerContent(
                            user.userId.toInt(),
                            user.authToken,
                            HudlApplication.getVersionName()
                        )
                            .withClip(path, item.title, "")
                            .build()
                        trackVideoClickedLibraryInteraction(
                            legacyMPWrapper, item.title, sectionIndex, itemIndex, isSearch,
                            LibraryContentType.Video
                        )

                        view.showOfflineVideoPlayer(content)
                    }
                } else {
                    view.showErrorUnavailableOfflineVideoSnack()
                }
            } else {
                trackVideoClickedLibraryInteraction(legacyMPWrapper, item.title, sectionIndex, itemIndex, isSearch, LibraryContentType.Video)

                val profiler = V3PlayerProfiler(item.entityId, team.sport.friendlyName(), LibraryOperations.BasicPlayerLoadTime, DefaultNetworkInfoProvider())
                profiler.startPresentation()
                ProfilerCache.cacheProfiler(item.entityId, profiler)

                view.showVideoPlayer(item.entityId)
            }
        }
    }

    private fun outOfStorageDialogSubscription(): Subscription {
        return libraryState.outOfStorageItemClickUpdatesObs().subscribe {
            // The dialog content depends on whether the team role is coach or admin.
            view.showOutOfStorageErrorDialog(team.isCoachOrAdmin)
        }
    }

    /**
     * Replaces the previous profiler, so only the latest load-more request is timed; usage is
     * logged only once at least one page has been appended.
     */
    private fun resetPaginateProfiler() {
        paginateProfiler = Profiler { results ->
            val pageCount = pageCount.get()
            if (pageCount > 0) {
                // Cast directly, so the results must contain a Long under TotalTime when this
                // runs.
                val totalTime = results["TotalTime"] as Long
                Hudlog.logUsage("Paginate", "V3Library")
                    .attributes(
                        mapOf(
                            "Time" to totalTime.toString(),
                            "ElasticSearchEnabled" to StringUtils.valueForHudlLogging(true),
                            "PageCount" to pageCount.toString(),
                            "IsSearch" to StringUtils.valueForHudlLogging(isSearch)
                        )
                    )
                    .log()
            }
        }
    }

    private fun showDownloadNotAvailableSnackSubscription(): Subscription {
        return libraryState.downloadNotAvailableForItemUpdatesObs().subscribe { view.showDownloadVideoUnavailableErrorDialog() }
    }

    private fun showDownloadRemovedSnackSubscription(): Subscription {
        return libraryState.downloadRemovedUpdatesObs().subscribe { view.showDownloadRemovedSnack() }
    }

    /**
     * The load profiler and its render hook are set up before the repository subscriptions, so the
     * Fetch timer started on subscription finds a profiler.
     */
    override fun bind() {
        // When the relay already holds items, its replayed value is skipped and the initial load is not profiled.
        val isLibraryPrePopulated = libraryItemsRelay.hasValue() && !libraryItemsRelay.value.isEmpty()

        if (!isLibraryPrePopulated) {
            // Fetch and Render must both be present as Longs; load time is their sum. Origin falls
            // back to Network when no emission recorded it.
            profiler = Profiler { results ->
                val fetchTime = results["Fetch"] as Long
                val loadTime = fetchTime + (results["Render"] as Long)
                val origin = (results["Origin"] as? String) ?: "Network"

                // Searches log one combined time, while library loads log fetch time and total
                // load time separately.
                if (isSearch) {
                    Hudlog.logUsage("Search", "V3Library")
                        .attributes(
                            mapOf(
                                "Time" to loadTime.toString(),
                                "ElasticSearchEnabled" to StringUtils.valueForHudlLogging(true)
                            )
                        )
                        .log()
                } else {
                    Hudlog.logUsage("Fetch", "V3Library").attributes(mapOf("Time" to fetchTime.toString())).log()
                    Hudlog.logUsage("Load", "V3Library")
                        .attributes(
                            mapOf(
                                "Time" to loadTime.toString(),
                                "Origin" to origin,
                                "ElasticSearchEnabled" to StringUtils.valueForHudlLogging(true)
                            )
                        )
                        .log()
                }
            }

            subscriptions.add(onLibraryRenderedSubscription())
        }

        // The status stream is subscribed before the items stream, so status-driven view resets
        // are in place before the first items arrive.
        subscriptions.add(libraryRepositoryStatusChangedSubscription())
        subscriptions.add(libraryRepositoryItemsLoadedSubscription())
        subscriptions.add(loadMoreLibraryContentSubscription())
        // Passing the pre-populated flag avoids pushing the view the list it already got before
        // unbind.
        subscriptions.add(onLibraryItemsReceivedSubscription(isLibraryPrePopulated))
        subscriptions.add(onPullToRefreshSubscription())
        subscriptions.add(onPlaylistClickedSubscription())
        subscriptions.add(onVideoClickedSubscription())
        subscriptions.add(onFileClickedSubscription())
        subscriptions.add(onShowMoreClickedSubscription())
        subscriptions.add(showDownloadNotAvailableSnackSubscription())
        subscriptions.add(showDownloadRemovedSnackSubscription())
        subscriptions.add(downloadWithoutNetworkSubscription())
        subscriptions.add(downloadErrorSubscription())
        subscriptions.add(outOfStorageDialogSubscription())
        subscriptions.add(makeContentAvailableOfflineSubscription())
    }

    /**
     * Closing the repository ends its loading for good, unlike unbind(), which only drops
     * subscriptions.
     */
    override fun clearView() {
        super.clearView()

        libraryRepo.close()
    }

    /**
     * The relay and repository are left as they are, so a later bind() resumes with the last
     * items.
     */
    override fun unbind() {
        subscriptions.clear()
    }
}
