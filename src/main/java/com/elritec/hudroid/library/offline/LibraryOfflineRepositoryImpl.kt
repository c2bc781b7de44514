/*
 * Stores offline library items in a Realm opened from the injected configuration. Each write
 * method opens its own instance, runs one transaction and closes the instance. Both observe
 * methods share one private query that filters by team and applies an optional sort, and they keep
 * their instance open until the stream ends.
 */
package com.elritec.hudroid.library.offline

import android.os.Handler
import android.os.Looper
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.utilities.RealmUtils
import com.elritec.hudroid.graphql.v3.Android_Library_Offline_Video_Refresh_r2Query
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.library.model.copyLibraryItem
import io.reactivex.Flowable
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import io.realm.kotlin.where

class LibraryOfflineRepositoryImpl(
        private val realmConfig: RealmConfiguration = RealmUtils.LIBRARY_OFFLINE_REALM_CONFIG)
    : LibraryOfflineRepository {

    private fun observeLibraryItems(teamId: String, sort: Pair<String, Sort>?): Flowable<List<LibraryItem>> {
        // Throws unless the calling thread has a Looper. The looper is kept so that the Realm can
        // later be closed on the same thread that opened it.
        val looper = checkNotNull(Looper.myLooper())
        val realm = Realm.getInstance(realmConfig)

        val itemsQuery = realm.where<LibraryItem>()
                .equalTo("teamId", teamId)
                .findAll()

        // A null sort keeps the query's own order.
        val sortedItemsQuery =
                sort?.let { itemsQuery.sort(it.first, it.second) }
                        ?: itemsQuery

        return sortedItemsQuery.asFlowable()
                .map { it.toList() }
                .map { realm.copyFromRealm(it) }
                .doFinally { Handler(looper).post { if (!realm.isClosed) realm.close() } }
    }

    override fun deleteItem(entityId: String) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction { trans ->
                trans.where<LibraryItem>()
                        .equalTo("entityId", entityId)
                        .findFirst()
                        ?.deleteFromRealm()
            }
        }
    }

    /**
     * Deleting any existing row first means that true replaces the item instead of duplicating it,
     * and false only removes it.
     */
    override fun makeAvailableOffline(libraryItem: LibraryItem, available: Boolean) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction { trans ->
                trans.where<LibraryItem>()
                        .equalTo("entityId", libraryItem.entityId)
                        .findFirst()
                        ?.deleteFromRealm()

                if (available) {
                    trans.copyToRealm(copyLibraryItem(libraryItem))
                }
            }
        }
    }

    override fun observeLibraryItemsSortedUpdatedAt(teamId: String): Flowable<List<LibraryItem>> {
        // Lists the oldest edit first, whereas uploads are listed newest first.
        return observeLibraryItems(teamId, LibraryItem::updatedAt.name to Sort.ASCENDING)
    }

    override fun observeLibraryItemsSortedUploadedAt(teamId: String): Flowable<List<LibraryItem>> {
        return observeLibraryItems(teamId, LibraryItem::uploadedAt.name to Sort.DESCENDING)
    }

    override fun removeFailedItems(teamId: String, downloadManager: HudlDownloadManager) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction { trans ->
                trans.where<LibraryItem>()
                        .equalTo("teamId", teamId)
                        .findAll()
                        .forEach { item ->
                            val statusId = downloadManager.getDownloadStatus(item.entityId)
                            // An item with no known download status, or with status 904, is
                            // removed from both the download manager and the database.
                            if (statusId == null || statusId == 904) {
                                downloadManager.delete(item.entityId)
                                item.deleteFromRealm()
                            }
                        }
            }
        }
    }

    override fun updateDownloadedVideos(
            videoData: Android_Library_Offline_Video_Refresh_r2Query.Data,
            downloadManager: HudlDownloadManager
    ) {
        Realm.getInstance(realmConfig).use { realm ->
            realm.executeTransaction { trans ->
                videoData.videos()?.items()?.forEach { video ->
                    trans.where<LibraryItem>()
                            .equalTo("entityId", video.id())
                            .findFirst()
                            ?.let { existingLibraryItem ->
                                if (video.isDeleted) {
                                    downloadManager.delete(video.id())
                                    existingLibraryItem.deleteFromRealm()
                                } else if (video.updatedAt().after(existingLibraryItem.updatedAt)) {
                                    existingLibraryItem.title = video.title()
                                    existingLibraryItem.thumbnailUri = video.thumbnailUri()
                                    existingLibraryItem.updatedAt = video.updatedAt()
                                }
                            }
                }
            }
        }
    }
}
