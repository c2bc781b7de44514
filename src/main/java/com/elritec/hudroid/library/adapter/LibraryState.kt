/*
 * Collects the library screen's click, download, footer and network events, each as an RxJava 1
 * relay from RxRelay that never completes or errors. Every relay is private and reached through a
 * pair of accessors: the Act function hands out the push side as an Action1 and the Obs function
 * the subscribe side as an Observable, so emitters and listeners share only this object.
 * PublishRelay streams deliver a value only to subscribers present at that moment; the two
 * BehaviorRelay streams also replay their latest value to a new subscriber.
 */
package com.elritec.hudroid.library.adapter

import com.elritec.hudroid.library.LibraryFooterStatus
import com.elritec.hudroid.library.model.LibraryItem
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import rx.functions.Action1

class LibraryState {
    /**
     * Video, playlist and file clicks share this payload shape but travel on separate relays, so a
     * subscriber to one never sees the others.
     */
    private val videoClickUpdates: PublishRelay<Triple<LibraryItem, Int, Int>> = PublishRelay.create()
    private val playlistClickUpdates: PublishRelay<Triple<LibraryItem, Int, Int>> = PublishRelay.create()
    private val fileClickUpdates: PublishRelay<Triple<LibraryItem, Int, Int>> = PublishRelay.create()
    private val showMoreClickUpdates: PublishRelay<Pair<LibraryItem, Boolean>> = PublishRelay.create()

    /**
     * Values pushed through this Action1 reach only observers already subscribed via
     * videoClickObs; a click emitted before anyone subscribes is dropped.
     */
    fun videoClickAct(): Action1<Triple<LibraryItem, Int, Int>> {
        return videoClickUpdates.asAction()
    }

    fun videoClickObs(): Observable<Triple<LibraryItem, Int, Int>> {
        return videoClickUpdates.asObservable()
    }

    fun playlistClickAct(): Action1<Triple<LibraryItem, Int, Int>> {
        return playlistClickUpdates.asAction()
    }

    fun playlistClickObs(): Observable<Triple<LibraryItem, Int, Int>> {
        return playlistClickUpdates.asObservable()
    }

    fun fileClickAct(): Action1<Triple<LibraryItem, Int, Int>> {
        return fileClickUpdates.asAction()
    }

    fun fileClickObs(): Observable<Triple<LibraryItem, Int, Int>> {
        return fileClickUpdates.asObservable()
    }

    fun showMoreClickAct(): Action1<Pair<LibraryItem, Boolean>> {
        return showMoreClickUpdates.asAction()
    }

    fun showMoreClickObs(): Observable<Pair<LibraryItem, Boolean>> {
        return showMoreClickUpdates.asObservable()
    }
    private val downloadLibraryItemUpdates: PublishRelay<Pair<LibraryItem, Boolean>> = PublishRelay.create()
    /**
     * Unit streams carry no data: each emission only signals that the event happened.
     */
    private val downloadRemovedUpdates: PublishRelay<Unit> = PublishRelay.create()
    private val downloadNotAvailableForItemUpdates: PublishRelay<Unit> = PublishRelay.create()
    private val downloadWithoutNetworkUpdates: PublishRelay<Unit> = PublishRelay.create()

    private val downloadFailedUpdates: PublishRelay<Int> = PublishRelay.create()
    private val outOfStorageItemClickUpdates: PublishRelay<Unit> = PublishRelay.create()

    fun downloadLibraryItemUpdatesAct(): Action1<Pair<LibraryItem, Boolean>> {
        return downloadLibraryItemUpdates.asAction()
    }

    fun downloadLibraryItemUpdatesObs(): Observable<Pair<LibraryItem, Boolean>> {
        return downloadLibraryItemUpdates.asObservable()
    }

    fun downloadRemovedUpdatesAct(): Action1<Unit> {
        return downloadRemovedUpdates.asAction()
    }

    fun downloadRemovedUpdatesObs(): Observable<Unit> {
        return downloadRemovedUpdates.asObservable()
    }

