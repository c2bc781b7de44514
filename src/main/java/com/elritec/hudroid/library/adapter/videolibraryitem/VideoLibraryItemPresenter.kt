/*
 * Drives one video row in the library list: bind fills the view from a LibraryItem, resumes
 * tracking of any existing download, and wires the click, offline-toggle, network and refresh
 * streams into a CompositeSubscription that unbind clears. Row actions leave through LibraryState
 * relays, while progress comes back from HudlDownloadManager and ends either in a failure reset or
 * a delayed completion. A PublishRelay carries lighten and darken requests, so brightness is
 * decided in one place from connectivity plus offline availability. A library refresh event runs
 * unbind and then bind again.
 */
package com.elritec.hudroid.library.adapter.videolibraryitem

import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.library.VideoDownloadIdlingResource
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import com.elritec.hudroid.util.NetworkInfoProvider
import com.jakewharton.rxrelay.PublishRelay
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class VideoLibraryItemPresenter(view: VideoLibraryItemViewContract,
                                private val model: LibraryItem,
                                private val dateFormat: SimpleDateFormat,
                                private val libraryState: LibraryState,
                                private val downloadManager: HudlDownloadManager,
                                private val networkInfo: NetworkInfoProvider = DefaultNetworkInfoProvider()): BindableViewPresenter<VideoLibraryItemViewContract>(view) {

    companion object {
        private const val CLASSIFIER = "v3-video"
    }

    /**
     * Holds every Rx subscription created during bind; clearing it in unbind detaches the row, and
     * isBound reports whether it still holds any.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * The Boolean payload is the animated flag: true after download events, false for the
     * immediate state set at the end of bind.
     */
    private val lightenDarkenRelay = PublishRelay.create<Boolean>()
    /**
     * Evaluated at construction, so a LibraryItem without video makes the constructor throw rather
     * than failing later.
     */
    private val video = model.video ?: throw RuntimeException("Library Item is missing Video information")

    /**
     * Waits delay milliseconds, for example 250 after progress reaches 100, then on the main
     * thread animates brightness and marks the row complete.
     */
    private fun downloadCompleteSubscription(delay: Long) =
            Observable.just(delay)
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        lightenOrDarkenItemAnimated()
                        setDownloadComplete()
                    }

    // Status 903 marks a finished download
    private fun isAvailableOffline(): Boolean {
        // A null status, meaning the manager knows no download, counts as not available offline.
        return downloadManager.getDownloadStatus(model.entityId)?.let { 903 == it } ?: false
    }

    private fun lightenDarkenItemSubscription() =
            lightenDarkenRelay.subscribe {
                // The row stays lit when the device is online or a finished local copy exists;
                // otherwise it is dimmed.
                if (networkInfo.hasInternetConnection() || isAvailableOffline()) {
                    view.lighten(it)
                } else {
                    view.darken(it)
                }
            }

    private fun lightenOrDarkenItemAnimated() {
        lightenDarkenRelay.call(true)
    }

    private fun lightenOrDarkenItemNow() {
        lightenDarkenRelay.call(false)
    }

    private fun networkStateChangedSubscription() =
            libraryState.networkStatusUpdatesObs().skip(1)
                    .subscribe { hasConnection ->
                        if (hasConnection || isAvailableOffline()) {
                            view.lighten(true)
                        } else {
                            view.darken(true)
                        }
                    }

    private fun onItemClickedSubscription() =
            view.onItemClickUpdates()
                    .map { (rowSpan, spanIndex) -> Triple(model, rowSpan, spanIndex)}
                    .subscribe(libraryState.videoClickAct())

    private fun onShowMoreClickedSubcription() =
            view.onShowMoreClickUpdates()
                    .map { Pair(model, downloadManager.getDownload(model.entityId) != null) }
                    .subscribe(libraryState.showMoreClickAct())

    private fun onToggleMakeAvailableOfflineSubscription() =
            libraryState.downloadLibraryItemUpdatesObs()
                    .filter { it.first.entityId == model.entityId }
                    .map { it.second }
                    .subscribe {
                        if (it) {
                            // The checks run in order: no URL, then no network, and only after
                            // both pass does the download start and its progress get tracked.
                            if (video.downloadUrl == null) {
                                libraryState.downloadNotAvailableForItemUpdatesAct().call(Unit)
                            } else if (!networkInfo.hasInternetConnection() ) {
                                libraryState.downloadWithoutNetworkUpdatesAct().call(Unit)
                            } else {
                                val request = downloadManager.download(CLASSIFIER, model.entityId, video.downloadUrl!!, "${model.entityId}.mp4")
                                request?.let { subscriptions.add(trackDownloadProgressSubscription(it.requestId!!)) }

                                libraryState.makeContentAvailableOfflineAct().call(model to true)
                            }
                        } else {
                            // Removal resets the view, deletes the local copy and reports both the
                            // removal and the new offline flag, then re-evaluates brightness,
                            // which dims the row when offline.
                            view.noDownload()
                            downloadManager.delete(model.entityId)
                            libraryState.downloadRemovedUpdatesAct().call(Unit)
                            libraryState.makeContentAvailableOfflineAct().call(model to false)
                            lightenOrDarkenItemAnimated()
                        }
                    }

    private fun outOfStorageInteractionSubscription() =
            Observable.merge(view.onItemClickUpdates().map { }, view.onShowMoreClickUpdates())
                    .subscribe(libraryState.outOfStorageItemClickUpdatesAct())

    private fun setDownloadComplete() {
        VideoDownloadIdlingResource.shared?.downloadFinish()
        view.downloadComplete()
    }

    private fun setDownloadInProgress() {
        VideoDownloadIdlingResource.shared?.downloadStart()
        view.downloadInProgress()
    }

    /**
     * doOnSubscribe switches the view into progress mode as soon as tracking starts, before the
     * first update arrives.
     */
    private fun trackDownloadProgressSubscription(id: Long) = downloadManager.downloadUpdateObs(id)
            .doOnSubscribe { setDownloadInProgress() }
            .subscribe {
                // Status 904 marks a failed download
                if (it.status == 904) {
                    view.noDownload()
                    downloadManager.delete(model.entityId)
                    VideoDownloadIdlingResource.shared?.downloadFinish()
                    libraryState.downloadFailedUpdatesAct().call(it.error)
                    lightenOrDarkenItemAnimated()
                } else {
                    view.updateDownloadProgress(it.progressPercentage)

                    if (it.progressPercentage == 100) {
                        subscriptions.add(downloadCompleteSubscription(250))
                    }
                }
            }

    override fun bind() {
        // Prepare the default view state
        view.noDownload()

        // Load data into view
        view.setTitle(model.title)
        view.setImage(model.thumbnailUri ?: "")
        view.setCaption(model.uploadedAt, dateFormat, model.typeRes)
        view.toggleActionsVisible(video.downloadUrl != null)

        // Subscribe if download is already in progress
        downloadManager.getDownload(model.entityId)?.let { download ->
            view.downloadInProgress()

            downloadManager.getDownloadStatus(model.entityId)?.let {
                // A saved download that already failed or finished is settled once here without
                // tracking; any other status resumes progress updates.
                if (904 == it.toInt()) {
                    view.noDownload()
                    downloadManager.delete(model.entityId)
                    libraryState.downloadFailedUpdatesAct().call(-101)
                } else if (903 == it.toInt()) {
                    view.downloadComplete()
                } else {
                    subscriptions.add(trackDownloadProgressSubscription(download.requestId!!))
                }
            }
        }

        val afterStorageLimit = video.isAfterStorageLimit
        view.toggleOutOfStorage(afterStorageLimit)

        // Bind UI interactions
        if (afterStorageLimit) {
            subscriptions.add(outOfStorageInteractionSubscription())
        } else {
            subscriptions.add(onShowMoreClickedSubcription())
            subscriptions.add(onItemClickedSubscription())
            subscriptions.add(onToggleMakeAvailableOfflineSubscription())
        }

        // Listen for library refresh event
        subscriptions.add(libraryState.refreshVisibleItemsObs().subscribe {
            // Unsubscribe from changes
            unbind()
            // Resubscribe to the changes
            bind()
        })

        // Handle reactive network connectivity changes
        subscriptions.add(networkStateChangedSubscription())

        // Handle manually updating this item's reactive state
        subscriptions.add(lightenDarkenItemSubscription())
        // Applies the initial brightness without animation; it must follow
        // lightenDarkenItemSubscription, because a PublishRelay drops events that no subscriber is
        // listening for yet.
        lightenOrDarkenItemNow()
    }

    fun isBound() = subscriptions.hasSubscriptions()

    override fun unbind() {
        // clear unsubscribes everything but leaves the composite usable, which lets bind add new
        // subscriptions after a refresh.
        subscriptions.clear()
    }
}
