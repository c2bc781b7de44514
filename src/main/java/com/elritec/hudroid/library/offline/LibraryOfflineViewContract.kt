/*
 * Lists what the offline library screen must support: showing, clearing and removing items,
 * toggling the empty placeholder, opening players or option menus, reporting unavailable videos,
 * and returning to the all-videos tab.
 */
package com.elritec.hudroid.library.offline

import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import rx.Observable

interface LibraryOfflineViewContract {

    fun clearLibraryItems()

    fun loadLibraryItems(items: List<LibraryItem>)

    fun removeLibraryItem(libraryItem: LibraryItem)

    fun returnToAllVideosClickUpdates(): Observable<Unit>

    fun returnToAllVideosTab()

    fun showErrorUnavailableOfflineVideoSnack()

    fun showMoreOptions(libraryItem: LibraryItem, isOnLibraryItemHudlDBApi: Boolean)

    fun showNoVideosAvailablePlaceholder(show: Boolean)

    fun showOfflineVideoPlayer(content: VideoPlayerContent)

    fun showVideoPlayer(videoId: String)
}
