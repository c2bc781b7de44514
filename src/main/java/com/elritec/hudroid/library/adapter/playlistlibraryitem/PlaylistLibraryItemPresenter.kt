/*
 * Fills a playlist row from its library item and keeps it in step with the shared library state.
 * bind writes the title, thumbnail, caption and clip count, sets the starting alpha from the
 * current connection without animation, and subscribes to clicks and network updates. unbind
 * clears those subscriptions, and isBound reports whether any remain.
 */
package com.elritec.hudroid.library.adapter.playlistlibraryitem

import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import com.elritec.hudroid.util.NetworkInfoProvider
import rx.subscriptions.CompositeSubscription
import java.text.SimpleDateFormat

class PlaylistLibraryItemPresenter(
    view: PlaylistLibraryItemViewContract,
    private val model: LibraryItem,
    private val dateFormat: SimpleDateFormat,
    private val libraryState: LibraryState,
    private val networkInfo: NetworkInfoProvider = DefaultNetworkInfoProvider()
) : BindableViewPresenter<PlaylistLibraryItemViewContract>(view) {

  private val subscriptions = CompositeSubscription()

  // region Override BindableViewPresenter

  override fun bind() {
    view.setTitle(model.title)
    view.setImage(model.thumbnailUri ?: "")
    view.setCaption(model.uploadedAt, dateFormat, model.typeRes)
    // Requires the item to carry a playlist; a null one throws here.
    view.setClips(model.playlist!!.clipsCount)

    subscriptions.add(onItemClickedSubscription())
    subscriptions.add(networkStateChangedSubscription())

    if (networkInfo.hasInternetConnection()) {
      view.lighten(animate = false)
    } else {
      view.darken(animate = false)
    }
  }

  override fun unbind() = subscriptions.clear()

  // endregion

  val isBound: Boolean
    get() = subscriptions.hasSubscriptions()

  private fun networkStateChangedSubscription() =
      libraryState.networkStatusUpdatesObs()
          .skip(1)
          .subscribe { hasConnection ->
            if (hasConnection) {
              view.lighten(animate = true)
            } else {
              view.darken(animate = true)
            }
          }

  private fun onItemClickedSubscription() =
      view.onItemClickUpdates()
          .map { Triple(model, it.first, it.second) }
          .subscribe(libraryState.playlistClickAct())
}
