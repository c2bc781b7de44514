/*
 * Declares what a library screen must offer: three Observable streams that emit Unit when the user
 * pulls to refresh, asks for more items, or the library finishes rendering, and commands that show
 * or clear items, loading and empty states, players, files, error messages and item options.
 */
package com.elritec.hudroid.library

import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import rx.Observable

interface LibraryViewContract {
    fun onPullToRefreshUpdates(): Observable<Unit>
    fun onLoadMoreUpdates(): Observable<Unit>
    fun onLibraryRenderedUpdates(): Observable<Unit>

    fun setLoadingIndicator(show:Boolean)
    fun loadLibraryItems(libraryItems: List<LibraryItem>)
    fun clearLibraryItems()
    fun showDefaultState()
    fun showVideoPlayer(videoId: String)
    fun showPlaylistVideoPlayer(playlistId: String)
    fun showOfflineVideoPlayer(videoPlayerContent: VideoPlayerContent)
    /**
     * mimeType is nullable, so implementations must handle files of unknown type.
     */
    fun openFile(title: String, fullPath: String, mimeType: String?)
    fun showDownloadVideoUnavailableErrorDialog()
    fun showErrorUnavailableOfflineVideoSnack()
    fun showErrorUnavailableOfflinePlaylistSnack()
    fun showErrorUnavailableOfflineFileSnack()
    fun showErrorUnavilableOfflineDownloadSnack()
    fun showLoadingLibraryErrorSnack(canRetry:Boolean)
    fun showOutOfStorageErrorDialog(showDeleteVideosOption:Boolean)
    fun showInsufficientStorageSnack()
    fun showDownloadFailedSnack()
    fun showDownloadRemovedSnack()
    fun showEmptyLibraryState()
    fun showNoInternetPlaceholder(isOnline: Boolean)
    fun showMoreOptions(libraryItem: LibraryItem, allowDisableOffline:Boolean)
}
