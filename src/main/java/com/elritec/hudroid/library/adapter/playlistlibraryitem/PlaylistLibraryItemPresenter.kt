package com.elritec.hudroid.library.adapter.playlistlibraryitem

import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import com.elritec.hudroid.util.NetworkInfoProvider
import lx.b_2
import java.text.SimpleDateFormat

class PlaylistLibraryItemPresenter(
    view: PlaylistLibraryItemViewContract,
    private val model: LibraryItem,
    private val dateFormat: SimpleDateFormat,
    private val libraryState: LibraryState,
    private val networkInfo: NetworkInfoProvider = DefaultNetworkInfoProvider()
) : BindableViewPresenter<PlaylistLibraryItemViewContract>(view) {

  private val subscriptions = b_2()

  // region Override BindableViewPresenter

  override fun bind() {
    view.setTitle(model.title)
    view.setImage(model.thumbnailUri ?: "")
    view.setCaption(model.uploadedAt, dateFormat, model.typeRes)
    // Throws if the item has no playlist.
    view.setClips(model.playlist!!.clipsCount)

    subscriptions.a(onItemClickedSubscription())
    subscriptions.a(networkStateChangedSubscription())

    // Sets the starting shade without animation. Later network changes animate.
    if (networkInfo.hasInternetConnection()) {
      view.lighten(animate = false)
    } else {
      view.darken(animate = false)
    }
  }

  override fun unbind() = subscriptions.b()

  // endregion

  val isBound: Boolean
    get() = subscriptions.c()

  /**
   * Lives until unbind(). Uses animate = true because these are changes after the initial shade.
   */
  private fun networkStateChangedSubscription() =
      libraryState.networkStatusUpdatesObs()
          .y0(1)
          .subscribe { hasConnection ->
            if (hasConnection) {
              view.lighten(animate = true)
            } else {
              view.darken(animate = true)
            }
          }

  /**
   * Forwards each click as (model, group, index) to the library state.
   */
  private fun onItemClickedSubscription() =
      view.onItemClickUpdates()
          .Y { Triple(model, it.first, it.second) }
          .subscribe(libraryState.playlistClickAct())
}