    fun downloadNotAvailableForItemUpdatesAct(): Action1<Unit> {
        return downloadNotAvailableForItemUpdates.asAction()
    }

    fun downloadNotAvailableForItemUpdatesObs(): Observable<Unit> {
        return downloadNotAvailableForItemUpdates.asObservable()
    }

    fun downloadWithoutNetworkUpdatesAct(): Action1<Unit> {
        return downloadWithoutNetworkUpdates.asAction()
    }

    fun downloadWithoutNetworkUpdatesObs(): Observable<Unit> {
        return downloadWithoutNetworkUpdates.asObservable()
    }

    fun downloadFailedUpdatesAct(): Action1<Int> {
        return downloadFailedUpdates.asAction()
    }

    fun downloadFailedUpdatesObs(): Observable<Int> {
        return downloadFailedUpdates.asObservable()
    }

    fun outOfStorageItemClickUpdatesAct(): Action1<Unit> {
        return outOfStorageItemClickUpdates.asAction()
    }

    fun outOfStorageItemClickUpdatesObs(): Observable<Unit> {
        return outOfStorageItemClickUpdates.asObservable()
    }

    /**
     * Built with BehaviorRelay, unlike the PublishRelay click and download streams; the network status stream further
     * down is built the same way.
     */
    private val libraryLoadStatusUpdates: BehaviorRelay<LibraryFooterStatus> = BehaviorRelay.create()

    /**
     * Pushing here replaces the status that every later subscriber to
     * libraryFooterStatusUpdatesObs receives first.
     */
    fun libraryFooterStatusUpdatesAct(): Action1<LibraryFooterStatus> {
        return libraryLoadStatusUpdates.asAction()
    }

    /**
     * A subscriber gets the latest status at once if one was pushed; before the first push nothing
     * is emitted, since the relay is created without a default value.
     */
    fun libraryFooterStatusUpdatesObs(): Observable<LibraryFooterStatus> {
        return libraryLoadStatusUpdates.asObservable()
    }

    /**
     * Plain PublishRelay: a retry signal sent while nobody listens is lost rather than replayed.
     */
    private val retryLoadMoreUpdates: PublishRelay<Unit> = PublishRelay.create()

    fun retryLoadMoreUpdatesAct(): Action1<Unit> {
        return retryLoadMoreUpdates.asAction()
    }

    fun retryLoadMoreUpdatesObs(): Observable<Unit> {
        return retryLoadMoreUpdates.asObservable()
    }

    /**
     * Same Pair shape as downloadLibraryItemUpdates but a separate relay, so emitting on one never
     * triggers subscribers of the other.
     */
    private val makeContentAvailableOfflineUpdates: PublishRelay<Pair<LibraryItem, Boolean>> = PublishRelay.create()

    fun makeContentAvailableOfflineAct(): Action1<Pair<LibraryItem, Boolean>> {
        return makeContentAvailableOfflineUpdates.asAction()
    }

    fun makeContentAvailableOfflineObs(): Observable<Pair<LibraryItem, Boolean>> {
        return makeContentAvailableOfflineUpdates.asObservable()
    }

    private val refreshVisibleItemsUpdates: PublishRelay<Unit> = PublishRelay.create()

    fun refreshVisibleItemsAct(): Action1<Unit> {
        return refreshVisibleItemsUpdates.asAction()
    }

    fun refreshVisibleItemsObs(): Observable<Unit> {
        return refreshVisibleItemsUpdates.asObservable()
    }


    /**
     * Same replay rule as the footer status: a new subscriber immediately gets the last network
     * status pushed, and nothing until the first value arrives.
     */
    private val networkStatusUpdates: BehaviorRelay<Boolean> = BehaviorRelay.create()

    fun networkStatusUpdatesAct(): Action1<Boolean> {
        return networkStatusUpdates.asAction()
    }

    fun networkStatusUpdatesObs(): Observable<Boolean> {
        return networkStatusUpdates.asObservable()
    }
}
