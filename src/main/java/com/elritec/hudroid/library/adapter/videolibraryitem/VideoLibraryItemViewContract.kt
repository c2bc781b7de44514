/*
 * Defines what a video library row must support: download-state and brightness changes, content
 * setters, and the click streams the presenter subscribes to.
 */
package com.elritec.hudroid.library.adapter.videolibraryitem

import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date

interface VideoLibraryItemViewContract {
    fun downloadInProgress()
    fun downloadComplete()
    fun noDownload()
    fun updateDownloadProgress(progress: Int)
    fun toggleActionsVisible(visible: Boolean)
    fun toggleOutOfStorage(visible: Boolean)
    fun darken(animated: Boolean)
    fun lighten(animated: Boolean)
    fun setImage(url: String)
    fun setCaption(uploadedAt: Date, dateFormat : SimpleDateFormat, resId: Int)
    fun setTitle(title: String)
    /**
     * Each click emits a pair that the presenter reads as row span and span index.
     */
    fun onItemClickUpdates(): Observable<Pair<Int, Int>>
    fun onShowMoreClickUpdates(): Observable<Unit>
}
