/*
 * Hosts the footer row and builds a new footer presenter whenever a model is set or the row is
 * attached to the window, then drops it on detach. Presenter output toggles the no-connection
 * container and the progress bar. Retry button taps go through a relay that the presenter
 * subscribes to.
 */
package com.elritec.hudroid.library.adapter.footer

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegate
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegateViewHolder
import com.elritec.hudroid.core.utilities.StateMap
import com.elritec.hudroid.library.adapter.LibraryState
import com.jakewharton.rxrelay.PublishRelay

class LibraryFooterViewHolder(
    view: View
) : StatefulAdapterDelegateViewHolder<Unit>(view), LibraryFooterViewContract,
    View.OnAttachStateChangeListener {
  companion object {
    fun delegate(stateMap: StateMap) = StatefulAdapterDelegate<Unit, LibraryFooterViewHolder>(R.layout.item_library_footer,
        LibraryFooterViewHolder::class.java, stateMap)
  }

  /**
   * Null while unbound; replaced on every bind that gets past the guard.
   */
  private var presenter: LibraryFooterPresenter? = null

  private val retryClickUpdates = PublishRelay.create<Unit>()

  init {
    view.addOnAttachStateChangeListener(this)
    itemView.findViewById<Button>(R.id.btn_library_footer_retry)
        .setOnClickListener { retryClickUpdates.call(Unit) }
  }

  override fun setModel(model: Unit) {
    super.setModel(model)
    unbind()
    bind()
  }

  fun bind() {
    // Skips rebinding while a live presenter still holds subscriptions. A footer at position 0
    // never holds any, so it gets a new presenter on each call.
    if (presenter != null && presenter!!.isBound()) return

    val libraryState = state.getOrThrow(LibraryState::class.java)
    // The adapter position is read once here, so a presenter keeps the position it was built with
    // until the next rebind.
    presenter = LibraryFooterPresenter(this, libraryState, adapterPosition)
    presenter!!.bind()
  }

  override fun onRetryClickUpdates() = retryClickUpdates

  override fun onViewAttachedToWindow(v: View) {
    bind()
  }

  override fun onViewDetachedFromWindow(v: View) {
    unbind()
  }

  override fun showComplete() {
    itemView.findViewById<ViewGroup>(R.id.container_library_footer_no_connection).visibility = ViewGroup.GONE
    itemView.findViewById<View>(R.id.progress_bar_library_footer).visibility = View.GONE
  }

  override fun showLoading() {
    itemView.findViewById<ViewGroup>(R.id.container_library_footer_no_connection).visibility = ViewGroup.GONE
    itemView.findViewById<View>(R.id.progress_bar_library_footer).visibility = View.VISIBLE
  }

  override fun showNoConnection() {
    itemView.findViewById<ViewGroup>(R.id.container_library_footer_no_connection).visibility = ViewGroup.VISIBLE
    itemView.findViewById<View>(R.id.progress_bar_library_footer).visibility = View.GONE
  }

  /**
   * With no presenter, each step does nothing.
   */
  fun unbind() {
    presenter?.unbind()
    presenter?.clearView()
    presenter = null
  }
}
