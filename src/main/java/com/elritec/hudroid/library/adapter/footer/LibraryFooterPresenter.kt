/*
 * Drives the library list's footer row. On bind it resets the view to complete, then, unless the
 * footer sits at adapter position 0, it mirrors the shared footer status into the view and
 * forwards retry clicks to the library state's retry action.
 */
package com.elritec.hudroid.library.adapter.footer

import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.library.LibraryFooterStatus
import com.elritec.hudroid.library.adapter.LibraryState
import rx.subscriptions.CompositeSubscription

class LibraryFooterPresenter(
    view: LibraryFooterViewContract,
    private val libraryState: LibraryState,
    private val adapterPosition: Int
) : BindableViewPresenter<LibraryFooterViewContract>(view) {

  private val subscriptions = CompositeSubscription()

  override fun bind() {
    // Reset first, so a recycled row never keeps the loading or error look from an earlier
    // binding.
    view.showComplete()

    // The footer only follows the loading state when it is not the first item
    if (adapterPosition > 0) {
      subscriptions.add(libraryState.libraryFooterStatusUpdatesObs()
          .subscribe { status ->
            when (status) {
              LibraryFooterStatus.Loading -> view.showLoading()
              LibraryFooterStatus.Error -> view.showNoConnection()
              else -> view.showComplete()
            }
          })

      subscriptions.add(view.onRetryClickUpdates()
          .subscribe(libraryState.retryLoadMoreUpdatesAct()))
    }
  }

  /**
   * Stays false at position 0, since nothing is subscribed there.
   */
  fun isBound(): Boolean = subscriptions.hasSubscriptions()

  override fun unbind() = subscriptions.clear()
}
