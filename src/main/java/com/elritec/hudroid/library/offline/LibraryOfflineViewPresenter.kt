/*
 * Presents the offline library tab for the session's team, linking the local download repository,
 * the shared LibraryState event streams and the view. Each bind runs a one-time refresh of
 * downloaded videos against the backend if none has succeeded yet, streams stored items sorted by
 * upload time into the view, and wires clicks and download events to playback, deletion and
 * failed-download cleanup. RxJava 1 subscriptions and RxJava 2 disposables are held in separate
 * containers that unbind clears, so bind and unbind can alternate on one instance.
 */
package com.elritec.hudroid.library.offline

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.di.Injections
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.common.logging.ProfilerCache
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.ext.query2
import com.elritec.hudroid.graphql.v3.Android_Library_Offline_Video_Refresh_r2Query
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.logging.LibraryContentType
import com.elritec.hudroid.library.logging.LibraryOperations
import com.elritec.hudroid.library.logging.V3PlayerProfiler
import com.elritec.hudroid.library.logging.trackVideoClickedLibraryInteraction
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import com.elritec.hudroid.util.NetworkInfoProvider
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import java.util.concurrent.TimeUnit

/**
 * MVP Presenter for the library Offline View Tab
 */
class LibraryOfflineViewPresenter(view: LibraryOfflineViewContract, private val libraryState: LibraryState,
                                  private val downloadManager: HudlDownloadManager,
                                  private val networkInfo: NetworkInfoProvider = DefaultNetworkInfoProvider(),
                                  private val repository: LibraryOfflineRepository = LibraryOfflineRepositoryImpl(),
                                  private val apolloClient: com.apollographql.apollo.ApolloClient = HudlApolloClients().v3Client()) : BindableViewPresenter<LibraryOfflineViewContract>(view) {

    /**
     * Read eagerly because the init block needs the team right away, while the wrapper below is
     * resolved lazily on first use.
     */
    private val sessionManager: SessionManager = Injections.get()
    private val legacyMPWrapper: LegacyMPWrapper by Injections.inject()

    /**
     * Fixed at construction; every repository query and refresh in this class is keyed by its
     * teamId.
     */
    private val team: Team

    /**
     * Cleared rather than unsubscribed in unbind, so the same container keeps accepting
     * subscriptions on the next bind.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Starts false and flips to true only after a refresh result arrives, so an empty store or a
     * failed query leaves it false and the next bind tries again.
     */
    private val viewInSyncWithBackend = com.jakewharton.rxrelay.BehaviorRelay.create(false)

    init {
        // Constructing the presenter without a team fails fast here instead of failing later on a
        // missing teamId.
        if (!sessionManager.team.isPresent) {
            throw IllegalStateException("Offline Library cannot be loaded without a Team")
        }
        team = sessionManager.team.get()
    }

    private fun onReturnToAllVideosClickedSubscription(): rx.Subscription {
        return view.returnToAllVideosClickUpdates().subscribe {
            view.returnToAllVideosTab()
        }
    }

    private fun onShowMoreClickedSubscription(): rx.Subscription {
        return libraryState.showMoreClickObs().subscribe { showMoreClick ->
            view.showMoreOptions(showMoreClick.first, showMoreClick.second)
        }
    }

    private fun removeFailedItems() {
        repository.removeFailedItems(team.teamId, downloadManager)
    }

    private fun onVideoClickedSubscription(): rx.Subscription {
        return libraryState.videoClickObs().subscribe { event ->
            val libraryItem = event.first
            val positionClicked = event.second
            val rowPositionClicked = event.third

            // With no connection, only a fully downloaded file can be played, through the local
            // player instead of the streaming one.
            if (!networkInfo.hasInternetConnection()) {
                // A null path means the item isn't ready on disk, which leads to the
                // unavailable-video snack below.
                val filePath = downloadManager.getPathIfReady(libraryItem.entityId)
                if (filePath != null) {
                    val user = sessionManager.user
                    // With no user, the click is dropped silently: no tracking and no player.
                    if (user != null) {
                        val playerContent = VideoPlayerContent.newVideoPlayerContent(Integer.parseInt(user.userId), user.authToken, HudlApplication.getVersionName())
                                .withClip(filePath, libraryItem.title, "")
                                .build()

                        trackVideoClickedLibraryInteraction(legacyMPWrapper, libraryItem.title, positionClicked, rowPositionClicked, false, LibraryContentType.Video)
                        view.showOfflineVideoPlayer(playerContent)
                    }
                } else {
                    view.showErrorUnavailableOfflineVideoSnack()
                }
                // Ends handling of this event so the online path below doesn't also open a player.
                return@subscribe
            }

            trackVideoClickedLibraryInteraction(legacyMPWrapper, libraryItem.title, positionClicked, rowPositionClicked, false, LibraryContentType.Video)
            val clipEntityId = libraryItem.entityId
            // The profiler is cached under the entity id and started before the player opens, so
            // its load time counts from this click.
            ProfilerCache.cacheProfiler(libraryItem.entityId, V3PlayerProfiler(clipEntityId, team.sport.friendlyName(), LibraryOperations.BasicPlayerLoadTime, DefaultNetworkInfoProvider()).also { it.startPresentation() })
            view.showVideoPlayer(libraryItem.entityId)
        }
    }

    private fun removeOfflineItemSubscription(): rx.Subscription {
        // Only pairs whose flag is false pass, and each removes the item from both the repository
        // and the displayed list.
        return libraryState.downloadLibraryItemUpdatesObs()
                .filter { !it.second }
                .subscribe {
                    repository.deleteItem(it.first.entityId)
                    view.removeLibraryItem(it.first)
                }
    }

    private fun removeDownloadOnErrorSubscription(): rx.Subscription {
        return libraryState.downloadFailedUpdatesObs()
                .subscribe { _ ->
                    repository.removeFailedItems(team.teamId, downloadManager)
                }
    }

    private fun syncViewWithBackendSubscription(): io.reactivex.disposables.Disposable {
        // take(1) snapshots the stored items once; the first item's updatedAt becomes updatedAfter
        // and all entity ids form videoIds, e.g. items A, B give videoIds [A, B] with A's
        // timestamp.
        return repository.observeLibraryItemsSortedUpdatedAt(team.teamId).take(1)
                .filter { it.isNotEmpty() }
                .map {
                    Pair(it[0].updatedAt, it.map { downloadedItems -> downloadedItems.entityId })
                }
                .flatMap { params ->
                    apolloClient.query2 {
                        Android_Library_Offline_Video_Refresh_r2Query.builder().teamId(team.teamId).videoIds(params.second).updatedAfter(params.first).build()
                    }
                }
                .subscribe({ result: Android_Library_Offline_Video_Refresh_r2Query.Data ->
                    viewInSyncWithBackend.call(true)
                    repository.updateDownloadedVideos(result, downloadManager)
                }, RxLogcat.logError(callerId("syncViewWithBackendSubscription")))
    }

    override fun bind() {
        // Skips the backend query on rebinds once a refresh has succeeded during this presenter's
        // lifetime.
        if (!viewInSyncWithBackend.value) {
            disposables.add(syncViewWithBackendSubscription())
        }

        // The debounce collapses bursts, so three repository emissions within 100 ms render only
        // the last list, delivered on the main thread for the view.
        disposables.add(repository.observeLibraryItemsSortedUploadedAt(team.teamId)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // The whole list is replaced on each emission, and the placeholder shows only
                    // when that list is empty.
                    view.clearLibraryItems()
                    view.loadLibraryItems(it)
                    view.showNoVideosAvailablePlaceholder(it.isEmpty())

                }, RxLogcat.logError(callerId("bind"))))

        subscriptions.add(onVideoClickedSubscription())
        subscriptions.add(onShowMoreClickedSubscription())
        subscriptions.add(removeOfflineItemSubscription())
        subscriptions.add(onReturnToAllVideosClickedSubscription())
        subscriptions.add(removeDownloadOnErrorSubscription())
        // Purges failures left from earlier sessions at bind time, while the download-failed
        // subscription handles failures occurring while bound.
        removeFailedItems()
    }

    /**
     * Both containers stay reusable afterwards, so a later bind starts fresh subscriptions without
     * leaking the old ones.
     */
    override fun unbind() {
        subscriptions.clear()
        disposables.clear()
    }
}
