package com.elritec.hudroid.library.adapter

import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import rx.functions.Action1

/**
 * Holds every stream the library list uses. Each one is private and exposed only through an Act
 * and an Obs accessor that read the same field, so code that sends and code that listens reach one
 * stream without holding the field.
 */
class LibraryState {
    private val videoClickUpdates: PublishRelay<String> = PublishRelay.create()
    private val playlistClickUpdates: PublishRelay<String> = PublishRelay.create()
    private val fileClickUpdates: PublishRelay<String> = PublishRelay.create()
    private val showMoreClickUpdates: PublishRelay<String> = PublishRelay.create()

    fun videoClickAct(): Action1<String> {
        return videoClickUpdates.asAction()
    }

    fun videoClickObs(): Observable<String> {
        return videoClickUpdates.asObservable()
    }

    fun playlistClickAct(): Action1<String> {
        return playlistClickUpdates.asAction()
    }

    fun playlistClickObs(): Observable<String> {
        return playlistClickUpdates.asObservable()
    }

    fun fileClickAct(): Action1<String> {
        return fileClickUpdates.asAction()
    }

    fun fileClickObs(): Observable<String> {
        return fileClickUpdates.asObservable()
    }

    fun showMoreClickAct(): Action1<String> {
        return showMoreClickUpdates.asAction()
    }

    fun showMoreClickObs(): Observable<String> {
        return showMoreClickUpdates.asObservable()
    }
    /**
     * Download streams carry a String or a HudlDownloadDatabaseEntry, depending on the event.
     */
    private val downloadLibraryItemUpdates: PublishRelay<String> = PublishRelay.create()
    private val downloadRemovedUpdates: PublishRelay<HudlDownloadDatabaseEntry> = PublishRelay.create()
    private val downloadNotAvailableForItemUpdates: PublishRelay<HudlDownloadDatabaseEntry> = PublishRelay.create()
    private val downloadWithoutNetworkUpdates: PublishRelay<HudlDownloadDatabaseEntry> = PublishRelay.create()

    private val downloadFailedUpdates: PublishRelay<HudlDownloadDatabaseEntry> = PublishRelay.create()
    private val outOfStorageItemClickUpdates: PublishRelay<String> = PublishRelay.create()

    fun downloadLibraryItemUpdatesAct(): Action1<String> {
        return downloadLibraryItemUpdates.asAction()
    }

    fun downloadLibraryItemUpdatesObs(): Observable<String> {
        return downloadLibraryItemUpdates.asObservable()
    }

    fun downloadRemovedUpdatesAct(): Action1<HudlDownloadDatabaseEntry> {
        return downloadRemovedUpdates.asAction()
    }

    fun downloadRemovedUpdatesObs(): Observable<HudlDownloadDatabaseEntry> {
        return downloadRemovedUpdates.asObservable()
    }

    fun downloadNotAvailableForItemUpdatesAct(): Action1<HudlDownloadDatabaseEntry> {
        return downloadNotAvailableForItemUpdates.asAction()
    }

    fun downloadNotAvailableForItemUpdatesObs(): Observable<HudlDownloadDatabaseEntry> {
        return downloadNotAvailableForItemUpdates.asObservable()
    }

    fun downloadWithoutNetworkUpdatesAct(): Action1<HudlDownloadDatabaseEntry> {
        return downloadWithoutNetworkUpdates.asAction()
    }

    fun downloadWithoutNetworkUpdatesObs(): Observable<HudlDownloadDatabaseEntry> {
        return downloadWithoutNetworkUpdates.asObservable()
    }

    fun downloadFailedUpdatesAct(): Action1<HudlDownloadDatabaseEntry> {
        return downloadFailedUpdates.asAction()
    }

    fun downloadFailedUpdatesObs(): Observable<HudlDownloadDatabaseEntry> {
        return downloadFailedUpdates.asObservable()
    }

    fun outOfStorageItemClickUpdatesAct(): Action1<String> {
        return outOfStorageItemClickUpdates.asAction()
    }

    fun outOfStorageItemClickUpdatesObs(): Observable<String> {
        return outOfStorageItemClickUpdates.asObservable()
    }

    /**
     * Built with BehaviorRelay, unlike the PublishRelay click and download streams; the network status stream further
     * down is built the same way.
     */
    private val libraryLoadStatusUpdates: BehaviorRelay<LibraryLoadStatus> = BehaviorRelay.create()

    fun libraryFooterStatusUpdatesAct(): Action1<LibraryLoadStatus> {
        return libraryLoadStatusUpdates.asAction()
    }

    fun libraryFooterStatusUpdatesObs(): Observable<LibraryLoadStatus> {
        return libraryLoadStatusUpdates.asObservable()
    }

    /**
     * Carries Unit, so only the fact of a retry matters, not a value.
     */
    private val retryLoadMoreUpdates: PublishRelay<Unit> = PublishRelay.create()

    fun retryLoadMoreUpdatesAct(): Action1<Unit> {
        return retryLoadMoreUpdates.asAction()
    }

    fun retryLoadMoreUpdatesObs(): Observable<Unit> {
        return retryLoadMoreUpdates.asObservable()
    }

    /**
     * Carries an Int rather than an item id like the click streams.
     */
    private val makeContentAvailableOfflineUpdates: PublishRelay<Int> = PublishRelay.create()

    fun makeContentAvailableOfflineAct(): Action1<Int> {
        return makeContentAvailableOfflineUpdates.asAction()
    }

    fun makeContentAvailableOfflineObs(): Observable<Int> {
        return makeContentAvailableOfflineUpdates.asObservable()
    }

    private val refreshVisibleItemsUpdates: PublishRelay<Unit> = PublishRelay.create()

    fun refreshVisibleItemsAct(): Action1<Unit> {
        return refreshVisibleItemsUpdates.asAction()
    }

    fun refreshVisibleItemsObs(): Observable<Unit> {
        return refreshVisibleItemsUpdates.asObservable()
    }


    private val networkStatusUpdates: BehaviorRelay<NetworkStatus> = BehaviorRelay.create()

    fun networkStatusUpdatesAct(): Action1<NetworkStatus> {
        return networkStatusUpdates.asAction()
    }

    fun networkStatusUpdatesObs(): Observable<NetworkStatus> {
        return networkStatusUpdates.asObservable()
    }
}
