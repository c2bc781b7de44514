/*
 * View side of a playlist row: setters for title, image, caption and clip count, darken and
 * lighten for connectivity, and a stream of click positions.
 */
package com.elritec.hudroid.library.adapter.playlistlibraryitem

import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date

interface PlaylistLibraryItemViewContract {
  /**
   * @return Observable stream of (group, item) position tuples.
   */
  fun onItemClickUpdates(): Observable<Pair<Int, Int>>
  fun setImage(imageUri: String)
  fun setCaption(updatedAt: Date, dateFormat: SimpleDateFormat, typeRes: Int)
  fun setTitle(title: String)
  fun setClips(count: Int)
  fun darken(animate: Boolean)
  fun lighten(animate: Boolean)
}
