/*
 * Declares the offline library store. It offers live lists of a team's items in two sort orders,
 * adding, replacing or deleting a single item by entity id, and cleanup that checks stored items
 * against a download manager or against refreshed server video data.
 */
package com.elritec.hudroid.library.offline

import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.graphql.v3.Android_Library_Offline_Video_Refresh_r2Query
import com.elritec.hudroid.library.model.LibraryItem
import io.reactivex.Flowable

interface LibraryOfflineRepository {

    fun deleteItem(entityId: String)

    fun makeAvailableOffline(libraryItem: LibraryItem, available: Boolean)

    fun observeLibraryItemsSortedUpdatedAt(teamId: String): Flowable<List<LibraryItem>>

    fun observeLibraryItemsSortedUploadedAt(teamId: String): Flowable<List<LibraryItem>>

    fun removeFailedItems(teamId: String, downloadManager: HudlDownloadManager)

    fun updateDownloadedVideos(
            videoData: Android_Library_Offline_Video_Refresh_r2Query.Data,
            downloadManager: HudlDownloadManager
    )
}
