/*
 * Row operations the presenter drives: text and icon setters, a stream of (group, index) click
 * pairs, and dimming or restoring the row.
 */
package com.elritec.hudroid.library.adapter.filelibraryitem

import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date

interface FileLibraryItemViewContract {
    fun setImage(mimeType: String)
    fun setTitle(title: String)
    fun setCaption(updatedAt: Date, dateFormat: SimpleDateFormat, typeRes: Int)
    fun onItemClickUpdates(): Observable<Pair<Int, Int>>
    fun darken(animate: Boolean)
    fun lighten(animate: Boolean)
}
