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

import hj.a_2

import java.util.concurrent.atomic.AtomicInteger

import lx.b_2

import uw.f_2
import uw.m_2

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

    private val sessionManager: SessionManager = hw.a_2.a().e().e().e(SessionManager::class, null, null)
    private val team: Team = run {
        // Construction throws IllegalStateException when the session has no team, so every later
        // use of team can assume one is present.
        check(sessionManager.team.isPresent) { "Library cannot be loaded without a Team" }
        sessionManager.team.get()
    }

    private val subscriptions: b_2 = b_2()
    private val libraryItemsRelay: a_2<List<LibraryItem>> = a_2.k1()

    private val pageCount: AtomicInteger = AtomicInteger(0)

    private var paginateProfiler: Profiler? = null
    private var profiler: Profiler? = null

    private val legacyMPWrapper: LegacyMPWrapper by lazy {
        hw.a_2.a().e().e().e<LegacyMPWrapper>(LegacyMPWrapper::class, null, null)
    }

    private fun downloadErrorSubscription(): m_2 {
        return libraryState.downloadFailedUpdatesObs().F0 { code ->
            if (code != null) {
                // -108 is the error code for running out of storage
                when (code.toInt()) {
                    -108 -> view.showInsufficientStorageSnack()
                    else -> view.showDownloadFailedSnack()
                }
            } else {
                // A null code gets the generic failure snack, the same as any code other than
                // -108.
                view.showDownloadFailedSnack()
            }
        }
    }

    private fun downloadWithoutNetworkSubscription(): m_2 {
        return libraryState.downloadWithoutNetworkUpdatesObs().F0 {
            view.showErrorUnavilableOfflineDownloadSnack()
        }
    }

    private fun libraryRepositoryItemsLoadedSubscription(): m_2 {
        return libraryRepo.itemLoadedUpdates()
            .d0(scheduler.ui())
            .E{ profiler?.startProfiling("Fetch") }
            .D { (_, items, fromCache) ->
                profiler?.appendMetadata("Origin" to if (fromCache) "Cache" else "Network")
                // Fetch timing stops only once a batch has items, so an empty batch leaves it
                // running until a non-empty one arrives.
                if (items.isNotEmpty()) profiler?.stopProfiling("Fetch")
            }
            .F0 { (status, items) ->
                when (status) {
                    // The view is cleared before the new items are forwarded below, so a RESET
                    // replaces the list rather than adding to it.
                    LibraryItemStatus.RESET -> view.clearLibraryItems()
                    LibraryItemStatus.APPEND -> {
                        paginateProfiler?.log()
                        // Counts appended pages for the Paginate log. Nothing in this class resets
                        // it, so the count carries across refreshes.
                        pageCount.incrementAndGet()
                    }
                    else -> { /* NOP */ }
                }

                // Items are forwarded for every status, including RESET.
                libraryItemsRelay.call(items)
            }
    }

    private fun libraryRepositoryStatusChangedSubscription(): m_2 {
        return libraryRepo.statusChangeUpdates()
            .z()
            .d0(scheduler.ui())
            .F0 { status ->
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
                    // Runs after the when for every status, so the indicator is on only during
                    // REFRESHING and any other status turns it off.
                    view.setLoadingIndicator(status == LibraryLoadStatus.REFRESHING)
                }
            }
    }

    private fun loadMoreLibraryContentSubscription(): m_2 {
        return f_2.a0(
            view.onLoadMoreUpdates(),
            libraryState.retryLoadMoreUpdatesObs()
        )
                .D { resetPaginateProfiler() }
                .F0 { libraryRepo.nextPage() }
    }

    private fun makeContentAvailableOfflineSubscription(): m_2 {
        return libraryState.makeContentAvailableOfflineObs().F0 { (item, isOffline) ->
            repository.makeAvailableOffline(item, isOffline)
        }
    }

    private fun onFileClickedSubscription(): m_2 {
        return libraryState.fileClickObs().F0 { (item, sectionIndex, itemIndex) ->
            if (!networkInfo.hasInternetConnection()) {
                // Offline, the file is not opened and the click is not tracked.
                view.showErrorUnavailableOfflineFileSnack(); return@F0
            }

            trackVideoClickedLibraryInteraction(legacyMPWrapper, item.title, sectionIndex, itemIndex, isSearch, LibraryContentType.File)
            // A missing file still opens, with an empty URL and a null media type.
            view.openFile(item.title, item.file?.downloadUrl ?: "", item.file?.mediaType)
        }
    }


    private fun onLibraryItemsReceivedSubscription(skipFirst: Boolean): m_2 {
        return libraryItemsRelay.y0(if (skipFirst) 1 else 0)
            .d0(scheduler.ui())
            .D { profiler?.startProfiling("Render") }
            .F0 { items ->
                view.loadLibraryItems(items)
            }
    }

    private fun onLibraryRenderedSubscription(): m_2 {
        return view.onLibraryRenderedUpdates()
            .I { libraryItemsRelay.o1() && !libraryItemsRelay.n1().isEmpty() }
            .J()
            .F0 { profiler?.log() }
    }

    private fun onPlaylistClickedSubscription(): m_2 {
        return libraryState.playlistClickObs().F0 { (item, sectionIndex, itemIndex) ->
            if (!networkInfo.hasInternetConnection()) {
                view.showErrorUnavailableOfflinePlaylistSnack(); return@F0
            }

            trackVideoClickedLibraryInteraction(legacyMPWrapper, item.title, sectionIndex, itemIndex, isSearch, LibraryContentType.Playlist)

            val profiler = V3PlayerProfiler(item.entityId, team.sport.friendlyName(), LibraryOperations.PlaylistPlayerLoadTime, DefaultNetworkInfoProvider())
            // Presentation timing starts before the player is shown, so the measured time includes
            // opening it.
            profiler.startPresentation()
            ProfilerCache.cacheProfiler(item.entityId, profiler)

            view.showPlaylistVideoPlayer(item.entityId)
        }
    }

    private fun onPullToRefreshSubscription(): m_2 {
        return view.onPullToRefreshUpdates().F0 { libraryRepo.refresh() }
    }

    private fun onShowMoreClickedSubscription(): m_2 {
        return libraryState.showMoreClickObs().F0 { (item, isDownloadable) ->
            view.showMoreOptions(item, isDownloadable)
        }
    }

    private fun onVideoClickedSubscription(): m_2 {
        return libraryState.videoClickObs().F0 { (item, sectionIndex, itemIndex) ->
            if (!networkInfo.hasInternetConnection()) {
                // Offline, only a download whose path is ready can play. Otherwise the unavailable
                // snack is shown.
                val path = downloadManager.getPathIfReady(item.entityId)
                if (path != null) {
                    val user = sessionManager.user
                    // With no user, nothing is shown and no snack appears.
                    if (user != null) {
                        val content = VideoPlayerContent.newVideoPlayerContent(
                            user.userId.toInt(),
                            user.authToken,
                            HudlApplication.getVersionName()
                        )
                            .withClip(path, item.title, "")
                            .build()
                        // Offline clicks are tracked only when content is actually shown. Online
                        // clicks are tracked before opening the player.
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

    private fun outOfStorageDialogSubscription(): m_2 {
        return libraryState.outOfStorageItemClickUpdatesObs().F0 {
            // The dialog varies with the team's coach or admin role.
            view.showOutOfStorageErrorDialog(team.isCoachOrAdmin)
        }
    }

    private fun resetPaginateProfiler() {
        paginateProfiler = Profiler { results ->
            val pageCount = pageCount.get()
            // Nothing is logged until at least one APPEND page has arrived. A refresh alone never
            // produces a Paginate entry.
            if (pageCount > 0) {
                // The cast throws if TotalTime is missing from the results.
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

    private fun showDownloadNotAvailableSnackSubscription(): m_2 {
        return libraryState.downloadNotAvailableForItemUpdatesObs().F0 { view.showDownloadVideoUnavailableErrorDialog() }
    }

    private fun showDownloadRemovedSnackSubscription(): m_2 {
        return libraryState.downloadRemovedUpdatesObs().F0 { view.showDownloadRemovedSnack() }
    }

    override fun bind() {
        // When the relay already holds items, its replayed value is skipped and the initial load is not profiled.
        val isLibraryPrePopulated = libraryItemsRelay.o1() && !libraryItemsRelay.n1().isEmpty()

        // Without this profiler every profiler?.call is a no-op, so a pre-populated library logs
        // no Fetch, Render or Load times.
        if (!isLibraryPrePopulated) {
            profiler = Profiler { results ->
                val fetchTime = results["Fetch"] as Long
                val loadTime = fetchTime + (results["Render"] as Long)
                // Falls back to Network when no Origin metadata was appended.
                val origin = (results["Origin"] as? String) ?: "Network"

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

            // Only needed while the initial load is being profiled.
            subscriptions.a(onLibraryRenderedSubscription())
        }

        subscriptions.a(libraryRepositoryStatusChangedSubscription())
        subscriptions.a(libraryRepositoryItemsLoadedSubscription())
        subscriptions.a(loadMoreLibraryContentSubscription())
        // Uses the same flag as the profiler, so items already shown before bind are not rendered
        // again.
        subscriptions.a(onLibraryItemsReceivedSubscription(isLibraryPrePopulated))
        subscriptions.a(onPullToRefreshSubscription())
        subscriptions.a(onPlaylistClickedSubscription())
        subscriptions.a(onVideoClickedSubscription())
        subscriptions.a(onFileClickedSubscription())
        subscriptions.a(onShowMoreClickedSubscription())
        subscriptions.a(showDownloadNotAvailableSnackSubscription())
        subscriptions.a(showDownloadRemovedSnackSubscription())
        subscriptions.a(downloadWithoutNetworkSubscription())
        subscriptions.a(downloadErrorSubscription())
        subscriptions.a(outOfStorageDialogSubscription())
        subscriptions.a(makeContentAvailableOfflineSubscription())
    }

    override fun clearView() {
        super.clearView()

        // The repository is closed only here. Unbinding leaves it and the loaded items in place.
        libraryRepo.close()
    }

    override fun unbind() {
        // Only the subscriptions are released. The relay keeps its items, so a later bind sees the
        // library as pre-populated.
        subscriptions.b()
    }
}
