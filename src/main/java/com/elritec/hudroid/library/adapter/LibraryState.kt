package com.elritec.hudroid.library.adapter

import hj.a_2
import hj.c_2
import uw.f_2
import zw.b_2

/**
 * Holds every stream the library list uses. Each one is private and exposed only through an Act
 * and an Obs accessor that read the same field, so code that sends and code that listens reach one
 * stream without holding the field.
 */
class LibraryState {
    private val videoClickUpdates: c_2<String> = c_2.k1()
    private val playlistClickUpdates: c_2<String> = c_2.k1()
    private val fileClickUpdates: c_2<String> = c_2.k1()
    private val showMoreClickUpdates: c_2<String> = c_2.k1()

    fun videoClickAct(): b_2<String> {
        return videoClickUpdates.i1()
    }

    fun videoClickObs(): f_2<String> {
        return videoClickUpdates.c()
    }

    fun playlistClickAct(): b_2<String> {
        return playlistClickUpdates.i1()
    }

    fun playlistClickObs(): f_2<String> {
        return playlistClickUpdates.c()
    }

    fun fileClickAct(): b_2<String> {
        return fileClickUpdates.i1()
    }

    fun fileClickObs(): f_2<String> {
        return fileClickUpdates.c()
    }

    fun showMoreClickAct(): b_2<String> {
        return showMoreClickUpdates.i1()
    }

    fun showMoreClickObs(): f_2<String> {
        return showMoreClickUpdates.c()
    }
    /**
     * Download streams carry a String or a HudlDownloadDatabaseEntry, depending on the event.
     */
    private val downloadLibraryItemUpdates: c_2<String> = c_2.k1()
    private val downloadRemovedUpdates: c_2<HudlDownloadDatabaseEntry> = c_2.k1()
    private val downloadNotAvailableForItemUpdates: c_2<HudlDownloadDatabaseEntry> = c_2.k1()
    private val downloadWithoutNetworkUpdates: c_2<HudlDownloadDatabaseEntry> = c_2.k1()

    private val downloadFailedUpdates: c_2<HudlDownloadDatabaseEntry> = c_2.k1()
    private val outOfStorageItemClickUpdates: c_2<String> = c_2.k1()

    fun downloadLibraryItemUpdatesAct(): b_2<String> {
        return downloadLibraryItemUpdates.i1()
    }

    fun downloadLibraryItemUpdatesObs(): f_2<String> {
        return downloadLibraryItemUpdates.c()
    }

    fun downloadRemovedUpdatesAct(): b_2<HudlDownloadDatabaseEntry> {
        return downloadRemovedUpdates.i1()
    }

    fun downloadRemovedUpdatesObs(): f_2<HudlDownloadDatabaseEntry> {
        return downloadRemovedUpdates.c()
    }

    fun downloadNotAvailableForItemUpdatesAct(): b_2<HudlDownloadDatabaseEntry> {
        return downloadNotAvailableForItemUpdates.i1()
    }

    fun downloadNotAvailableForItemUpdatesObs(): f_2<HudlDownloadDatabaseEntry> {
        return downloadNotAvailableForItemUpdates.c()
    }

    fun downloadWithoutNetworkUpdatesAct(): b_2<HudlDownloadDatabaseEntry> {
        return downloadWithoutNetworkUpdates.i1()
    }

    fun downloadWithoutNetworkUpdatesObs(): f_2<HudlDownloadDatabaseEntry> {
        return downloadWithoutNetworkUpdates.c()
    }

    fun downloadFailedUpdatesAct(): b_2<HudlDownloadDatabaseEntry> {
        return downloadFailedUpdates.i1()
    }

    fun downloadFailedUpdatesObs(): f_2<HudlDownloadDatabaseEntry> {
        return downloadFailedUpdates.c()
    }

    fun outOfStorageItemClickUpdatesAct(): b_2<String> {
        return outOfStorageItemClickUpdates.i1()
    }

    fun outOfStorageItemClickUpdatesObs(): f_2<String> {
        return outOfStorageItemClickUpdates.c()
    }

    /**
     * Built with a_2, unlike the c_2 click and download streams; the network status stream further
     * down is built the same way.
     */
    private val libraryLoadStatusUpdates: a_2<LibraryLoadStatus> = a_2.k1()

    fun libraryFooterStatusUpdatesAct(): b_2<LibraryLoadStatus> {
        return libraryLoadStatusUpdates.i1()
    }

    fun libraryFooterStatusUpdatesObs(): f_2<LibraryLoadStatus> {
        return libraryLoadStatusUpdates.c()
    }

    /**
     * Carries Unit, so only the fact of a retry matters, not a value.
     */
    private val retryLoadMoreUpdates: c_2<Unit> = c_2.k1()

    fun retryLoadMoreUpdatesAct(): b_2<Unit> {
        return retryLoadMoreUpdates.i1()
    }

    fun retryLoadMoreUpdatesObs(): f_2<Unit> {
        return retryLoadMoreUpdates.c()
    }

    /**
     * Carries an Int rather than an item id like the click streams.
     */
    private val makeContentAvailableOfflineUpdates: c_2<Int> = c_2.k1()

    fun makeContentAvailableOfflineAct(): b_2<Int> {
        return makeContentAvailableOfflineUpdates.i1()
    }

    fun makeContentAvailableOfflineObs(): f_2<Int> {
        return makeContentAvailableOfflineUpdates.c()
    }

    private val refreshVisibleItemsUpdates: c_2<Unit> = c_2.k1()

    fun refreshVisibleItemsAct(): b_2<Unit> {
        return refreshVisibleItemsUpdates.i1()
    }

    fun refreshVisibleItemsObs(): f_2<Unit> {
        return refreshVisibleItemsUpdates.c()
    }


    private val networkStatusUpdates: a_2<NetworkStatus> = a_2.k1()

    fun networkStatusUpdatesAct(): b_2<NetworkStatus> {
        return networkStatusUpdates.i1()
    }

    fun networkStatusUpdatesObs(): f_2<NetworkStatus> {
        return networkStatusUpdates.c()
    }
}
